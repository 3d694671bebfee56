/*
 * Robolectric tests of the Change Password screen, reached through the dashboard's navigation
 * drawer. The first test registers a new account with the registration and OTP test helpers and
 * signs in. It then changes the password and shows on a fresh sign-in screen that the old password
 * is refused. The second test submits a wrong current password and checks that the server's
 * message appears as a toast, with the form still filled in.
 */
package com.zalrania.mpay.fragment;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.activity.LoginActivity;
import com.zalrania.mpay.activity.OtpVerificationActivityTest;
import com.zalrania.mpay.activity.RegistrationActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * No shared fields: each test builds its own dashboard after setting up its sign-in through
 * StubBackend.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {

    /** Opens the dashboard of the signed-in user and picks Change Password in the drawer. */
    private static DashBoardActivity openChangePassword() {
        // Idling the main looper after setup lets the dashboard's posted work finish before the
        // drawer is used.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_change_pw, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    /**
     * Fills all three fields and clicks, but does not wait. Callers wait on the resulting toast
     * themselves.
     */
    private static void submit(DashBoardActivity dashboard, String current, String password, String confirm) {
        ((EditText) dashboard.findViewById(R.id.fragment_change_password_et_current_password)).setText(current);
        ((EditText) dashboard.findViewById(R.id.fragment_change_password_et_new_password)).setText(password);
        ((EditText) dashboard.findViewById(R.id.fragment_change_password_et_confirm_password)).setText(confirm);
        dashboard.findViewById(R.id.fragment_change_password_btn_submit).performClick();
    }

    /** The error the sign-in screen shows for these credentials. */
    private static String signInError(String user, String password) {
        // A separate LoginActivity is built each time, so the result does not depend on the
        // dashboard's state.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_et_user_name)).setText(user);
        EditText passwordField = login.findViewById(R.id.activity_login_et_password);
        passwordField.setText(password);
        login.findViewById(R.id.activity_login_btn_submit).performClick();
        // The sign-in failure shows up as an error on the password field, not as a toast. The
        // method waits for it and returns its text.
        waitFor(() -> passwordField.getError() != null);
        return passwordField.getError().toString();
    }

    @Test
    public void theNewPasswordReplacesTheOldOneForSignIn() {
        RegistrationActivityTest.SignUp signUp = RegistrationActivityTest.signUp("9000000301", "Secret@1");
        // The method reference evaluates submitOtp once, right here. After that, only isFinishing
        // on the returned activity is polled.
        waitFor(OtpVerificationActivityTest.submitOtp(signUp.otpScreen, signUp.otp)::isFinishing);
        StubBackend.signIn("9000000301", "Secret@1");

        DashBoardActivity dashboard = openChangePassword();
        submit(dashboard, "Secret@1", "Better@2", "Better@2");
        waitFor(() -> "Password Changed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        EditText current = dashboard.findViewById(R.id.fragment_change_password_et_current_password);
        // After a successful change the current-password field is cleared.
        assertEquals("", current.getText().toString());

        // The old password must now fail with the server's invalid-credentials text.
        assertEquals("Invalid User Code/Mobile No. or Password", signInError("9000000301", "Secret@1"));
        // Signs in again with the new password, which the change has made valid.
        StubBackend.signIn("9000000301", "Better@2");
    }

    @Test
    public void aWrongCurrentPasswordShowsTheServersMessage() {
        StubBackend.signIn("AG1002", "Agent@456");
        StubBackend.signIn("98765 43210", "Agent@123");
        DashBoardActivity dashboard = openChangePassword();
        submit(dashboard, "not-my-password", "Better@2", "Better@2");
        // The test first waits for any toast and then compares the text. A different message
        // therefore fails the assertion with its text shown, instead of timing out.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Current password is incorrect", ShadowToast.getTextOfLatestToast());
        EditText current = dashboard.findViewById(R.id.fragment_change_password_et_current_password);
        // After a refusal the typed current password stays in place.
        assertEquals("not-my-password", current.getText().toString());
    }
}
