/*
 * Lets the user choose a payment type from a spinner and shows the matching amount, then passes
 * the type and amount to paymentIntegration when pay is tapped. paymentIntegration shows a toast
 * and prints both values. The spinner listener keeps amount, paymentType and donation in step with
 * the selection, and onClick reads those fields. Positions 1 to 3 take a fixed amount from string
 * resources and lock the field. Position 4 is a donation: it clears the field and lets the user
 * type an amount. Position 0 is a placeholder that onClick rejects.
 */
package sysalor.com.alumniapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.apputils.AppConstant;

public class PledgeFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "PledgeFragment";
    View rootView;
    private SharedPreferences preferences;

    private ProgressDialog progressDialog;

    private Spinner spnrPaymentType;
    private TextView tv_pay;
    private EditText et_price;

    /**
     * Holds the fixed price for positions 0 to 3. For a donation the typed field text is sent
     * instead, so this value is not used.
     */
    private String amount = "";
    private String paymentType = "";
    /**
     * True only after position 4 is selected. onClick uses it to choose between the typed text and
     * amount.
     */
    private boolean donation;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pledge, container, false);
        spnrPaymentType = (Spinner) rootView.findViewById(R.id.spnrPaymentType);
        et_price = (EditText) rootView.findViewById(R.id.et_price);
        tv_pay = (TextView) rootView.findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(this);

        initUI();

        return rootView;

    }


    private void initUI() {
        preferences = rootView.getContext().getSharedPreferences(AppConstant.PREFS_NAME, Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(getActivity());
        setUI();
    }

    private void setUI() {
        spinnerClick(spnrPaymentType);
    }

    private void spinnerClick(Spinner spinner) {
        // Android's Spinner also fires onItemSelected for the first selection after layout, so the
        // position 0 state is applied at start.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("@@@@@@@@@@@@@@@@@@@@@2");
                System.out.println("spinner selected position===" + position);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@2");


                switch (position) {

                    // Placeholder: clears the type, shows "0000" and locks the field. onClick
                    // refuses this position before any amount is used.
                    case 0:

                        paymentType = "";
                        amount = "0000";
                        et_price.setText(amount);
                        et_price.setEnabled(false);
                        donation = false;
                        break;

                    case 1:

                        // The type sent on is the display text of the selected spinner item.
                        paymentType = String.valueOf(spinner.getSelectedItem());
                        amount = getString(R.string.lifetime_membership);
                        et_price.setText(amount);
                        et_price.setEnabled(false);
                        donation = false;
                        break;

                    case 2:
                        paymentType = String.valueOf(spinner.getSelectedItem());
                        amount = getString(R.string.alumni_meet_19_reg);
                        et_price.setText(amount);
                        et_price.setEnabled(false);
                        donation = false;
                        break;

                    case 3:
                        paymentType = String.valueOf(spinner.getSelectedItem());
                        amount = getString(R.string.lifetime_and_19_reg);
                        et_price.setText(amount);
                        et_price.setEnabled(false);
                        donation = false;
                        break;

                    case 4:
                        paymentType = String.valueOf(spinner.getSelectedItem());
                        // Clears the field so a previous fixed price is not taken as the donation.
                        // amount keeps its old value, but it is ignored while donation is true.
                        et_price.getText().clear();
                        et_price.setEnabled(true);
                        donation = true;
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {


            case R.id.tv_pay:

                // Checks the spinner position itself rather than paymentType.
                if (spnrPaymentType.getSelectedItemPosition() == 0) {

                    Toast.makeText(getActivity(), "select payment type", Toast.LENGTH_SHORT).show();

                } else {

                    if (donation) {

                        // Only emptiness is checked, so any non-empty text, for example "0", is
                        // passed on as typed.
                        if (TextUtils.isEmpty(et_price.getText().toString())) {

                            Toast.makeText(getActivity(), "enter amount", Toast.LENGTH_SHORT).show();
                        } else {
                            paymentIntegration(paymentType, et_price.getText().toString());
                        }
                    } else {

                        // Fixed-price types send the stored resource amount, not the field text,
                        // even though the field shows the same value.
                        paymentIntegration(paymentType, amount);
                    }

                }

                break;


        }

    }

    private void paymentIntegration(String paymentType, String amount) {

        // Nothing is charged: the pay path ends with this toast and the printed type and amount.
        Toast.makeText(getActivity(), "Payment Integration Comming Soon", Toast.LENGTH_SHORT).show();

        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@");
        System.out.println("payment type=" + paymentType);
        System.out.println("amount======" + amount);
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@");


    }
}
