/*
 * Collects the one-time code for a pending request. The code is posted together with the
 * "OTPRequestID" extra from the starting intent, and success returns to the login screen. On
 * create it may request phone-state and SMS permissions, builds an SMS broadcast receiver that
 * fills the code field, and starts a 60-second countdown label. The receiver is registered in
 * onResume and unregistered in onPause, so messages are picked up only while the screen is in the
 * foreground. The countdown only changes the label, and submitting stays possible after it ends.
 */
package com.zalrania.mpay.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zalrania.mpay.R;
import com.zalrania.mpay.app.AppController;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.utils.Utils;
import com.zalrania.mpay.volley.CustomJsonObjectRequest;
import com.zalrania.mpay.volley.VolleyCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class OtpVerificationActivity extends AppCompatActivity{
     EditText etOtp;
     String[] permissions;
     TextView tvOtpExpireTime;
     BroadcastReceiver smsReceived;
    /**
     * Action of the platform's incoming-SMS broadcast. It is compared in the receiver, and the
     * same literal builds the filter in onResume.
     */
    public static String SMSRECEIVED="android.provider.Telephony.SMS_RECEIVED";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
        setContentView(R.layout.activity_otp_verification);
        tvOtpExpireTime=(TextView)findViewById(R.id.tv_otp_expire_value);
        etOtp=(EditText)findViewById(R.id.activity_otp_verification_et_otp);
        // The button's only handler; each tap sends a new verification request with the field's
        // current text.
        findViewById(R.id.activity_otp_verification_btn_submit).setOnClickListener(view -> VerifyOtp(OtpVerificationActivity.this));
        CheckForPermissions();
        ReceiveMessage();
        // Runs for 60000 ms and ticks every 1000 ms. The label shows whole seconds by integer
        // division, e.g. 45300 ms remaining displays "45".
        CountDownTimer timer=new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long milliSecondsRemaining) {
                tvOtpExpireTime.setText(""+milliSecondsRemaining/1000);
            }

            @Override
            public void onFinish() {
                // Only the label changes when time runs out; the submit button stays active.
                tvOtpExpireTime.setText("OTP Expired");
            }
        };
        timer.start();


    }


    /**
     * Posts {"OTPRequestID": intent extra, "OTP": typed text}. The id comes from the extra that
     * RegistrationActivity puts on its intent.
     */
    private void VerifyOtp(Context context) {
        try{
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("OTPRequestID",getIntent().getStringExtra("OTPRequestID"));
            jsonObject.put("OTP",etOtp.getText().toString());
            CustomJsonObjectRequest customJsonObjectRequest=new CustomJsonObjectRequest(OtpVerificationActivity.this);
            // The first character of VALIDATE_OTP is dropped before appending it to BASE_URL. When
            // the path begins with a separator that the base already ends with, only one separator
            // remains.
            AppController.getInstance().addToRequestQueue(customJsonObjectRequest.getJSONObject(Request.Method.POST, URLConstant.BASE_URL + URLConstant.VALIDATE_OTP.substring(1), jsonObject, new VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject response) {
                    Log.d("response",response.toString() );
                    try{
                        // Same convention as login: a true "HasError" flag means failure, and only
                        // the first error message is toasted.
                        if(response.getBoolean("HasError")){
                            JSONArray jsonArray=response.getJSONArray("Errors");
                            Toast.makeText(OtpVerificationActivity.this,jsonArray.getJSONObject(0).getString("ErrorMessage"),Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(OtpVerificationActivity.this,"OTP Verification is successful",Toast.LENGTH_SHORT).show();
                            // Finishing here means Back from login does not return to this
                            // verification screen.
                            Intent intentLogin = new Intent(OtpVerificationActivity.this, LoginActivity.class);
                            startActivity(intentLogin);
                            finish();
                        }
                    } catch (Exception e){

                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.d("error",""+volleyError.getMessage());
                }
            }));
        }catch (Exception e){
            Log.d("exception",e.toString());
        }
    }

    /**
     * The array only records whether either permission is missing. When either one is, the request
     * always asks for both permissions together, with request code 0.
     */
    private void CheckForPermissions() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            permissions=new String[2];
            permissions[0]=Manifest.permission.READ_PHONE_STATE;

        }
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_SMS) !=
                PackageManager.PERMISSION_GRANTED) {
            // Created here only if the phone-state check did not already allocate it.
            if(permissions==null)
                permissions=new String[2];
            permissions[1]=Manifest.permission.READ_SMS;
        }
        if(permissions!=null)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_SMS}, 0);
    }

    /**
     * Only builds the receiver; onResume registers it and onPause unregisters it.
     */
    private void ReceiveMessage(){
        smsReceived=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent action is compared with SMSRECEIVED before the message is read.
                if(intent.getAction().equals(SMSRECEIVED)){
                    String otpMessage= Utils.ReadSms(intent,"Fia");
                    // An OTP that Utils.ReadSms extracts replaces the current contents of the
                    // OTP field; an SMS that gave none leaves it.
                    if(otpMessage.length()>0){
                        etOtp.setText(otpMessage);
                    }
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is never left registered while
        // the activity is paused.
        unregisterReceiver(smsReceived);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume. Because onPause unregisters it each time, at most one
        // registration is active.
        registerReceiver(smsReceived,new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
    }
}
