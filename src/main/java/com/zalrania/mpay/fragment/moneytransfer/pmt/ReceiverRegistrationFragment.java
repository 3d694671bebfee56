/*
 * Shows a form for registering a receiver, validates it and posts it to the registration endpoint
 * as JSON. onCreateView binds the views and routes the back, submit and calendar clicks to
 * onClick. The submit path runs the field checks in order, confirms connectivity, then calls
 * receiverRegistration, which builds the body and queues a POST through AppController, reporting
 * the outcome with a toast. The date-of-birth field is held statically so the nested date picker
 * can write into it; onDestroyView clears it. The action bar is hidden while the fragment is
 * resumed and shown again when it stops.
 */
package com.zalrania.mpay.fragment.moneytransfer.pmt;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zalrania.mpay.R;
import com.zalrania.mpay.app.AppController;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.utils.Utils;
import com.zalrania.mpay.utils.ValidationUtils;
import com.zalrania.mpay.volley.CustomJsonObjectRequest;
import com.zalrania.mpay.volley.VolleyCallback;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so every clickable view is told apart in onClick by its view id.
 */
public class ReceiverRegistrationFragment extends Fragment implements View.OnClickListener {

    View header;
    TextView tvHeaderText;
    Button btnHeaderBack;
    EditText etFirstName, etMiddleName, etLastName, etEmail, etMobile, etAadharNo, etPancardNo;
    /**
     * Static so the static nested DatePickerFragment, which has no reference to this fragment, can
     * set the chosen date; it is nulled in onDestroyView, and onDateSet checks for null before
     * writing.
     */
    static EditText etDOB;
    ImageView imgvDOB;
    RadioGroup rgGender;
    RadioButton rbMale, rbFemale;
    Button btnSubmit;

    public static ReceiverRegistrationFragment newInstance(String param1, String param2) {
        ReceiverRegistrationFragment fragment = new ReceiverRegistrationFragment();
        return fragment;
    }

    public ReceiverRegistrationFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receiver_registration, container, false);

        //binding
        header = view.findViewById(R.id.fragment_receiver_registration_header);
        // The header views are looked up inside the included header layout rather than the whole
        // fragment view.
        tvHeaderText = header.findViewById(R.id.fragment_header_tv);
        btnHeaderBack = header.findViewById(R.id.fragment_header_back_btn);
        etFirstName = view.findViewById(R.id.fragment_receiver_registration_et_first_name);
        etMiddleName = view.findViewById(R.id.fragment_receiver_registration_et_middle_name);
        etLastName = view.findViewById(R.id.fragment_receiver_registration_et_last_name);
        etDOB = view.findViewById(R.id.fragment_receiver_registration_et_dob);
        etEmail = view.findViewById(R.id.fragment_receiver_registration_et_email_id);
        etMobile = view.findViewById(R.id.fragment_receiver_registration_et_mobile);
        etAadharNo = view.findViewById(R.id.fragment_receiver_registration_et_aadhar_no);
        etPancardNo = view.findViewById(R.id.fragment_receiver_registration_et_pancard_no);
        imgvDOB = view.findViewById(R.id.fragment_receiver_registration_img_dob_calender);
        rgGender = view.findViewById(R.id.fragment_receiver_registration_rg_gender);
        rbMale = view.findViewById(R.id.fragment_receiver_registration_rb_male);
        rbFemale = view.findViewById(R.id.fragment_receiver_registration_rb_female);
        btnSubmit = view.findViewById(R.id.fragment_receiver_registration_btn_submit);

        //init
        tvHeaderText.setText(R.string.fragment_receiver_registration_header);

        //click listener
        btnHeaderBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        imgvDOB.setOnClickListener(this);

        // Pre-fills the date of birth with today's date, so the empty-field check on it passes
        // unless the user clears it. Calendar.MONTH is zero-based, so March arrives as 2;
        // Utils.formatDate receives that value unchanged, the same way DatePickerDialog reports
        // months.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        etDOB.setText(Utils.formatDate(year, month, day));


        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.fragment_header_back_btn:
                getFragmentManager().popBackStack();
                break;

            case R.id.fragment_receiver_registration_btn_submit:

                // The checks are joined with ||, so they stop at the first one that returns true,
                // and only that field's message is passed on; middle and last name are optional
                // and not checked here.
                if (ValidationUtils.checkEmptyField(etFirstName, "Enter first name please", getActivity()) ||
                        ValidationUtils.checkEmptyField(etDOB, "Enter date of birth please", getActivity()) ||
                        ValidationUtils.checkEmptyField(etEmail, "Enter email please", getActivity()) ||
                        ValidationUtils.checkEmptyField(etMobile, "Enter mobile no. please", getActivity()) ||
                        ValidationUtils.checkEmptyField(etAadharNo, "Enter aadhar no. please", getActivity()) ||
                        ValidationUtils.checkEmptyField(etPancardNo, "Enter pancard no. please", getActivity())) {

                    return;
                }
                // Each format check that returns true ends the submission, and they run in the
                // order email, mobile, pancard, aadhar, so a later field is only checked once the
                // earlier ones pass.
                if (ValidationUtils.isValidEmail(etEmail, "Please enter valid email address", getActivity())) {
                    return;
                }
                if (ValidationUtils.isValidPhone(etMobile, "Please enter valid mobile no", getActivity())) {
                    return;
                }
                if (ValidationUtils.isValidPancard(etPancardNo, "Please enter valid pancard no", getActivity())) {
                    return;
                }
                if (ValidationUtils.isValidAadhar(etAadharNo, "Please enter valid aadhar no", getActivity())) {
                    return;
                }

                // Connectivity is checked only after every field passes; with no connection, an
                // alert is shown and no request is built.
                if (Utils.isConnectingToInternet(getActivity())) {
                    //submit
                    receiverRegistration();
                } else {
                    Utils.displayAlertNoInternetConnection(getActivity());
                }

                break;

            case R.id.fragment_receiver_registration_img_dob_calender:

                // The picker runs as a separate dialog fragment and does not call back into this
                // instance; it writes its result through the static etDOB.
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "datePicker");
                break;

        }
    }

    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // Always opens on today's date, not the date already in the field.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (etDOB != null) {
                etDOB.setText(Utils.formatDate(year, month, day));
            }
        }
    }

    private void receiverRegistration() {

        try {
            JSONObject requestParam = new JSONObject();

            // With org.json, putting a null value removes the key, so UserID and the other fields
            // given null here are left out of the body instead of being sent as JSON null.
            requestParam.put("UserID", null);
            // Expects the fragment's arguments to carry an int under "ParentID"; Bundle.getInt
            // yields 0 when the key is absent, and a null arguments bundle throws, which the outer
            // catch turns into the failure toast.
            requestParam.put("ParentID", getArguments().getInt("ParentID"));
            requestParam.put("FirstName", etFirstName.getText().toString().trim());

            // An empty or whitespace-only middle name is sent the same way as no middle name, by
            // putting null.
            if (etMiddleName.getText().toString().trim().isEmpty()) {
                requestParam.put("MiddleName", null);

            } else {
                requestParam.put("MiddleName", etMiddleName.getText().toString().trim());

            }
            if (etLastName.getText().toString().trim().isEmpty()) {
                requestParam.put("LastName", null);

            } else {
                requestParam.put("LastName", etLastName.getText().toString().trim());

            }


            // The field must hold dd-MM-yyyy text for this conversion to yyyy-MM-dd; for example
            // "05-03-1990" becomes "1990-03-05".
            requestParam.put("DOB", Utils.changeDateFormat("dd-MM-yyyy", "yyyy-MM-dd", etDOB.getText().toString().trim()));
            requestParam.put("UserName", null);
            requestParam.put("Password", null);
            requestParam.put("SourceID", 2);

            // Only the male button maps to 1; any other state, including no selection, maps both
            // GenderID and TitleID to 2.
            if (rbMale.isChecked()) {
                requestParam.put("GenderID", 1);
                requestParam.put("TitleID", 1);
            } else {
                requestParam.put("GenderID", 2);
                requestParam.put("TitleID", 2);
            }

            requestParam.put("MaritalStatusID", null);
            requestParam.put("PanCard", etPancardNo.getText().toString().trim());
            requestParam.put("AadharCard", etAadharNo.getText().toString().trim());
            requestParam.put("Mobile1", etMobile.getText().toString().trim());
            requestParam.put("Mobile2", null);
            requestParam.put("Email1", etEmail.getText().toString().trim());
            requestParam.put("Email2", null);
            // UserTypes is sent as an array holding the single value 11.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(11);
            requestParam.put("UserTypes", jsonArray);


            // The helper is built with the activity and wraps the POST, so the result arrives
            // through the VolleyCallback below rather than as a return value.
            CustomJsonObjectRequest customJsonObjectRequest = new CustomJsonObjectRequest(getActivity());

            AppController.getInstance().addToRequestQueue(customJsonObjectRequest.getJSONObject(Request.Method.POST, URLConstant.REGISTRATION_URL, requestParam, new VolleyCallback() {

                @Override
                public void onSuccessResponse(JSONObject resp) {

                    Log.d("response", resp.toString() + "");
                    try {
                        // The toast is wrapped because the callback can arrive after the fragment
                        // has left its activity, when getActivity() may return null.
                        Toast.makeText(getActivity(), "Registraion is successful", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Request failures are logged and the user is told registration did not complete.
                    Log.d("error", error.getMessage() + "");
                    try {
                        // On a request error, the error text is logged and the same failure
                        // message is shown as when building the body throws.
                        Toast.makeText(getActivity(), "Registration failed, please try again", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                }
            }));

        } catch (Exception e) {
            // Catches anything thrown while building the body or queuing the request, such as a
            // JSONException or a failed date conversion, so no request is sent and the user sees
            // the failure toast.
            Log.d("exception", e.toString() + "");
            Toast.makeText(getActivity(), "Registration failed, please try again", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static view reference when the view is torn down, so a picker result that
        // arrives afterwards is skipped by the null check in onDateSet.
        etDOB = null;
    }

    @Override
    public void onResume() {
        // Hides the action bar while this form is in front; the cast assumes the host activity is
        // an AppCompatActivity with a support action bar.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        // Shows the action bar again when the fragment stops, undoing what onResume did.
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }
}
