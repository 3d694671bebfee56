/*
 * Tests OTP verification against the stub server, using RegistrationActivityTest.signUp to get the
 * OTP screen's intent and the OTP the server sent. The right OTP leads to sign-in and a working
 * login, while a wrong one leaves the user unverified. Two more tests open the screen with a bare
 * request id: one checks refused SMS permissions and one checks an OTP read from an incoming SMS,
 * whose broadcast smsReceived builds as a raw PDU.
 */
package com.zalrania.mpay.activity;

import static com.zalrania.mpay.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.EditText;

import com.android.internal.telephony.GsmAlphabet;
import com.zalrania.mpay.R;
import com.zalrania.mpay.StubBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OtpVerificationActivityTest {

    @BeforeClass
    public static void startServer() {
        StubBackend.start();
    }

    /** Opens the OTP screen of a sign-up, types the OTP and submits it. */
    public static OtpVerificationActivity submitOtp(Intent otpScreen, String otp) {
        OtpVerificationActivity screen = Robolectric.buildActivity(OtpVerificationActivity.class, otpScreen).setup().get();
        ((EditText) screen.findViewById(R.id.activity_otp_verification_et_otp)).setText(otp);
        screen.findViewById(R.id.activity_otp_verification_btn_submit).performClick();
        return screen;
    }

    /** An SMS_RECEIVED broadcast holding one GSM SMS-DELIVER PDU from an alphanumeric sender. */
    private static Intent smsReceived(String sender, String text) throws Exception {
        // The packer puts a count byte before the packed septets. That byte is dropped for the
        // address, while the body is written whole, so its count byte stands right before the
        // packed text.
        byte[] address = GsmAlphabet.stringToGsm7BitPacked(sender);
        byte[] body = GsmAlphabet.stringToGsm7BitPacked(text);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        // The address length counts semi-octets of the packed 7-bit text: FIA-MPAY has 8
        // characters, giving (56 + 3) / 4 = 14, and AX-SHOP has 7, giving (49 + 3) / 4 = 13.
        pdu.write((sender.length() * 7 + 3) / 4);
        pdu.write(0xD0);
        pdu.write(address, 1, address.length - 1);
        pdu.write(0x00);
        pdu.write(0x00);
        pdu.write(new byte[] {0x62, 0x21, 0x71, (byte) 0x91, 0x30, 0x00, 0x00}, 0, 7);
        pdu.write(body, 0, body.length);
        // The format extra tells the platform to parse the PDU as 3GPP; pdus holds one byte array
        // per message part, here a single one.
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[] {pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    @Test
    public void theRightOtpOpensSignInAndTheNewUserSignsIn() {
        RegistrationActivityTest.SignUp signUp = RegistrationActivityTest.signUp("9000000201", "Secret@1");
        OtpVerificationActivity screen = submitOtp(signUp.otpScreen, signUp.otp);
        waitFor(screen::isFinishing);
        assertEquals("OTP Verification is successful", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Signing in with the new mobile number and password succeeds only once verification is
        // done.
        StubBackend.signIn("9000000201", "Secret@1");
    }

    @Test
    public void aWrongOtpShowsTheServersMessageAndTheUserCannotSignInYet() {
        RegistrationActivityTest.SignUp signUp = RegistrationActivityTest.signUp("9000000202", "Secret@1");
        // The wrong OTP is picked so that it differs from the one sent, whatever that was.
        String wrong = signUp.otp.equals("000000") ? "111111" : "000000";
        OtpVerificationActivity screen = submitOtp(signUp.otpScreen, wrong);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // getNextStartedActivity removes each intent it returns. The first is the screen's
        // permission request, and the null that follows shows that no other screen, such as
        // sign-in, was started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedActivity());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_et_user_name)).setText("9000000202");
        EditText password = login.findViewById(R.id.activity_login_et_password);
        password.setText("Secret@1");
        login.findViewById(R.id.activity_login_btn_submit).performClick();
        // The stub server refuses the unverified user, and its message lands on the password
        // field.
        waitFor(() -> password.getError() != null);
        assertEquals("Mobile number is not verified. Please complete the OTP verification",
                password.getError().toString());
    }

    @Test
    public void refusedSmsPermissionsLeaveTheOtpToBeTypedByHand() {
        OtpVerificationActivity screen = Robolectric.buildActivity(OtpVerificationActivity.class,
                new Intent().putExtra("OTPRequestID", "1")).setup().get();
        // With both permissions denied the screen must stay open, so the OTP can still be typed by
        // hand.
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_SMS}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anSmsFromTheSenderFillsTheOtp() throws Exception {
        OtpVerificationActivity screen = Robolectric.buildActivity(OtpVerificationActivity.class,
                new Intent().putExtra("OTPRequestID", "1")).setup().get();
        // The broadcast reaches receivers registered in the app, and idling the looper delivers
        // it; a message from this sender fills the OTP field with its six digits.
        RuntimeEnvironment.getApplication().sendBroadcast(smsReceived("FIA-MPAY", "Dear user, your OTP is 482913"));
        shadowOf(Looper.getMainLooper()).idle();
        EditText otp = screen.findViewById(R.id.activity_otp_verification_et_otp);
        assertEquals("482913", otp.getText().toString());

        // A message from another sender leaves the field unchanged, even though its text holds
        // digits.
        RuntimeEnvironment.getApplication().sendBroadcast(smsReceived("AX-SHOP", "Code 5521 for your order"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482913", otp.getText().toString());
    }
}
