/*
 * Collects sign-up details, validates them in a fixed order, and posts them as a JSON registration
 * request. A response carrying an "OTPRequestID" opens OTP verification with that id. The
 * date-of-birth field starts at today's date and is changed through a static nested date picker
 * fragment. That fragment writes to the static etDOB field, because a static nested class holds no
 * reference to the activity. The sign-in link, the header back button and the system Back key all
 * lead to the login screen.
 */
package com.zalrania.mpay.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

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

public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText etFirstName, etMiddleName, etLastName,etEmailId,etMobileNumber,etPassword,etConfirmPassword;
    /**
     * Static so the static DatePickerFragment can write the chosen date. It refers to the view of
     * the most recently created instance, and is cleared when that instance is destroyed.
     */
    private static EditText etDOB;
    private RadioGroup rgGender;
    private RadioButton rbMale,rbFemale;
    private Button btnCreateAccount;
    private TextView txtSignIn,tvHeaderText;
    View headerView;
    private Button btnHeaderBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
        setContentView(R.layout.activity_registration);

        etFirstName=(EditText)findViewById(R.id.activity_registration_et_first_name);
        etMiddleName=(EditText)findViewById(R.id.activity_registration_et_middle_name);
        etLastName=(EditText)findViewById(R.id.activity_registration_et_last_name);
        etEmailId=(EditText)findViewById(R.id.activity_registration_et_email_id);
        etMobileNumber=(EditText)findViewById(R.id.activity_registration_et_mobile_no);
        etPassword=(EditText)findViewById(R.id.activity_registration_et_password);
        etConfirmPassword=(EditText)findViewById(R.id.activity_registration_et_confirm_password);
        etDOB=(EditText)findViewById(R.id.activity_registration_et_dob);
        rgGender=(RadioGroup)findViewById(R.id.activity_registration_rg_gender);
        rbMale=(RadioButton)findViewById(R.id.activity_registration_rb_male);
        rbFemale=(RadioButton)findViewById(R.id.activity_registration_rb_female);
        btnCreateAccount=(Button)findViewById(R.id.activity_registration_btn_create_account);
        txtSignIn=(TextView)findViewById(R.id.activity_registration_txt_sign_in);

        // The header is an included layout, so its title and back button are looked up inside
        // headerView rather than in the whole activity.
        headerView=(View)findViewById(R.id.activity_registration_header);
        tvHeaderText=(TextView)headerView.findViewById(R.id.fragment_header_tv);
        btnHeaderBack=(Button)headerView.findViewById(R.id.fragment_header_back_btn);

        etDOB.setOnClickListener(this);
        btnCreateAccount.setOnClickListener(this);
        txtSignIn.setOnClickListener(this);
        tvHeaderText.setText(R.string.activity_registration_header);
        // The back button's id is fragment_header_back_btn, which onClick handles like the sign-in
        // link.
        btnHeaderBack.setOnClickListener(this);

        //Set default date
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based (January is 0). It is passed to formatDate unchanged, as
        // DatePickerDialog's onDateSet also passes a zero-based month.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // The field starts at today's date, so validateRegistration always has a date to convert
        // even if the picker is never opened.
        etDOB.setText(Utils.formatDate(year,month,day));

    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still points to this instance's view. If a newer
        // instance has already reassigned it, that instance keeps its reference.
        if (etDOB == findViewById(R.id.activity_registration_et_dob)) {
            etDOB = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_registration_et_dob:
                // A new fragment is created and shown under the tag "datePicker" on each tap of
                // the date field.
                DialogFragment dialogFragment=new DatePickerFragment();
                dialogFragment.show(getSupportFragmentManager(),"datePicker");
                break;
            case R.id.activity_registration_txt_sign_in:
                Intent intentSignIn=new Intent(RegistrationActivity.this, LoginActivity.class);
                startActivity(intentSignIn);
                finish();
                break;
            // Behaves the same as the sign-in link: it opens login and finishes this screen.
            case R.id.fragment_header_back_btn:
                Intent intentBack=new Intent(RegistrationActivity.this, LoginActivity.class);
                startActivity(intentBack);
                finish();
                break;
            case R.id.activity_registration_btn_create_account:
                // The && chain short-circuits at the first field reported empty, in the order
                // first name, email, mobile, password, confirm password.
                if(!ValidationUtils.checkEmptyField(etFirstName,"first name please",RegistrationActivity.this) &&
                        !ValidationUtils.checkEmptyField(etEmailId,"email address please",RegistrationActivity.this) &&
                        !ValidationUtils.checkEmptyField(etMobileNumber,"mobile number please",RegistrationActivity.this) &&
                        !ValidationUtils.checkEmptyField(etPassword,"password please",RegistrationActivity.this) &&
                        !ValidationUtils.checkEmptyField(etConfirmPassword,"confirm password please",RegistrationActivity.this)){

                        // Each check is negated, so the request is sent only when every check
                        // returns false. The order means a password mismatch is reported before
                        // password strength, and a connectivity check comes last.
                        if(!ValidationUtils.isValidEmail(etEmailId,"valid email address please",RegistrationActivity.this)) {
                            if (!ValidationUtils.isValidPhone(etMobileNumber, "valid mobile number please", RegistrationActivity.this)) {
                                if(!ValidationUtils.isMatchPassword(etPassword,etConfirmPassword,"password and confirm password is mismatch",RegistrationActivity.this)) {
                                    if (!ValidationUtils.isValidPassword(etPassword, "Please enter valid password",RegistrationActivity.this)) {
                                        if(Utils.isConnectingToInternet(RegistrationActivity.this)){
                                            validateRegistration();
                                        }else{
                                            Utils.displayAlertNoInternetConnection(RegistrationActivity.this);
                                        }
                                    }
                                }
                            }
                        }
                }
                break;
        }
    }

    /**
     * Builds the registration body from the form fields and queues a POST to REGISTRATION_URL.
     * Exceptions while building or queuing are only logged.
     */
    private void validateRegistration() {

        try{
            JSONObject jsonObject=new JSONObject();

            // org.json's put with a null value removes the key rather than storing JSON null.
            // UserID, ParentID and the other null fields are therefore left out of the body.
            jsonObject.put("UserID",null);
            jsonObject.put("ParentID",null);
            jsonObject.put("FirstName",etFirstName.getText().toString().trim());

            // A blank or whitespace-only middle name puts null, which omits the key. Otherwise the
            // trimmed text is sent.
            if(etMiddleName.getText().toString().trim().isEmpty())
                jsonObject.put("MiddleName",null);
            else
                jsonObject.put("MiddleName",etMiddleName.getText().toString().trim());

            if(etLastName.getText().toString().trim().isEmpty())
                jsonObject.put("LastName",null);
            else
                jsonObject.put("LastName",etLastName.getText().toString().trim());

            // Converts the shown pattern dd-MM-yyyy to yyyy-MM-dd, e.g. "05-03-1990" becomes
            // "1990-03-05".
            jsonObject.put("DOB",Utils.changeDateFormat("dd-MM-yyyy","yyyy-MM-dd", etDOB.getText().toString().trim() ));
            // The mobile number is sent as both "UserName" and "Mobile1". This matches the login
            // field, which accepts a user code or mobile number.
            jsonObject.put("UserName",etMobileNumber.getText().toString().trim());
            // Unlike the login screen, the password is trimmed here, so " abc " is sent as "abc".
            jsonObject.put("Password",etPassword.getText().toString().trim());
            jsonObject.put("SourceID",2);

            // A checked male button sends 1 for GenderID and TitleID. Any other state, including
            // no selection, sends 2.
            if(rbMale.isChecked()){
                jsonObject.put("GenderID",1);
                jsonObject.put("TitleID",1);
            }
            else{
                jsonObject.put("GenderID",2);
                jsonObject.put("TitleID",2);
            }

            jsonObject.put("MaritalStatusID",null);
            jsonObject.put("PanCard",null);
            jsonObject.put("AadharCard",null);
            jsonObject.put("Mobile1",etMobileNumber.getText().toString().trim());
            jsonObject.put("Mobile2",null);
            jsonObject.put("Email1",etEmailId.getText().toString().trim());
            jsonObject.put("Email2",null);
            // UserTypes is a one-element array holding 9.
            JSONArray jsonArray=new JSONArray();
            jsonArray.put(9);
            jsonObject.put("UserTypes",jsonArray);

            CustomJsonObjectRequest customJsonObjectRequest=new CustomJsonObjectRequest(RegistrationActivity.this);
            AppController.getInstance().addToRequestQueue(customJsonObjectRequest.getJSONObject(Request.Method.POST, URLConstant.REGISTRATION_URL, jsonObject, new VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject response) {
                    Log.d("response",""+response.toString() );
                    try{
                        // Success depends only on "OTPRequestID" being present. If it is absent,
                        // getString throws and the handler shows the failure toast. This activity
                        // is not finished, so Back from verification returns here.
                        String otpRequestId = response.getString("OTPRequestID");
                        Toast.makeText(RegistrationActivity.this,"Registraion is successful",Toast.LENGTH_SHORT).show();
                        Intent intentOtpVerification = new Intent(RegistrationActivity.this, OtpVerificationActivity.class);
                        intentOtpVerification.putExtra("OTPRequestID",otpRequestId);
                        startActivity(intentOtpVerification);

                    } catch (Exception e){
                        Toast.makeText(RegistrationActivity.this,"Registration could not be completed, please try again",Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.d("error",""+volleyError.getMessage() );
                }
            }));
        }catch (Exception e){
            Log.d("exception",""+e.toString() );
        }
    }

    /**
     * Declared static so it can be recreated by the fragment manager without an enclosing
     * activity. For the same reason it writes through the static etDOB field.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * Receives a zero-based month from the dialog, consistent with the default set in
         * onCreate.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Show the chosen date in the date of birth field
            etDOB.setText(Utils.formatDate(year,month,day));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intentBack=new Intent(RegistrationActivity.this, LoginActivity.class);
        startActivity(intentBack);
    }
}
