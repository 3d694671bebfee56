/*
 * Tests the sign-up form against the stub server and offers signUp to other tests. signUp fills a
 * valid form, submits it, and returns the OTP screen's intent along with the OTP read from the
 * server's console output. The tests here check the way in from sign-in, the order in which the
 * form's checks flag fields, and the server's refusal of a mobile number that is already
 * registered.
 */
package com.zalrania.mpay.activity;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    /** What a sign-up gave: the intent that opens OTP verification and the OTP the server sent. */
    public static final class SignUp {
        public final Intent otpScreen;
        public final String otp;

        SignUp(Intent otpScreen, String otp) {
            this.otpScreen = otpScreen;
            this.otp = otp;
        }
    }

    @BeforeClass
    public static void startServer() {
        StubBackend.start();
    }

    private static void fill(RegistrationActivity form, String firstName, String email, String mobile,
            String password, String confirm) {
        ((EditText) form.findViewById(R.id.activity_registration_et_first_name)).setText(firstName);
        ((EditText) form.findViewById(R.id.activity_registration_et_email_id)).setText(email);
        ((EditText) form.findViewById(R.id.activity_registration_et_mobile_no)).setText(mobile);
        ((EditText) form.findViewById(R.id.activity_registration_et_password)).setText(password);
        ((EditText) form.findViewById(R.id.activity_registration_et_confirm_password)).setText(confirm);
    }

    /**
     * getError is null for a field that is not flagged; otherwise the text is turned into a String
     * so it compares with the expected strings.
     */
    private static String error(RegistrationActivity form, int field) {
        CharSequence error = ((EditText) form.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Signs up through the form and reads the OTP off the server's console, where the SMS gateway
     * would send it.
     */
    public static SignUp signUp(String mobile, String password) {
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        fill(form, "Asha", "asha@example.com", mobile, password, password);
        // The stub server runs in this JVM and prints the SMS it would send, so System.out is
        // swapped for a buffer while the form submits. It is restored in finally, so a timeout in
        // waitFor still gives the console back.
        PrintStream console = System.out;
        ByteArrayOutputStream gateway = new ByteArrayOutputStream();
        System.setOut(new PrintStream(gateway, true));
        try {
            form.findViewById(R.id.activity_registration_btn_create_account).performClick();
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // still returns it.
            waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        } finally {
            System.setOut(console);
        }
        // The mobile number is part of the pattern, so only the SMS to this number matches, and
        // group 1 captures the six-digit OTP. When nothing matches, the assertion message is the
        // whole captured output.
        Matcher otp = Pattern.compile("SMS to " + mobile + ": your OTP is (\\d{6})").matcher(gateway.toString());
        assertTrue(gateway.toString(), otp.find());
        return new SignUp(shadowOf(form).getNextStartedActivity(), otp.group(1));
    }

    @Test
    public void signUpFromSignInOpensTheFormAndAValidFormOpensOtpVerification() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.activity_login_txt_sign_up).performClick();
        assertEquals(RegistrationActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        SignUp signUp = signUp("9000000101", "Secret@1");
        assertEquals("Registraion is successful", ShadowToast.getTextOfLatestToast());
        assertEquals(OtpVerificationActivity.class.getName(), signUp.otpScreen.getComponent().getClassName());
        assertTrue(signUp.otpScreen.getStringExtra("OTPRequestID").matches("\\d+"));
    }

    @Test
    public void checksFireInTheCodesOrder() {
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        int[] fields = {R.id.activity_registration_et_first_name, R.id.activity_registration_et_email_id,
                R.id.activity_registration_et_mobile_no, R.id.activity_registration_et_password,
                R.id.activity_registration_et_confirm_password};
        // Each row holds first name, email, mobile, password and confirm, then the expected error,
        // and flagged gives the index of the field that error must land on. Empty fields are
        // checked first in form order, then email format, mobile format, matching passwords and
        // the password rule. Row 5, for example, fills every field but uses not-an-email, so the
        // email field, index 1, is flagged.
        String[][] steps = {
                {"", "", "", "", "", "first name please"},
                {"Asha", "", "", "", "", "email address please"},
                {"Asha", "a@b.in", "", "", "", "mobile number please"},
                {"Asha", "a@b.in", "9000000102", "", "", "password please"},
                {"Asha", "a@b.in", "9000000102", "Secret@1", "", "confirm password please"},
                {"Asha", "not-an-email", "9000000102", "Secret@1", "Secret@1", "valid email address please"},
                {"Asha", "a@b.in", "90000", "Secret@1", "Secret@1", "valid mobile number please"},
                {"Asha", "a@b.in", "9000000102", "Secret@1", "Secret@2", "password and confirm password is mismatch"},
                {"Asha", "a@b.in", "9000000102", "abc", "abc", "Please enter valid password"}};
        int[] flagged = {0, 1, 2, 3, 4, 1, 2, 4, 3};
        for (int i = 0; i < steps.length; i++) {
            // An error stays on a field until it is cleared, so all errors are reset before each
            // step; each step then expects its error on one field and null on the other four.
            for (int field : fields) {
                ((EditText) form.findViewById(field)).setError(null);
            }
            fill(form, steps[i][0], steps[i][1], steps[i][2], steps[i][3], steps[i][4]);
            form.findViewById(R.id.activity_registration_btn_create_account).performClick();
            for (int f = 0; f < fields.length; f++) {
                assertEquals(steps[i][5], f == flagged[i] ? steps[i][5] : null, error(form, fields[f]));
            }
        }
        // No step passes every check, so no screen was started.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aMobileAlreadyRegisteredShowsTheServersMessage() {
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // The server's refusal comes back as a toast rather than a field error, and no screen is
        // started.
        fill(form, "Ravi", "ravi@example.com", "9876543210", "Secret@1", "Secret@1");
        form.findViewById(R.id.activity_registration_btn_create_account).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("User name 9876543210 is already registered", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
