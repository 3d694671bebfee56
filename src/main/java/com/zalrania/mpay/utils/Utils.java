package com.zalrania.mpay.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.zalrania.mpay.app.AppController;
import com.zalrania.mpay.constant.AppConstant;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.preference.AppSharedPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: keyboard, connectivity, the one progress bar, the raw
 * string request, dates, images, permissions and the dashboard permission list.
 */
public class Utils {

    private static final String TAG = "Utils";
    private static final String DATE_FORMAT = "dd-MM-yyyy";

    /**
     * Only one progress bar shows at a time; a new request replaces it.
     */
    private static ProgressDialog progressDialog;

    /**
     * Callers get the response body as it came, and parse it and check HasError themselves.
     */
    public interface ResponseCallBack {
        void onCallBackResponse(String response);
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Hides the keyboard of the focused view. Returns true only when a keyboard was open, so a
     * back tap that closes the keyboard leaves the screen where it is.
     */
    public static boolean hideSoftKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        View view = ((Activity) context).getCurrentFocus();
        if (view == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The window insets tell whether the keyboard is on screen before it is hidden.
            WindowInsets insets = view.getRootWindowInsets();
            boolean keyboardOpen = insets != null && insets.isVisible(WindowInsets.Type.ime());
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            return keyboardOpen;
        }
        return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void displayAlertNoInternetConnection(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows a modal "Please wait..." bar over the activity. Nothing shows for a context that is
     * not a running activity.
     */
    public static void showProgressBar(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setOwnerActivity((Activity) context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no bar shows, and only forgets the bar when its activity is already gone.
     */
    public static void hideProgressBar() {
        if (progressDialog != null) {
            Activity owner = progressDialog.getOwnerActivity();
            if (progressDialog.isShowing() && owner != null && !owner.isDestroyed()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Sends a GET (0) or POST (1) with the JSON body, if any, and the stored UserToken header. The
     * callback gets the raw body of every answer; a transport failure only shows a toast.
     */
    public static void getAPIResponse(int method, final Context context, final JSONObject jsonBody, String url, final ResponseCallBack responseCallBack) {
        hideProgressBar();
        showProgressBar(context);
        StringRequest stringRequest = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressBar();
                Log.d(TAG, response);
                responseCallBack.onCallBackResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressBar();
                Log.d(TAG, "" + error);
                Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // Sent only when a non-empty token is stored, as in CustomJsonObjectRequest.
                String token = AppSharedPreference.getString("user_token", "", context);
                if (token.length() > 0) {
                    params.put("UserToken", token);
                }
                return params;
            }

            @Override
            public String getBodyContentType() {
                return URLConstant.APPLICATION_JSON_CONTENT + "; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                if (jsonBody == null) {
                    return null;
                }
                try {
                    return jsonBody.toString().getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }

            /**
             * Reads the body as UTF-8 when the answer names no charset.
             */
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // No retry: a repeated POST would store the same record twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(URLConstant.CONNECTION_TIME_OUT, 0, 1));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Null and the text "null" both become an empty string.
     */
    public static String StringNullFormatter(String value) {
        if (value == null || value.equals("null")) {
            return "";
        }
        return value;
    }

    /**
     * The month is zero based, as date pickers and Calendar give it. For example (1990, 2, 5)
     * gives "05-03-1990".
     */
    public static String formatDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());
    }

    /**
     * Rewrites a date from one pattern to another. A value that does not match the first pattern
     * is returned unchanged.
     */
    public static String changeDateFormat(String fromFormat, String toFormat, String value) {
        try {
            return new SimpleDateFormat(toFormat, Locale.US).format(new SimpleDateFormat(fromFormat, Locale.US).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * A touch on the scroll view itself (not on a field inside it) takes the focus off the
     * focused field and closes the keyboard. The touch is not consumed, so scrolling still works.
     */
    public static void onTouchScrollViewListenerForCloseFocus(final ScrollView scrollView) {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View focused = scrollView.findFocus();
                if (focused != null) {
                    focused.clearFocus();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    /**
     * True when fine location is granted. Otherwise it asks for it and returns false, so the user
     * repeats the action once it is allowed.
     */
    public static boolean checkLocationPermission(Context context, Activity activity) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                AppConstant.PERMISSIONS_FINE_LOCATION);
        return false;
    }

    /**
     * True when writing to external storage is allowed. From Android 10 the app writes only to its
     * own folders, which needs no permission, so the check passes there.
     */
    public static boolean checkExternalStoragePermission(Context context, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                AppConstant.PERMISSIONS_WRITE_EXTERNAL_STORAGE);
        return false;
    }

    /**
     * Base64 (default flags, as elsewhere in the app) of the bitmap compressed as JPEG.
     */
    public static String EncodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The rotation that shows the photo at the path upright, read from its EXIF orientation. An
     * unreadable file gives no rotation.
     */
    public static Matrix getCorrectBitmap(String path) {
        Matrix matrix = new Matrix();
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
            }
        } catch (IOException e) {
            Log.d(TAG, e.toString());
        }
        return matrix;
    }

    /**
     * The OTP from an SMS_RECEIVED intent: the first run of 4 to 8 digits in a message whose
     * sender address contains the given name (any case). Empty when no such message came.
     */
    public static String ReadSms(Intent intent, String sender) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return "";
        }
        Pattern otpPattern = Pattern.compile("\\b\\d{4,8}\\b");
        for (SmsMessage message : messages) {
            if (message == null || message.getOriginatingAddress() == null) {
                continue;
            }
            if (message.getOriginatingAddress().toUpperCase(Locale.US).contains(sender.toUpperCase(Locale.US))) {
                Matcher matcher = otpPattern.matcher(message.getMessageBody());
                if (matcher.find()) {
                    return matcher.group();
                }
            }
        }
        return "";
    }

    /**
     * The tile names ("Name") of the stored GetAccessRights Result array, in its order.
     */
    public static ArrayList<String> getPermissionsNameList(String json) throws JSONException {
        ArrayList<String> names = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            names.add(jsonArray.getJSONObject(i).getString("Name"));
        }
        return names;
    }

    /**
     * The ids ("Value") of the stored GetAccessRights Result array, in its order.
     */
    public static ArrayList<String> getPermissionIds(String json) throws JSONException {
        ArrayList<String> ids = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            ids.add(jsonArray.getJSONObject(i).getString("Value"));
        }
        return ids;
    }

    /**
     * Reports a tap or long press on a row with the row's view and adapter position. It never
     * consumes the touch, so the row's own buttons still get their clicks.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private final GestureDetector gestureDetector;
        private final ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
