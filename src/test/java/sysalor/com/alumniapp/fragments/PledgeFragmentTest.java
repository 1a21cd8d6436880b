/*
 * Checks the pledge tab's payment form: the payment-type spinner fills and locks the amount field,
 * or clears and unlocks it, and the pay button answers with a toast. choose selects a type without
 * animation and runs the main looper so that the selection listener acts; pay clears the toasts,
 * taps pay and returns the newest toast text. Each test sets main before it uses these helpers.
 */
package sysalor.com.alumniapp.fragments;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.ScreenTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PledgeFragmentTest extends ScreenTestBase {

    private Activity main;

    private void choose(int position) {
        ((Spinner) main.findViewById(R.id.spnrPaymentType)).setSelection(position, false);
        // The selection listener runs from the main looper, so the looper must be idled before the
        // amount is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String pay() {
        // After the reset, a null return means that pay showed no toast.
        ShadowToast.reset();
        click(main, R.id.tv_pay);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void fixedAmountIsPaidFromThePledgeTab() {
        main = signIn("asha@example.org", "Asha Roy");
        click(main, R.id.tv_pledge);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner types = main.findViewById(R.id.spnrPaymentType);
        // Five types: the placeholder at 0, fixed amounts, and 'Donation' at 4 with an open
        // amount.
        assertEquals(5, types.getCount());
        assertEquals("Donation", types.getItemAtPosition(4));

        // Type 2 fills in a fixed 500 and locks the field.
        choose(2);
        EditText price = main.findViewById(R.id.et_price);
        assertEquals("500", price.getText().toString());
        assertFalse(price.isEnabled());
        assertEquals("Payment Integration Comming Soon", pay());
    }

    @Test
    public void placeholderAndEmptyDonationAreRefused() {
        main = signIn("asha@example.org", "Asha Roy");
        EditText price = main.findViewById(R.id.et_price);
        // With no choice made the placeholder is selected, and pay is refused.
        assertEquals("select payment type", pay());

        choose(3);
        assertEquals("2500", price.getText().toString());
        choose(4);
        // Donation clears and unlocks the field, and an empty amount is refused.
        assertEquals("", price.getText().toString());
        assertTrue(price.isEnabled());
        assertEquals("enter amount", pay());

        price.setText("750");
        assertEquals("Payment Integration Comming Soon", pay());

        // Back on the placeholder, the field shows '0000' and is locked, and pay is refused again.
        choose(0);
        assertEquals("0000", price.getText().toString());
        assertFalse(price.isEnabled());
        assertEquals("select payment type", pay());
    }
}
