/*
 * Drives the sign-in screen against the stub server. The agent signs in and the token and display
 * name are stored, a wrong password shows the server's message, empty fields are flagged locally,
 * and the forgot-password link opens its screen. typeAndSubmit builds a fresh screen, types both
 * fields and clicks submit without waiting, so each test waits for the outcome it expects.
 */
package com.zalrania.mpay.activity;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;
import com.zalrania.mpay.preference.AppSharedPreference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Starting the server once per class is enough, since start returns early once the base
     * address property is set.
     */
    @BeforeClass
    public static void startServer() {
        StubBackend.start();
    }

    private static LoginActivity typeAndSubmit(String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_login_et_user_name)).setText(user);
        ((EditText) activity.findViewById(R.id.activity_login_et_password)).setText(password);
        activity.findViewById(R.id.activity_login_btn_submit).performClick();
        return activity;
    }

    @Test
    public void seedUserSignsInToTheDashboardWithTheTokenStored() {
        LoginActivity activity = typeAndSubmit("AG1001", "Agent@123");
        waitFor(activity::isFinishing);
        assertEquals(DashBoardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppSharedPreference.getString("user_token", "", activity).isEmpty());
        assertEquals("Ravi Kumar", AppSharedPreference.getString("display_username", "", activity));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndClearsTheField() {
        LoginActivity activity = typeAndSubmit("AG1001", "wrong");
        EditText password = activity.findViewById(R.id.activity_login_et_password);
        // The error is set only when the server's answer arrives, so it is awaited on the main
        // looper.
        waitFor(() -> password.getError() != null);
        assertEquals("Invalid User Code/Mobile No. or Password", password.getError().toString());
        assertEquals("", password.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreFlaggedInOrder() {
        // Empty fields cause no server call, so the errors are read straight after the click, and
        // only the first empty field is flagged.
        LoginActivity activity = typeAndSubmit("", "");
        EditText user = activity.findViewById(R.id.activity_login_et_user_name);
        EditText password = activity.findViewById(R.id.activity_login_et_password);
        assertEquals("User Code/Mobile No. is required !", user.getError().toString());
        assertNull(password.getError());

        // With the user code filled in, a second submit moves the flag on to the password.
        user.setText("AG1001");
        activity.findViewById(R.id.activity_login_btn_submit).performClick();
        assertEquals("Password is required", password.getError().toString());
    }

    @Test
    public void forgotPasswordOpensItsScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.activity_login_txt_forgot_password).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
    }
}
