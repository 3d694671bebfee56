/*
 * Shows a transaction PIN form. On submit it checks, in order, that the PIN and its confirmation
 * are filled and that they match, stopping at the first failed check.
 */
package com.zalrania.mpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrania.mpay.R;
import com.zalrania.mpay.utils.ValidationUtils;

public class TransactionPINSetupActivity extends AppCompatActivity implements View.OnClickListener{

    private EditText etTransctionPIN,etConfirmTransactionPIN;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
        setContentView(R.layout.activity_transaction_pin_setup);

        etTransctionPIN=(EditText)findViewById(R.id.activity_transaction_pin_setup_et_transaction_pin);
        etConfirmTransactionPIN=(EditText)findViewById(R.id.activity_transaction_pin_setup_et_transaction_confirm_pin);
        btnSubmit=(Button)findViewById(R.id.activity_transaction_pin_setup_btn_submit);

        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_transaction_pin_setup_btn_submit:
                // Each negated check continues only when it returns false, so a missing PIN is
                // reported before a missing confirmation.
                if(!ValidationUtils.checkEmptyField(etTransctionPIN,"Enter 4 digit transaction pin please",TransactionPINSetupActivity.this)){
                    if(!ValidationUtils.checkEmptyField(etConfirmTransactionPIN,"Enter confirm transaction pin please",TransactionPINSetupActivity.this)){
                        // Reuses the password-match check on the two PIN fields, passing the
                        // PIN-specific mismatch message.
                        if(!ValidationUtils.isMatchPassword(etTransctionPIN,etConfirmTransactionPIN,"pin and confirm transaction pin is mismatch",TransactionPINSetupActivity.this)){

                        }
                    }
                }
                break;
        }
    }
}
