/*
 * Shows a splash screen for three seconds, then checks the installed versionName against the
 * version returned by the app_auto_update endpoint and routes the user onward. On a
 * case-insensitive match, on a request error, or when the installed version can't be read, the
 * same rule applies. A non-empty stored user id and user image open MainActivity after setting
 * EDIT_PROFILE to true; anything else opens ActivityLoginUpdated, and the host activity is
 * finished. On any mismatch, higher or lower, updateAvailable shows a dialog instead. The timer
 * field ties onViewCreated to onDestroyView.
 */
package sysalor.com.alumniapp.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Service.ResponseCallback;
import sysalor.com.alumniapp.Service.ServiceRequest;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.activities.ActivityLoginUpdated;
import sysalor.com.alumniapp.activities.MainActivity;
import sysalor.com.alumniapp.dataModel.AppUpDateModel;

public class SplashFragment extends Fragment {

    /**
     * Created anew in each onViewCreated and kept only so onDestroyView can cancel it.
     */
    private CountDownTimer timer;

    public SplashFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_spalsh,container,false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A 3000 ms timer with 1000 ms ticks, so onTick logs about 2, 1 and 0 seconds remaining
        // before onFinish runs. It is cancelled when the view goes (Back, or rotation).
        timer = new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
                Log.e("OnTick","seconds remaining: " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                // Runs only when the full countdown completes without being cancelled.
                getAppVersion();

            }

        }.start();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If the countdown were left running, onFinish could call getContext() after the fragment
        // detaches, when it returns null.
        timer.cancel();
    }

    private void getAppVersion() {
        try {
            // versionName comes from the PackageInfo of this app's own package; a
            // NameNotFoundException skips the request and goes to the catch block.
            final String version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            Log.e("Version Name", "" + version);


            ServiceRequest request = new ServiceRequest(getActivity(), "app_auto_update?institution_id=1", "GET", new ResponseCallback() {
                @Override
                public void onSuccess(String responseData) {
                    Log.e("onSuccess", responseData);
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    AppUpDateModel appUpDateModel = gson.fromJson(responseData, AppUpDateModel.class);
                    // Any difference counts as an update, not just a newer server version:
                    // installed 1.3 against server 1.2 still opens the dialog, while 1.2 against
                    // 1.2 routes on.
                    if (appUpDateModel.getAppVersion().getAppVersion().equalsIgnoreCase(version)) {

                        // Both stored values must be non-empty for the user to go to the main
                        // screen; if either one is empty, the user goes to login.
                        if(!PrefrenceHelper.retrieve(getContext(),PrefrenceHelper.USER_ID).isEmpty() && !PrefrenceHelper.retrieve(getContext(),PrefrenceHelper.USER_IMAGE).isEmpty()){
                            PrefrenceHelper.save(getContext(), PrefrenceHelper.EDIT_PROFILE,true);
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            // Finishing the host removes the splash from the back stack, so Back
                            // from the next screen does not return here.
                            getActivity().finish();
                        }else{
                            startActivity(new Intent(getActivity(), ActivityLoginUpdated.class));
                            getActivity().finish();
                        }

                    } else {
                        updateAvailable(getContext());
                    }
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                    // Without the server's version the user goes on, as when the installed
                    // version can't be read.
                    if(!PrefrenceHelper.retrieve(getContext(),PrefrenceHelper.USER_ID).isEmpty() && !PrefrenceHelper.retrieve(getContext(),PrefrenceHelper.USER_IMAGE).isEmpty()){
                        PrefrenceHelper.save(getContext(), PrefrenceHelper.EDIT_PROFILE,true);
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        getActivity().finish();
                    }else{
                        startActivity(new Intent(getActivity(), ActivityLoginUpdated.class));
                        getActivity().finish();
                    }
                }
            });
            request.execute();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Reading the version failed, so the same routing as for a matched version follows
            // without contacting the server.
            Toast.makeText(getContext(), "Error in fetching app version", Toast.LENGTH_SHORT).show();
            if(!PrefrenceHelper.retrieve(getContext(),PrefrenceHelper.USER_ID).isEmpty() && !PrefrenceHelper.retrieve(getContext(),PrefrenceHelper.USER_IMAGE).isEmpty()){
                PrefrenceHelper.save(getContext(), PrefrenceHelper.EDIT_PROFILE,true);
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }else{
                startActivity(new Intent(getActivity(), ActivityLoginUpdated.class));
                getActivity().finish();
            }

        }
    }



    /**
     * Offers the store page or an exit; setCancelable(false) means Back and outside touches can't
     * dismiss it, so one of the two buttons must be pressed.
     */
    public void updateAvailable(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("An Update is Available");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=sysalor.com.alumniapp")));
                // Update opens the store listing through ACTION_VIEW and closes the dialog without
                // finishing the splash activity.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel finishes the host activity without routing the user anywhere.
                getActivity().finish();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }
}
