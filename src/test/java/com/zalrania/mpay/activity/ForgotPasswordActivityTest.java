/*
 * Walks the forgot-password screen through its four steps (user type, code or mobile number, OTP
 * and new password), checking that each step shows only its own fields and moves on only when they
 * are filled. No stub server is started and nothing is awaited, because each click's checks and
 * view changes happen at once. A second test checks that choosing the user type asks for a mobile
 * number instead of a user code.
 */
package com.zalrania.mpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrania.mpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so the screen is built afresh and
     * every test starts on the first step.
     */
    private final ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so the fields of a
     * hidden step read as not shown.
     */
    private boolean shown(int id) {
        return screen.findViewById(id).isShown();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void theFourStepsAdvanceOnlyPastFilledFieldsAndEndInTheToast() {
        assertTrue(shown(R.id.activity_forgot_password_rb_usertype_fia_agent));
        assertFalse(shown(R.id.activity_forgot_password_et_mobile_number));
        assertFalse(shown(R.id.activity_forgot_password_et_enter_otp));
        assertFalse(shown(R.id.activity_forgot_password_et_new_password));

        ((RadioButton) screen.findViewById(R.id.activity_forgot_password_rb_usertype_fia_agent)).setChecked(true);
        assertFalse(shown(R.id.activity_forgot_password_rg_usertype));
        assertTrue(shown(R.id.activity_forgot_password_et_mobile_number));
        assertEquals("Enter Usercode",
                ((TextInputLayout) screen.findViewById(R.id.activity_forgot_password_til_mobile_number)).getHint());
        click(R.id.activity_forgot_password_btn_send_otp_submit);
        assertEquals("Enter usercode please", field(R.id.activity_forgot_password_et_mobile_number).getError().toString());
        assertTrue(shown(R.id.activity_forgot_password_et_mobile_number));

        field(R.id.activity_forgot_password_et_mobile_number).setText("AG1001");
        click(R.id.activity_forgot_password_btn_send_otp_submit);
        assertFalse(shown(R.id.activity_forgot_password_et_mobile_number));
        assertTrue(shown(R.id.activity_forgot_password_et_enter_otp));
        click(R.id.activity_forgot_password_btn_otp_submit);
        assertEquals("Enter otp please", field(R.id.activity_forgot_password_et_enter_otp).getError().toString());
        assertTrue(shown(R.id.activity_forgot_password_et_enter_otp));

        field(R.id.activity_forgot_password_et_enter_otp).setText("123456");
        click(R.id.activity_forgot_password_btn_otp_submit);
        assertFalse(shown(R.id.activity_forgot_password_et_enter_otp));
        assertTrue(shown(R.id.activity_forgot_password_et_new_password));
        click(R.id.activity_forgot_password_btn_set_password_submit);
        // The expected text has two spaces between Enter and password, matching the screen's
        // message exactly.
        assertEquals("Enter  password please", field(R.id.activity_forgot_password_et_new_password).getError().toString());
        field(R.id.activity_forgot_password_et_new_password).setText("Secret@1");
        click(R.id.activity_forgot_password_btn_set_password_submit);
        assertEquals("Enter confirm password please",
                field(R.id.activity_forgot_password_et_confirm_password).getError().toString());
        field(R.id.activity_forgot_password_et_confirm_password).setText("Secret@2");
        click(R.id.activity_forgot_password_btn_set_password_submit);
        assertEquals("password and confirm password is mismatch",
                field(R.id.activity_forgot_password_et_confirm_password).getError().toString());
        // No toast appears while any of the password checks fails.
        assertNull(ShadowToast.getTextOfLatestToast());

        field(R.id.activity_forgot_password_et_confirm_password).setText("Secret@1");
        click(R.id.activity_forgot_password_btn_set_password_submit);
        // Matching passwords end in a toast only, and the screen stays open.
        assertEquals("Submit Password", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aUserIsAskedForTheMobileNumber() {
        ((RadioButton) screen.findViewById(R.id.activity_forgot_password_rb_usertype_fia_user)).setChecked(true);
        assertEquals("Enter Mobile Number",
                ((TextInputLayout) screen.findViewById(R.id.activity_forgot_password_til_mobile_number)).getHint());
        click(R.id.activity_forgot_password_btn_send_otp_submit);
        assertEquals("Enter mobile number please",
                field(R.id.activity_forgot_password_et_mobile_number).getError().toString());
        // The OTP step stays gone after the empty mobile number is flagged.
        assertEquals(View.GONE, screen.findViewById(R.id.activity_forgot_password_rl_submit_otp).getVisibility());
    }
}
