/*
 * Shows a form for changing the transaction PIN, with fields for the current, new and confirmation
 * PIN and one submit button. onCreateView inflates the layout, binds the fields and registers the
 * fragment as the button's click listener, and onClick then runs the ValidationUtils checks in a
 * fixed order.
 */
package com.zalrania.mpay.fragment.transactionpin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zalrania.mpay.R;
import com.zalrania.mpay.utils.ValidationUtils;

public class ChangeTransactionPINFragment extends Fragment implements View.OnClickListener {

    /**
     * Bound in onCreateView and null before it runs, so onClick relies on the view having been
     * created first.
     */
    private EditText etCurrentTxnPIN, etNewTxnPIN, etConfirmTxnPIN;
    private Button btnTxnPINSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_change_transaction_pin, container, false);
        etCurrentTxnPIN = view.findViewById(R.id.fragment_change_transaction_pin_et_current_transaction_pin);
        etNewTxnPIN = view.findViewById(R.id.fragment_change_transaction_pin_et_new_transaction_pin);
        etConfirmTxnPIN = view.findViewById(R.id.fragment_change_transaction_pin_et_confirm_transaction_pin);
        btnTxnPINSubmit = view.findViewById(R.id.fragment_change_transaction_pin_btn_submit);
        btnTxnPINSubmit.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener, so the single case covers every
        // click that reaches here.
        switch (v.getId()) {
            case R.id.fragment_change_transaction_pin_btn_submit:
                // Each check gets a message and the host activity, and a true result returns at
                // once. The first failing field is the only one reported.
                if (ValidationUtils.checkEmptyField(etCurrentTxnPIN, "Enter current transaction pin please", getActivity())) {
                    return;
                }

                if (ValidationUtils.checkEmptyField(etNewTxnPIN, "Enter new transaction pin please", getActivity())) {
                    return;
                }

                if (ValidationUtils.checkEmptyField(etConfirmTxnPIN, "Enter confirm transaction pin please", getActivity())) {
                    return;
                }

                // Compares only the new and confirmation fields; the current PIN takes part only
                // in the empty check above.
                if (ValidationUtils.isMatchPassword(etNewTxnPIN, etConfirmTxnPIN, "pin and confirm transaction pin is mismatch", getActivity())) {
                    return;
                }

                break;
        }
    }
}
