/*
 * Shows a read-only summary of the current audit, fetched for the "audit_uid" stored in shared
 * preferences, and lets the user confirm it. onResume loads the summary through
 * getConfirmationData, which enables the submit button only after a successful load. Submitting
 * requires the disclaimer box; submitConfirmation then posts the confirmation and returns to the
 * "Home" back-stack entry on success. Both requests go through Utils.getAPIResponse and read a
 * HasError flag from the JSON reply.
 */
package com.zalrania.mpay.fragment.audit;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalrania.mpay.R;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.preference.AppSharedPreference;
import com.zalrania.mpay.utils.Utils;

import org.json.JSONObject;

public class AuditConfirmationFragment extends Fragment implements View.OnClickListener {

    Button btnHeaderBack;
    View header;
    private Button btnSubmit;
    private TextView headerText;
    private TextView tvKoCode, tvCSPName, tvBankName, tvKioskLocation, tvMobileNo, tvEmailID, tvGPSLocation;
    private CheckBox chkDisclaimer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_audit_confirmation, container, false);

        header = view.findViewById(R.id.fragment_audit_confirmation_header);
        headerText = (TextView) header.findViewById(R.id.fragment_header_tv);
        btnHeaderBack = (Button) header.findViewById(R.id.fragment_header_back_btn);

        tvKoCode = view.findViewById(R.id.fragment_audit_confirmation_tv_ko_code_value);
        tvCSPName = view.findViewById(R.id.fragment_audit_confirmation_tv_csp_name_value);
        tvBankName = view.findViewById(R.id.fragment_audit_confirmation_tv_csp_bank_value);
        tvKioskLocation = view.findViewById(R.id.fragment_audit_confirmation_tv_kiosk_location_value);
        tvMobileNo = view.findViewById(R.id.fragment_audit_confirmation_tv_csp_mobile_no_value);
        tvEmailID = view.findViewById(R.id.fragment_audit_confirmation_tv_csp_email_id_value);
        tvGPSLocation = view.findViewById(R.id.fragment_audit_confirmation_tv_gps_location_value);
        chkDisclaimer = view.findViewById(R.id.fragment_audit_confirmation_chk_confirm_location);

        btnSubmit = view.findViewById(R.id.fragment_audit_confirmation_btn_submit);

        btnHeaderBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        headerText.setText("Audit Confirmation");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        // Fetching in onResume reloads the summary every time the screen returns to the
        // foreground, and the submit button's state follows the latest result.
        getConfirmationData(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_header_back_btn: {
                // Pops back only when Utils.hideSoftKeyboard returns false, the same as on the
                // branch screen.
                if (!Utils.hideSoftKeyboard(getActivity())) {
                    getFragmentManager().popBackStack();
                }
                break;
            }

            case R.id.fragment_audit_confirmation_btn_submit: {
                Utils.hideSoftKeyboard(getActivity());

                // Submission needs the confirmation box ticked; otherwise only a message is shown
                // and nothing is sent.
                if (!chkDisclaimer.isChecked()) {
                    Toast.makeText(getActivity(), "Please select checkbox to Confirm Audit Information", Toast.LENGTH_SHORT).show();
                } else {
                    submitConfirmation(getActivity());
                }
                break;
            }
        }
    }

    /**
     * Posts the stored audit id with Status 3 through Utils.getAPIResponse. When the reply's
     * HasError is false, it pops the back stack to the entry named "Home" and keeps that entry,
     * because the flags are 0. An error reply or an unreadable response shows a failure message
     * and stays on this screen. An exception while building the request ends the method without a
     * message.
     */
    private void submitConfirmation(Context context) {
        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("AuditUID", AppSharedPreference.getString("audit_uid", "", context));
            requestObject.put("Status", 3);

            Utils.getAPIResponse(1, context, requestObject, URLConstant.AUDIT_CONFIRMATION_SUBMIT, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.d("auditlist", response.toString());

                        boolean hasError = jsonObject.getBoolean("HasError");
                        if (!hasError) {
                            Toast.makeText(context, "Audit data uploaded Successfully", Toast.LENGTH_SHORT).show();
                            getFragmentManager().popBackStack("Home", 0);
                        } else {
                            Toast.makeText(context, "Audit submission failed. Please try again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        Log.d("auditexception", ex.toString());
                        Toast.makeText(context, "Audit submission failed. Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Requests the summary with the stored audit id appended to the URL and no body, then fills
     * the labels from the Result object. Lat and Lon are trimmed and joined, so " 12.5 " and
     * "77.1" display as "12.5,77.1".
     */
    private void getConfirmationData(Context context) {
        try {
            JSONObject requestObject = new JSONObject();
            Utils.getAPIResponse(0, context, null, URLConstant.AUDIT_CONFIRMATION + AppSharedPreference.getString("audit_uid", "", context), new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.d("auditlist", response.toString());

                        boolean hasError = jsonObject.getBoolean("HasError");
                        if (!hasError) {
                            JSONObject auditObject = jsonObject.getJSONObject("Result");

                            tvGPSLocation.setText(auditObject.getString("Lat").trim() + "," + auditObject.getString("Lon").trim());
                            tvKoCode.setText(auditObject.getString("CSPCode"));
                            tvCSPName.setText(auditObject.getString("DisplayName"));
                            tvMobileNo.setText(auditObject.getString("Mobile"));
                            tvEmailID.setText(auditObject.getString("Email"));
                            // The button is enabled only after every field above has been read. A
                            // missing key throws first, so the catch disables the button while
                            // labels already filled keep their text. Both failure paths disable
                            // it, so an earlier successful load cannot leave it enabled.
                            btnSubmit.setEnabled(true);
                        } else {
                            btnSubmit.setEnabled(false);
                            Toast.makeText(context, "Unable to load audit information", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        Log.d("auditexception", ex.toString());
                        btnSubmit.setEnabled(false);
                        Toast.makeText(context, "Unable to load audit information", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ex) {
        }

    }
}
