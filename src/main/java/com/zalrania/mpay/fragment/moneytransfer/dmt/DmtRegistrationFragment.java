/*
 * Inflates the DMT registration form, binds its mobile, first-name and last-name fields and the
 * submit button, and registers the fragment as the button's click listener. On submit it runs the
 * ValidationUtils empty-field check on the mobile field and then on the first-name field.
 */
package com.zalrania.mpay.fragment.moneytransfer.dmt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zalrania.mpay.R;
import com.zalrania.mpay.utils.ValidationUtils;

public class DmtRegistrationFragment extends Fragment implements View.OnClickListener
{
    private EditText etMobileNo, etFirstName, etLastName;
    private Button btnSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_dmt_registration, container, false);

        /*Edit Texts*/
        etMobileNo = (EditText) view.findViewById(R.id.fragment_dmt_registration_et_Mobile_Number);
        etFirstName = (EditText) view.findViewById(R.id.fragment_dmt_registration_et_first_name);
        etLastName = (EditText) view.findViewById(R.id.fragment_dmt_registration_et_last_name);

        btnSubmit = (Button) view.findViewById(R.id.fragment_dmt_registration_btn_submit);

        // Only the submit button is given this listener, so the switch below handles just its id.
        btnSubmit.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.fragment_dmt_registration_btn_submit:
                // The && short-circuits: the first-name check runs only when the mobile check
                // returns false, and the block is entered only when both return false.
                if(!ValidationUtils.checkEmptyField(etMobileNo, "Enter mobile number please", getActivity()) && !ValidationUtils.checkEmptyField(etFirstName, "Enter first name please", getActivity()))
                {

                }
                break;
        }
    }
}
