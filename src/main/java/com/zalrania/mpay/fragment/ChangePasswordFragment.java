/*
 * Password change screen. Submit checks, in order, that the current, new and confirm fields are
 * filled and that new and confirm match, and stops at the first failure. It then posts the stored
 * user name with the trimmed current and new passwords and reports the outcome in a toast.
 */
package com.zalrania.mpay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zalrania.mpay.R;
import com.zalrania.mpay.app.AppController;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.preference.AppSharedPreference;
import com.zalrania.mpay.utils.ValidationUtils;
import com.zalrania.mpay.volley.CustomJsonObjectRequest;
import com.zalrania.mpay.volley.VolleyCallback;

import org.json.JSONObject;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {
    View headerView;
    private EditText etCurrentPwd, etNewPwd, etConfirmPwd;
    private Button btnPwdSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        etCurrentPwd = view.findViewById(R.id.fragment_change_password_et_current_password);
        etNewPwd = view.findViewById(R.id.fragment_change_password_et_new_password);
        etConfirmPwd = view.findViewById(R.id.fragment_change_password_et_confirm_password);
        btnPwdSubmit = view.findViewById(R.id.fragment_change_password_btn_submit);

        btnPwdSubmit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_change_password_btn_submit:
                // The checks run in order, and a true result from any of them ends the click
                // before a request is built.
                if (ValidationUtils.checkEmptyField(etCurrentPwd, "Enter current password please", getActivity()))
                    return;

                if (ValidationUtils.checkEmptyField(etNewPwd, "Enter new password please", getActivity()))
                    return;

                if (ValidationUtils.checkEmptyField(etConfirmPwd, "Enter confirm password please", getActivity()))
                    return;

                //password and confirm password mismatch Validation
                if (ValidationUtils.isMatchPassword(etNewPwd, etConfirmPwd, "password and confirm password is mismatch", getActivity()))
                    return;

                // Both passwords are trimmed before sending; the confirm field is only compared
                // and is never sent.
                validateChangedPassword(getActivity(), etCurrentPwd.getText().toString().trim(), etNewPwd.getText().toString().trim());

            default:
                break;
        }
    }


    /**
     * Builds a JSON body with UserName, OldPassword and Password and posts it to the
     * change-password URL through AppController's queue.
     */
    private void validateChangedPassword(Context context, String oldPassword, String password) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The user name is read from AppSharedPreference under the key username, with an empty
            // string passed as the default.
            jsonObject.put("UserName", AppSharedPreference.getString("username", "", context));
            jsonObject.put("OldPassword", oldPassword);
            jsonObject.put("Password", password);
            CustomJsonObjectRequest customJsonObjectRequest = new CustomJsonObjectRequest(context);
            AppController.getInstance().addToRequestQueue(customJsonObjectRequest.getJSONObject(Request.Method.POST, URLConstant.CHANGE_PASSWORD_URL, jsonObject, new VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject result) {
                    Log.d("response", result.toString());
                    try {
                        // Only success clears the three fields. On error they keep their input and
                        // the failure is logged and shown to the user.
                        Toast.makeText(context, "Password Changed Successfully", Toast.LENGTH_SHORT).show();
                        etCurrentPwd.setText("");
                        etNewPwd.setText("");
                        etConfirmPwd.setText("");
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("error", String.valueOf(error.getMessage()));
                    Toast.makeText(context, "Password could not be changed, please try again", Toast.LENGTH_SHORT).show();
                }
            }));
        } catch (Exception exception) {
            // Errors while building or queuing the request are only logged, and the user sees no
            // message.
            Log.d("exception", exception.toString());
        }

    }
}
