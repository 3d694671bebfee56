/*
 * Builds Volley requests that show a progress bar, send the stored user token as a header, and
 * pass results to a VolleyCallback. getJSONObject only returns the configured request, so the
 * caller must still add it to a request queue. Responses pass straight to the callback when the
 * context's simple class name is LoginActivity. Otherwise the body's HasError flag is checked
 * first: error code 4001 opens the login screen and finishes the activity, and other errors are
 * shown as a toast without reaching the callback.
 */
package com.zalrania.mpay.volley;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrania.mpay.activity.LoginActivity;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.preference.AppSharedPreference;
import com.zalrania.mpay.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class CustomJsonObjectRequest {
    private static final String TAG = "response";
    private Context context;
    private String url;

    public CustomJsonObjectRequest(Context context) {
        this.context = context;
    }

    public JsonObjectRequest getJSONObject(int permission_type, String url, JSONObject jsonObject, VolleyCallback volleyCallback) {
        // Hiding first clears a bar left by an earlier call before this request shows its own;
        // both listeners hide it again when the request ends.
        Utils.hideProgressBar();
        Utils.showProgressBar(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(permission_type, url, jsonObject, new Response.Listener<JSONObject>() {

            @SuppressLint("LogNotTimber")
            @Override
            public void onResponse(JSONObject response) {
                Utils.hideProgressBar();
                Log.d(TAG, response.toString());

                try {
                    // The match is on the exact simple name, so a subclass of the login screen
                    // with another name takes the error-checking branch.
                    String className = context.getClass().getSimpleName();
                    if (className.equals("LoginActivity")) {
                        volleyCallback.onSuccessResponse(response);
                    } else {
                        // If HasError or Errors is missing, or Errors is empty, a JSONException
                        // goes to the catch below and the callback is never called.
                        if (response.getBoolean("HasError")) {
                            JSONArray jsonArray = response.getJSONArray("Errors");
                            String error_msg = jsonArray.getJSONObject(0).getString("ErrorMessage");

                            int errorcode = jsonArray.getJSONObject(0).getInt("ErrorCode");
                            // 4001: session no longer valid, send the user back to login
                            if (errorcode == 4001) {
                                // With a non-Activity context, a 4001 response does nothing
                                // visible and does not reach the callback.
                                if (context instanceof Activity) {
                                    Intent ilogin = new Intent(context, LoginActivity.class);
                                    context.startActivity(ilogin);
                                    ((Activity) context).finish();
                                }
                            } else {
                                Toast.makeText(context, error_msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            volleyCallback.onSuccessResponse(response);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only printed, so the caller gets neither success nor
                    // error.
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.hideProgressBar();
                if (error.networkResponse == null) {
                    error.getClass().equals(TimeoutError.class);
                }

                // Every transport failure, with or without a network response, is handed to the
                // caller.
                volleyCallback.onErrorResponse(error);

            }
        }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();

                // The token is read twice; an empty stored value sends no UserToken header, so the
                // map returned is empty.
                if (AppSharedPreference.getString("user_token", "", context).length() > 0) {
                    params.put("UserToken", AppSharedPreference.getString("user_token", "", context));
                }

                return params;

            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }
        };


        // One retry with a backoff multiplier of 1, so under Volley's rule the retry waits twice
        // the timeout, e.g. a 30000 ms timeout becomes 60000 ms.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(URLConstant.CONNECTION_TIME_OUT, 1, 1));

        return jsonObjectRequest;
    }

    public JsonArrayRequest getJSONArray(int permission_type, String url, JSONObject jsonObject, VolleyCallback volleyCallback) {
        // This constructor makes a GET request; its listeners log the result and hide the progress
        // bar.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

            @SuppressLint("LogNotTimber")
            @Override
            public void onResponse(JSONArray response) {
                Log.d(TAG, response.toString());
                Utils.hideProgressBar();
            }
        }, new Response.ErrorListener() {

            @SuppressLint("LogNotTimber")
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Utils.hideProgressBar();

            }
        });

        return jsonArrayRequest;
    }

}
