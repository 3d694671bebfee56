/*
 * Runs a forgotten transaction PIN flow as three panels shown one after another inside one layout.
 * Picking a user type in the radio group reveals the send-OTP panel, hides the group and sets the
 * mobile-field hint for that type. Each button then validates its own fields and, on success,
 * hides its panel and shows the next: send OTP, then enter OTP, then set the new PIN. The
 * visibility of these panels is the only state carried between steps. Entered values are not
 * passed from one step to the next in this code.
 */
package com.zalrania.mpay.fragment.transactionpin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zalrania.mpay.R;
import com.zalrania.mpay.utils.Utils;
import com.zalrania.mpay.utils.ValidationUtils;
import com.google.android.material.textfield.TextInputLayout;

public class ForgotTransactionPINFragment extends Fragment implements View.OnClickListener {

    private EditText etMobileNumber, etEnterOtp, etNewTxnPIN, etConfirmTxnPIN;
    private Button btnSendOtp, btnSubmitOtp, btnSetNewTxnPIN;
    private TextView tvResendOtp;
    private FrameLayout flForgotTxnPIN;
    private RelativeLayout rlSendOtp, rlSubmitOtp, rlSubmitTxnPIN;
    /**
     * Package-private, unlike the other views. rbagent is read both for the hint and for the
     * empty-field message.
     */
    RadioButton rbuser,rbagent;
    private RadioGroup rgUsertype;
    private TextInputLayout tilMobileNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_forgot_transaction_pin, container, false);

        etMobileNumber = view.findViewById(R.id.fragment_forgot_transaction_pin_et_mobile_number);
        etEnterOtp = view.findViewById(R.id.fragment_forgot_transaction_pin_et_enter_otp);
        etNewTxnPIN = view.findViewById(R.id.fragment_forgot_transaction_pin_et_new_txn_pin);
        etConfirmTxnPIN = view.findViewById(R.id.fragment_forgot_transaction_pin_et_confirm_txn_pin);
        rgUsertype=view.findViewById(R.id.fragment_forgot_transaction_pin_rg_usertype);

        btnSendOtp = view.findViewById(R.id.fragment_forgot_transaction_pin_btn_send_otp_submit);
        btnSubmitOtp = view.findViewById(R.id.fragment_forgot_transaction_pin_btn_otp_submit);
        btnSetNewTxnPIN = view.findViewById(R.id.fragment_forgot_transaction_pin_btn_set_txn_pin_submit);

        tvResendOtp = view.findViewById(R.id.fragment_forgot_transaction_pin_tv_resend_otp);

        flForgotTxnPIN = view.findViewById(R.id.fragment_forgot_transaction_pin_fl_forgot);

        rlSendOtp = view.findViewById(R.id.fragment_forgot_transaction_pin_rl_send_otp);
        rlSubmitOtp = view.findViewById(R.id.fragment_forgot_transaction_pin_rl_submit_otp);
        rlSubmitTxnPIN = view.findViewById(R.id.fragment_forgot_transaction_pin_rl_submit_txn_pin);
        rbagent=view.findViewById(R.id.fragment_forgot_transaction_pin_rb_usertype_fia_agent);
        rbuser=view.findViewById(R.id.fragment_forgot_transaction_pin_rb_usertype_fia_user);

        tilMobileNo=view.findViewById(R.id.fragment_forgot_transaction_pin_til_mobile_number);
        // Fires when the checked button changes. Because the group is hidden on the first change,
        // the type picked first stays in force for the rest of this screen.
        rgUsertype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rlSendOtp.setVisibility(View.VISIBLE);
                rgUsertype.setVisibility(View.GONE);

                // Any choice other than the agent button, which here means the user button, gets
                // the mobile-number hint.
                if(rbagent.isChecked()){
                    tilMobileNo.setHint("Enter Usercode");
                }
                else {
                    tilMobileNo.setHint("Enter Mobile Number");
                }
            }
        });

        btnSendOtp.setOnClickListener(this);
        btnSubmitOtp.setOnClickListener(this);
        btnSetNewTxnPIN.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_forgot_transaction_pin_btn_send_otp_submit:

                // The same etMobileNumber field holds a usercode for agents, so only the message
                // differs by type. For example, an empty field with the agent button checked
                // reports "Enter usercode please".
                if(rbagent.isChecked()){
                    if (ValidationUtils.checkEmptyField(etMobileNumber, "Enter usercode please", getActivity())) {
                        return;
                    }
                }
                else{
                    if (ValidationUtils.checkEmptyField(etMobileNumber, "Enter mobile number please", getActivity())) {
                        return;
                    }
                }

                // Moves to the OTP step only after the field passed the empty check, since a
                // failing check returns before this point.
                rlSendOtp.setVisibility(View.GONE);
                rlSubmitOtp.setVisibility(View.VISIBLE);

                break;

            case R.id.fragment_forgot_transaction_pin_btn_otp_submit:
                // Checks only that the OTP field is not empty; no OTP value is compared in this
                // code.
                if (ValidationUtils.checkEmptyField(etEnterOtp, "Enter otp please", getActivity())) {
                    return;
                }

                // Reveals the new-PIN panel. Its button is the last step of the flow.
                rlSubmitOtp.setVisibility(View.GONE);
                rlSubmitTxnPIN.setVisibility(View.VISIBLE);

                break;
            case R.id.fragment_forgot_transaction_pin_btn_set_txn_pin_submit:
                // Runs before any check, so the keyboard is hidden even when a check then fails
                // and returns.
                Utils.hideSoftKeyboard(getActivity());
                if (ValidationUtils.checkEmptyField(etNewTxnPIN, "Enter  transaction pin please", getActivity())) {
                    return;
                }

                if (ValidationUtils.checkEmptyField(etConfirmTxnPIN, "Enter confirm transaction pin please", getActivity())) {
                    return;
                }

                // As with the empty checks, a true result from this ValidationUtils call ends the
                // click before the toast.
                if (ValidationUtils.isMatchPassword(etNewTxnPIN, etConfirmTxnPIN, "transaction pin and confirm transaction pin is mismatch", getActivity())) {
                    return;
                }
                // Reached only when both PIN fields are filled and the match check returned false.
                Toast.makeText(getActivity(), "Submit Password", Toast.LENGTH_SHORT).show();

                break;
        }
    }
}
