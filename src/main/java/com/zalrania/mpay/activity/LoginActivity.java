/*
 * Presents a sign-in form. On create it removes any stored "user_token", so reaching this screen
 * signs the user out. Submitting checks both fields and connectivity, then posts the user name
 * (with spaces removed) and the password as JSON through the app's shared request queue. The
 * asynchronous callback does one of two things. If the server rejects the login, it shows the
 * first server error on the password field. Otherwise it stores the token, display name and user
 * name in shared preferences and replaces this screen with the dashboard. The forgot-password and
 * sign-up links open their own screens and close this one.
 */
package com.zalrania.mpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zalrania.mpay.R;
import com.zalrania.mpay.app.AppController;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.preference.AppSharedPreference;
import com.zalrania.mpay.utils.Utils;
import com.zalrania.mpay.utils.ValidationUtils;
import com.zalrania.mpay.volley.CustomJsonObjectRequest;
import com.zalrania.mpay.volley.VolleyCallback;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView txtForgotPassword,txtSignUp;
    private EditText etLoginPassword,etLoginUser;
    RelativeLayout passwordRow;
    Button submit;
    /**
     * Loaded once in onCreate and played on both input fields, both when local checks fail and
     * when the server rejects the login.
     */
    Animation shake;
    TextInputLayout tiUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etLoginPassword=(EditText)findViewById(R.id.activity_login_et_password);
        etLoginUser=(EditText)findViewById(R.id.activity_login_et_user_name);
        txtForgotPassword=(TextView)findViewById(R.id.activity_login_txt_forgot_password);
        txtSignUp=(TextView)findViewById(R.id.activity_login_txt_sign_up);
        submit=(Button)findViewById(R.id.activity_login_btn_submit);
        shake= AnimationUtils.loadAnimation(this,R.anim.shake);

        tiUser=(TextInputLayout)findViewById(R.id.activity_login_til_user_name);

        submit.setOnClickListener(this);
        txtForgotPassword.setOnClickListener(this);
        txtSignUp.setOnClickListener(this);

        //Signout operation
        if(AppSharedPreference.getString("user_token","",LoginActivity.this).length()>0){
            // The removal runs only when a non-empty token is stored, so a fresh install with no
            // token skips it.
            AppSharedPreference.remove("user_token",LoginActivity.this);
        }
    }


    /**
     * Builds the body {"Username": userName, "Password": password} and queues a POST to the login
     * URL. The call returns at once, and the result is handled later in the VolleyCallback. An
     * exception while building or queuing the request is only logged.
     */
    private void validateLogin(String userName, String password) {
        try{
            JSONObject jsonObject=new JSONObject();

            jsonObject.put("Username",userName);
            jsonObject.put("Password",password);

            CustomJsonObjectRequest customJsonObjectRequest=new CustomJsonObjectRequest(LoginActivity.this);
            // The request object built by CustomJsonObjectRequest goes to the queue owned by the
            // AppController singleton, so it is sent off the UI thread and answered through the
            // callback below.
            AppController.getInstance().addToRequestQueue(customJsonObjectRequest.getJSONObject(Request.Method.POST, URLConstant.LOGIN_URL, jsonObject, new VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject response) {

                    try{
                        // Failure is signalled by the "HasError" flag in the JSON body rather than
                        // by the transport. Only the first element of "Errors" is shown. For
                        // example, Errors [{"ErrorMessage":"A"},{"ErrorMessage":"B"}] puts "A" on
                        // the password field.
                        if(response.getBoolean("HasError")){
                            JSONArray jsonArray=response.getJSONArray("Errors");
                            etLoginPassword.startAnimation(shake);
                            etLoginUser.startAnimation(shake);
                            etLoginPassword.setError(jsonArray.getJSONObject(0).getString("ErrorMessage"));
                            // Only the password is cleared, so the user can retry without retyping
                            // the user name.
                            etLoginPassword.setText("");
                        }else{
                            AppController.getInstance().getAppSharedPreference().setToken("");
                            // getString throws if "UserToken" or "DisplayName" is absent. The
                            // handler below then skips the remaining writes and the navigation, so
                            // a token may be stored without the later keys.
                            AppSharedPreference.putString("user_token",response.getString("UserToken"),LoginActivity.this);
                            AppSharedPreference.putBoolean("",true,LoginActivity.this);
                            AppSharedPreference.putString("display_username",response.getString("DisplayName"),LoginActivity.this);
                            // The user name that signed in is stored, replacing an earlier one.
                            AppSharedPreference.putString("username",userName,LoginActivity.this);

                            // Finishing after starting the dashboard removes login from the back
                            // stack, so Back does not return here.
                            Intent intentDashboard = new Intent(LoginActivity.this, DashBoardActivity.class);
                            startActivity(intentDashboard);
                            finish();
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            }));
        }catch(Exception e){
            Log.d("exception",e.toString() );
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves the submit button and both text links, and dispatches on the clicked
        // view's id.
        switch (view.getId()){
            case R.id.activity_login_btn_submit:
                Utils.hideSoftKeyboard(LoginActivity.this);
                // The && short-circuits, so the password field is checked only after the user name
                // passes. Each negated call lets the flow continue only when it returns false.
                if(!ValidationUtils.checkEmptyField(etLoginUser,"User Code/Mobile No. is required !",this) &&
                      !ValidationUtils.checkEmptyField(etLoginPassword,"Password is required",this) ){
                    if(etLoginPassword.getText().length() > 0 && etLoginUser.getText().length() > 0){
                        if(Utils.isConnectingToInternet(LoginActivity.this)) {
                            // Every space is stripped from the user name, e.g. "12 34" becomes
                            // "1234", while the password is sent exactly as typed.
                            validateLogin(etLoginUser.getText().toString().replaceAll(" ", ""), etLoginPassword.getText().toString());
                        }else{
                            Utils.displayAlertNoInternetConnection(LoginActivity.this);
                        }
                    }else{
                        etLoginPassword.startAnimation(shake);
                        etLoginUser.startAnimation(shake);
                    }
                }

                break;
            case R.id.activity_login_txt_forgot_password:
                // Like the sign-up branch, this finishes the login screen after starting the next
                // one.
                Intent intentForgotPassword=new Intent(LoginActivity.this,ForgotPasswordActivity.class);
                startActivity(intentForgotPassword);
                finish();
                break;
            case R.id.activity_login_txt_sign_up:
                startActivity(new Intent(LoginActivity.this,RegistrationActivity.class));
                finish();
                break;
        }
    }
}
