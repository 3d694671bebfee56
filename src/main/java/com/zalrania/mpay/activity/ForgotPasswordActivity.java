/*
 * Forgot-password screen that steps through four panels in one layout. Choosing a user type hides
 * the radio group and shows the send panel. Each submit button checks its fields with
 * ValidationUtils and, if they pass, slides the current panel out to the left and the next one in
 * from the right. The last step checks both password fields and whether they match, then shows a
 * toast. No request leaves this code; the flow only changes which panel is visible.
 */
package com.zalrania.mpay.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrania.mpay.R;
import com.zalrania.mpay.utils.ValidationUtils;
import com.google.android.material.textfield.TextInputLayout;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    //Main Frame
    private FrameLayout flForgotPassword;

    //EditText Elements
    private EditText etMobileNumber, etEnterOtp, etNewPwd, etConfirmPwd;

    private TextInputLayout tilMobileNo;

    //RadioGroup
    private RadioGroup rgUsertype;


    //FIA agent and FIA user
    private RadioButton rbagent, rbuser;

    //Button Elements
    private Button btnSendOtp, btnSubmitOtp, btnSetNewPwd;

    //TextView to resend otp
    private TextView tvResendOtp;


    //RelativeLayout
    private RelativeLayout rlSendOtp, rlSubmitOtp, rlSubmitPassword;

    //Animate view

    Animation inFromRight;
    /**
     * The same two Animation instances serve every transition: outToLeft for the panel leaving and
     * inFromRight for the panel arriving.
     */
    Animation outToLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        //EditText
        etMobileNumber = (EditText) findViewById(R.id.activity_forgot_password_et_mobile_number);
        etEnterOtp = (EditText) findViewById(R.id.activity_forgot_password_et_enter_otp);
        etNewPwd = (EditText) findViewById(R.id.activity_forgot_password_et_new_password);
        etConfirmPwd = (EditText) findViewById(R.id.activity_forgot_password_et_confirm_password);

        //RadioGroup
        rgUsertype = (RadioGroup) findViewById(R.id.activity_forgot_password_rg_usertype);

        //Buttons
        btnSendOtp = (Button) findViewById(R.id.activity_forgot_password_btn_send_otp_submit);
        btnSubmitOtp = (Button) findViewById(R.id.activity_forgot_password_btn_otp_submit);
        btnSetNewPwd = (Button) findViewById(R.id.activity_forgot_password_btn_set_password_submit);

        tvResendOtp = (TextView) findViewById(R.id.activity_forgot_password_tv_resend_otp);

        //Frame
        flForgotPassword = (FrameLayout) findViewById(R.id.activity_forgot_password_fl_forgot);

        //RadioButtons
        rbagent = (RadioButton) findViewById(R.id.activity_forgot_password_rb_usertype_fia_agent);
        rbuser = (RadioButton) findViewById(R.id.activity_forgot_password_rb_usertype_fia_user);

        tilMobileNo = (TextInputLayout) findViewById(R.id.activity_forgot_password_til_mobile_number);

        //Relative Layout Send OTP
        rlSendOtp = (RelativeLayout) findViewById(R.id.activity_forgot_password_rl_send_otp);

        //Relative Layout Submit OTP
        rlSubmitOtp = (RelativeLayout) findViewById(R.id.activity_forgot_password_rl_submit_otp);
        //Relative Layout Set Password
        rlSubmitPassword = (RelativeLayout) findViewById(R.id.activity_forgot_password_rl_submit_password);

        // load the animation
        inFromRight = AnimationUtils.loadAnimation(this,
                R.anim.in_from_right);

        outToLeft = AnimationUtils.loadAnimation(this,
                R.anim.out_to_left);

        // Fires on the first choice and hides the group right away. The agent choice changes the
        // field hint to a usercode, and any other choice asks for a mobile number.
        rgUsertype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rlSendOtp.startAnimation(inFromRight);
                rlSendOtp.setVisibility(View.VISIBLE);
                rgUsertype.startAnimation(outToLeft);
                rgUsertype.setVisibility(View.GONE);

                // Agent and user share the single etMobileNumber field; only the hint and, in
                // onClick, the error message differ.
                if (rbagent.isChecked()) {
                    tilMobileNo.setHint("Enter Usercode");
                } else {
                    tilMobileNo.setHint("Enter Mobile Number");
                }

            }
        });

        //Set OnClickListeners for the submit buttons
        btnSendOtp.setOnClickListener(this);
        btnSubmitOtp.setOnClickListener(this);
        btnSetNewPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three buttons move forward one panel each, so they can only be reached in order:
        // send, OTP, then password.
        switch (v.getId()) {
            case R.id.activity_forgot_password_btn_send_otp_submit:
                // A true result from checkEmptyField returns before any panel changes, so the send
                // panel stays on screen.
                if (rbagent.isChecked()) {
                    if (ValidationUtils.checkEmptyField(etMobileNumber, "Enter usercode please", ForgotPasswordActivity.this)) {
                        return;
                    }
                } else {
                    if (ValidationUtils.checkEmptyField(etMobileNumber, "Enter mobile number please", ForgotPasswordActivity.this)) {
                        return;
                    }
                }

                // The send panel is taken out of the layout and the OTP panel shown, both with the
                // shared animations.
                rlSendOtp.startAnimation(outToLeft);
                rlSendOtp.setVisibility(View.GONE);

                rlSubmitOtp.startAnimation(inFromRight);
                rlSubmitOtp.setVisibility(View.VISIBLE);

                break;

            case R.id.activity_forgot_password_btn_otp_submit:
                // An empty OTP field stops here. The value is checked only for being non-empty
                // before the password panel opens.
                if (ValidationUtils.checkEmptyField(etEnterOtp, "Enter otp please", ForgotPasswordActivity.this)) {
                    return;
                }

                rlSubmitOtp.startAnimation(outToLeft);
                rlSubmitOtp.setVisibility(View.GONE);

                rlSubmitPassword.startAnimation(inFromRight);
                rlSubmitPassword.setVisibility(View.VISIBLE);

                break;

            case R.id.activity_forgot_password_btn_set_password_submit:
                // The checks run in this order and stop at the first that returns true: new
                // password empty, confirm empty, then the pair check with its mismatch message.
                if (ValidationUtils.checkEmptyField(etNewPwd, "Enter  password please", ForgotPasswordActivity.this)) {
                    return;
                } else if (ValidationUtils.checkEmptyField(etConfirmPwd, "Enter confirm password please", ForgotPasswordActivity.this)) {
                    return;
                } else if (ValidationUtils.isMatchPassword(etNewPwd, etConfirmPwd, "password and confirm password is mismatch", ForgotPasswordActivity.this)) {
                    return;
                } else {
                    // Reached only when all three checks return false; it shows a toast and
                    // changes no panel.
                    Toast.makeText(this, "Submit Password", Toast.LENGTH_SHORT).show();
                    break;
                }

        }

    }
}
