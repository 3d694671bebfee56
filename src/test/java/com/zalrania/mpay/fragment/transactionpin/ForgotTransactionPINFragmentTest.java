/*
 * Hosts the forgot-PIN fragment directly in the dashboard's frame and walks its steps. The user
 * picks a user type, sends an OTP to a mobile or user code, enters the OTP, then sets and confirms
 * a new PIN. Each step shows only its own fields and hides the previous ones once its field is
 * filled. An empty or mismatched field keeps the step where it is and sets an error. The chosen
 * user type decides the hint and error text of the first input field, which both types share.
 */
package com.zalrania.mpay.fragment.transactionpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.activity.DashBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Nothing in the app opens this screen: it is hosted in the dashboard's frame, where its siblings live. */
@RunWith(RobolectricTestRunner.class)
public class ForgotTransactionPINFragmentTest {

    private View screen;

    @Before
    public void hostInTheDashboard() {
        StubBackend.signIn("AG1001", "Agent@123");
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ForgotTransactionPINFragment fragment = new ForgotTransactionPINFragment();
        // commitNow attaches the fragment synchronously, so requireView returns its view without
        // idling the looper.
        dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commitNow();
        screen = fragment.requireView();
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    /**
     * isShown is false if the view or any of its ancestors is hidden, so it reflects which step's
     * container is visible.
     */
    private boolean shown(int id) {
        return screen.findViewById(id).isShown();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void theStepsAdvanceOnlyPastFilledFieldsAndEndInTheToast() {
        // At first only the user-type choice is visible, and every later step is hidden.
        assertTrue(shown(R.id.fragment_forgot_transaction_pin_rg_usertype));
        assertFalse(shown(R.id.fragment_forgot_transaction_pin_et_mobile_number));
        assertFalse(shown(R.id.fragment_forgot_transaction_pin_et_enter_otp));
        assertFalse(shown(R.id.fragment_forgot_transaction_pin_et_new_txn_pin));

        ((RadioButton) screen.findViewById(R.id.fragment_forgot_transaction_pin_rb_usertype_fia_user)).setChecked(true);
        // Checking the user option hides the choice and offers the mobile field with the mobile
        // hint.
        assertFalse(shown(R.id.fragment_forgot_transaction_pin_rg_usertype));
        assertEquals("Enter Mobile Number",
                ((TextInputLayout) screen.findViewById(R.id.fragment_forgot_transaction_pin_til_mobile_number)).getHint());
        // An empty mobile keeps this step showing, with an error on the field.
        click(R.id.fragment_forgot_transaction_pin_btn_send_otp_submit);
        assertEquals("Enter mobile number please",
                field(R.id.fragment_forgot_transaction_pin_et_mobile_number).getError().toString());
        assertTrue(shown(R.id.fragment_forgot_transaction_pin_et_mobile_number));

        field(R.id.fragment_forgot_transaction_pin_et_mobile_number).setText("9876543210");
        click(R.id.fragment_forgot_transaction_pin_btn_send_otp_submit);
        // With a mobile entered, the OTP step replaces the mobile step.
        assertTrue(shown(R.id.fragment_forgot_transaction_pin_et_enter_otp));
        assertFalse(shown(R.id.fragment_forgot_transaction_pin_et_mobile_number));
        click(R.id.fragment_forgot_transaction_pin_btn_otp_submit);
        assertEquals("Enter otp please", field(R.id.fragment_forgot_transaction_pin_et_enter_otp).getError().toString());

        field(R.id.fragment_forgot_transaction_pin_et_enter_otp).setText("123456");
        click(R.id.fragment_forgot_transaction_pin_btn_otp_submit);
        // A non-empty OTP advances to the PIN step, which replaces the OTP step.
        assertTrue(shown(R.id.fragment_forgot_transaction_pin_et_new_txn_pin));
        assertFalse(shown(R.id.fragment_forgot_transaction_pin_et_enter_otp));
        click(R.id.fragment_forgot_transaction_pin_btn_set_txn_pin_submit);
        assertEquals("Enter  transaction pin please",
                field(R.id.fragment_forgot_transaction_pin_et_new_txn_pin).getError().toString());
        field(R.id.fragment_forgot_transaction_pin_et_new_txn_pin).setText("1234");
        click(R.id.fragment_forgot_transaction_pin_btn_set_txn_pin_submit);
        // With only the new PIN filled, the confirm field is the one flagged.
        assertEquals("Enter confirm transaction pin please",
                field(R.id.fragment_forgot_transaction_pin_et_confirm_txn_pin).getError().toString());
        field(R.id.fragment_forgot_transaction_pin_et_confirm_txn_pin).setText("4321");
        click(R.id.fragment_forgot_transaction_pin_btn_set_txn_pin_submit);
        // 1234 and 4321 differ, so the confirm field is flagged and no toast appears.
        assertEquals("transaction pin and confirm transaction pin is mismatch",
                field(R.id.fragment_forgot_transaction_pin_et_confirm_txn_pin).getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        field(R.id.fragment_forgot_transaction_pin_et_confirm_txn_pin).setText("1234");
        click(R.id.fragment_forgot_transaction_pin_btn_set_txn_pin_submit);
        // Only matching PINs end the flow, and they end it with this toast.
        assertEquals("Submit Password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAgentIsAskedForTheUserCode() {
        ((RadioButton) screen.findViewById(R.id.fragment_forgot_transaction_pin_rb_usertype_fia_agent)).setChecked(true);
        // The agent option reuses the mobile field for the user code, changing its hint and its
        // empty-field message.
        assertEquals("Enter Usercode",
                ((TextInputLayout) screen.findViewById(R.id.fragment_forgot_transaction_pin_til_mobile_number)).getHint());
        click(R.id.fragment_forgot_transaction_pin_btn_send_otp_submit);
        assertEquals("Enter usercode please",
                field(R.id.fragment_forgot_transaction_pin_et_mobile_number).getError().toString());
    }
}
