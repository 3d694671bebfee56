/*
 * Robolectric test of the transaction PIN setup screen's submit checks. It clicks submit three
 * times, filling one more field each time, and reads the error set on each EditText, showing the
 * checks run in order: empty PIN, then empty confirmation, then mismatch.
 */
package com.zalrania.mpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.zalrania.mpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the app opens this screen: it starts by its own intent. */
@RunWith(RobolectricTestRunner.class)
public class TransactionPINSetupActivityTest {

    @Test
    public void checksFireInOrder() {
        TransactionPINSetupActivity screen = Robolectric.buildActivity(TransactionPINSetupActivity.class).setup().get();
        EditText pin = screen.findViewById(R.id.activity_transaction_pin_setup_et_transaction_pin);
        EditText confirm = screen.findViewById(R.id.activity_transaction_pin_setup_et_transaction_confirm_pin);
        screen.findViewById(R.id.activity_transaction_pin_setup_btn_submit).performClick();
        assertEquals("Enter 4 digit transaction pin please", pin.getError().toString());
        // Only the first failing check sets an error, so the confirmation field stays clear while
        // the PIN is missing.
        assertNull(confirm.getError());

        pin.setText("1234");
        screen.findViewById(R.id.activity_transaction_pin_setup_btn_submit).performClick();
        assertEquals("Enter confirm transaction pin please", confirm.getError().toString());

        confirm.setText("4321");
        // Clearing the confirmation's earlier error means the next assertion can only pass if the
        // mismatch check sets a new one.
        confirm.setError(null);
        screen.findViewById(R.id.activity_transaction_pin_setup_btn_submit).performClick();
        assertEquals("pin and confirm transaction pin is mismatch", confirm.getError().toString());
    }
}
