/*
 * Collects a branch manager's details for an audit, prefilled from the server for the "auditUID"
 * fragment argument, optionally attaches the device's GPS position shown on a map, and posts the
 * form before moving to the confirmation screen. onCreateView binds the views, runs init to build
 * the location client, callback and request, and then calls loadBranchData; the radio group shows
 * or hides the map. Location arrives asynchronously: startLocationUpdates registers
 * mLocationCallback, which only stores mCurrentLocation. getCurrentLocation later copies that into
 * latitude, longitude and mypoint, which initializeLiveMap and uploadBranchData read. onResume and
 * the refresh button restart updates, and onPause removes them.
 */
package com.zalrania.mpay.fragment.audit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.preference.AppSharedPreference;
import com.zalrania.mpay.utils.Utils;
import com.zalrania.mpay.utils.ValidationUtils;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuditBranchFragment extends Fragment implements View.OnClickListener {

    Button btnHeaderBack;
    View header;
    GoogleMap googleMapMain;
    SupportMapFragment mapFrag;
    /**
     * Both start at 0.0 and change only in getCurrentLocation. A zero in either is read as "no fix
     * yet" by the submit check and by the map marker, so an exact zero coordinate also counts as
     * missing.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    /**
     * Static, so it is shared across instances. It is assigned in the same step as latitude and
     * longitude, which is why initializeLiveMap can use it once both are non-zero.
     */
    static LatLng mypoint;
    private Button btnSubmit;
    private TextView headerText;
    private EditText etManagerName, etManagerMobile, etManagerEmail, etManagerLinkBranchCode, etManagerRemark;
    private RelativeLayout rlBranchMapPreview;
    private Spinner spnPoint14;
    private RadioGroup rgManagerLocation;
    private CheckBox chkDisclaimer;
    private ScrollView scrollViewBranch;
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    /**
     * Half the normal interval, 10000 / 2 = 5000 ms: the shortest gap at which this request
     * accepts updates.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;

    private SettingsClient mSettingsClient;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    /**
     * Latest fix written by mLocationCallback. It stays null until the first update arrives, and
     * while it is null getCurrentLocation leaves the coordinates unchanged.
     */
    private Location mCurrentLocation;
    /**
     * Request code passed to startResolutionForResult when the device's location settings need the
     * user's change; the result is delivered to the activity.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_audit_branch, container, false);

        Button button = view.findViewById(R.id.fragment_audit_branch_refresh_map_row).findViewById(R.id.btn_refresh_map);
        // The map is a nested fragment, so it is found through the child fragment manager;
        // initializeLiveMap depends on this reference.
        mapFrag = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));

        header = view.findViewById(R.id.fragment_audit_branch_header);
        headerText = (TextView) header.findViewById(R.id.fragment_header_tv);
        btnHeaderBack = (Button) header.findViewById(R.id.fragment_header_back_btn);

        rlBranchMapPreview = view.findViewById(R.id.fragment_audit_rl_branch_map_location);

        spnPoint14 = view.findViewById(R.id.fragment_audit_spn_point_14);

        etManagerName = view.findViewById(R.id.fragment_audit_et_manager_name);
        etManagerMobile = view.findViewById(R.id.fragment_audit_et_manager_mobile);
        etManagerEmail = view.findViewById(R.id.fragment_audit_et_manager_email);
        etManagerLinkBranchCode = view.findViewById(R.id.fragment_audit_et_manager_link_branch_code);
        etManagerRemark = view.findViewById(R.id.fragment_audit_et_branch_manager_remark);

        chkDisclaimer = view.findViewById(R.id.fragment_audit_branch_chk_confirm_location);
        rgManagerLocation = view.findViewById(R.id.fragment_audit_rg_manager_location);

        btnSubmit = view.findViewById(R.id.fragment_audit_btn_submit);
        scrollViewBranch = view.findViewById(R.id.fragment_audit_sv);

        button.setOnClickListener(this);
        btnHeaderBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        headerText.setText(R.string.fragment_audit_txt_manager_detail);

        // init must run before anything calls getCurrentLocation, because startLocationUpdates
        // uses the settings client, request and callback that init creates.
        init();
        loadBranchData(getActivity());

        // Choosing "Yes" shows the map and asks for a position. Any other answer only hides the
        // map, and uploadBranchData still sends the stored latitude and longitude.
        rgManagerLocation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = radioGroup.findViewById(i);
                String radioButtonText = radioButton.getText().toString();

                // The branch is chosen by the button's displayed text, so the label must read
                // exactly "Yes" both here and in the submit check.
                if (radioButtonText.equals("Yes")) {
                    rlBranchMapPreview.setVisibility(View.VISIBLE);
                    // startLocationUpdates works asynchronously, so getCurrentLocation can only
                    // copy a fix delivered by an earlier callback. A newer fix reaches latitude
                    // and longitude on a later call, such as a press of the refresh button.
                    initializeLiveMap();
                    getCurrentLocation();
                } else {
                    rlBranchMapPreview.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        Utils.onTouchScrollViewListenerForCloseFocus(scrollViewBranch);
        // Restarts location updates each time the screen resumes; onPause removes them through the
        // same mLocationCallback.
        getCurrentLocation();
        initializeLiveMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * Sends the form through Utils.getAPIResponse and opens the confirmation screen when the
     * reply's HasError is false. If building the request throws, the outer catch ends the method
     * with nothing sent and no message shown.
     */
    private void uploadBranchData(Context context) {
        try {
            JSONObject requestObject = new JSONObject();

            // Maps the spinner label to a score: Excellent to 5, Good to 3 and Poor to 1. Any
            // other label leaves MgrFeedback out of the request. getAuditBranchDetail applies the
            // reverse mapping to spinner positions 0, 1 and 2.
            if (spnPoint14.getSelectedItem().toString().equals("Excellent")) {
                requestObject.put("MgrFeedback", 5);
            } else if (spnPoint14.getSelectedItem().toString().equals("Good")) {
                requestObject.put("MgrFeedback", 3);
            } else if (spnPoint14.getSelectedItem().toString().equals("Poor")) {
                requestObject.put("MgrFeedback", 1);
            }

            // AuditUID comes from the "audit_uid" preference with an empty default, not from the
            // "auditUID" argument that loadBranchData uses.
            requestObject.put("AuditUID", AppSharedPreference.getString("audit_uid", "", context));
            requestObject.put("MgrName", etManagerName.getText().toString());
            requestObject.put("MgrMobile", etManagerMobile.getText().toString());
            requestObject.put("MgrEmail", etManagerEmail.getText().toString());
            requestObject.put("BranchCode", etManagerLinkBranchCode.getText().toString());
            requestObject.put("MgrRemarks", etManagerRemark.getText().toString());
            // The coordinates are sent whatever the location answer. When the answer is not "Yes",
            // they are 0.0 or whatever fix was copied earlier.
            requestObject.put("BranchLat", latitude);
            requestObject.put("BranchLon", longitude);

            Utils.getAPIResponse(1, context, requestObject, URLConstant.AUDIT_BRANCH_URL, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.d("auditlist", response.toString());

                        // The screen only advances when HasError is false. Otherwise, or when
                        // parsing fails, a message is shown and the screen stays.
                        boolean hasError = jsonObject.getBoolean("HasError");
                        if (!hasError) {
                            moveToAuditConfirmScreen();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_header_back_btn: {
                // Pops the back stack only when Utils.hideSoftKeyboard returns false; when it
                // returns true, the press does nothing more.
                if (!Utils.hideSoftKeyboard(getActivity())) {
                    getFragmentManager().popBackStack();
                }
                break;
            }

            case R.id.btn_refresh_map: {
                // Copies any fix already received before redrawing, so the map marker uses the
                // newest stored coordinates.
                getCurrentLocation();
                initializeLiveMap();
                break;
            }

            case R.id.fragment_audit_btn_submit: {
                Utils.hideSoftKeyboard(getActivity());

                // Each check returns true when its field fails, and || stops at the first failure,
                // so each press shows only one message. The checks run in this order: name, mobile
                // empty, mobile format, email empty, email format, branch code. The remark and the
                // feedback spinner are not checked.
                if (ValidationUtils.checkEmptyField(etManagerName, "Enter manager name please", getActivity())
                        || ValidationUtils.checkEmptyField(etManagerMobile, "Please enter mobile number", getActivity())
                        || ValidationUtils.isValidPhone(etManagerMobile, "Valid Mobile No. is required!", getActivity())
                        || ValidationUtils.checkEmptyField(etManagerEmail, "Required!", getActivity())
                        || ValidationUtils.isValidEmail(etManagerEmail, "Valid Email ID is required!", getActivity())
                        || ValidationUtils.checkEmptyField(etManagerLinkBranchCode, "Please enter Branch Code", getActivity())) {
                    // the failing check has already reported the problem
                } else {
                    RadioButton radioButton = getActivity().findViewById(rgManagerLocation.getCheckedRadioButtonId());
                    // With no answer checked there is no button: that counts as not "Yes".
                    String radioButtonText = radioButton == null ? "" : radioButton.getText().toString();

                    // A "Yes" answer also needs the disclaimer ticked and both coordinates
                    // non-zero. For example, if the box is ticked but no fix has been copied yet,
                    // latitude is 0.0 and the user is asked to refresh the map instead of
                    // submitting.
                    if (radioButtonText.equals("Yes")) {
                        if (!chkDisclaimer.isChecked()) {
                            Toast.makeText(getActivity(), "Please select checkbox to validate location", Toast.LENGTH_SHORT).show();
                        } else {
                            if (latitude == 0 || longitude == 0) {
                                Toast.makeText(getActivity(), "Please Refresh Map", Toast.LENGTH_SHORT).show();
                            } else {
                                if (Utils.isConnectingToInternet(getActivity())) {
                                    uploadBranchData(getActivity());
                                } else {
                                    Utils.displayAlertNoInternetConnection(getActivity());
                                }
                            }
                        }
                    } else {
                        if (Utils.isConnectingToInternet(getActivity())) {
                            uploadBranchData(getActivity());
                        } else {
                            Utils.displayAlertNoInternetConnection(getActivity());
                        }
                    }

                }
                break;
            }
        }
    }

    /**
     * Starts or restarts updates, then copies the most recent stored fix, if any, into latitude,
     * longitude and mypoint. The updates just requested arrive later, so the copied values come
     * from an earlier callback.
     */
    public void getCurrentLocation() {
        startLocationUpdates();
        if (mCurrentLocation != null) {
            latitude = mCurrentLocation.getLatitude();
            longitude = mCurrentLocation.getLongitude();
            mypoint = new LatLng(latitude, longitude);
        }
    }

    /**
     * When the map is ready it is cleared, so repeated calls leave at most one marker, and then it
     * zooms to level 17 over 2000 ms. Only when both coordinates are non-zero does it centre on
     * mypoint and add the "You are here" marker with its info window open.
     */
    private void initializeLiveMap() {
        mapFrag.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.clear();
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(17), 2000, null);
                googleMapMain = googleMap;

                if (latitude != 0 && longitude != 0) {
                    googleMapMain.moveCamera(CameraUpdateFactory.newLatLng(mypoint));
                    googleMapMain.animateCamera(CameraUpdateFactory.zoomTo(17), 2000, null);
                    googleMapMain.addMarker(new MarkerOptions().position(mypoint).title("You are here")).showInfoWindow();
                }
            }
        });
    }

    /**
     * Replaces the content of R.id.frame through DashBoardActivity's static fragment manager and
     * records the transaction on the back stack, so going back returns to this form.
     */
    private void moveToAuditConfirmScreen() {
        DashBoardActivity.fragmentManager.beginTransaction().setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top).replace(R.id.frame, new AuditConfirmationFragment()).addToBackStack(null).commit();
    }

    /**
     * Creates the location and settings clients, the callback, and a high-accuracy request with a
     * 10000 ms interval and a 5000 ms fastest interval. The settings request built from it lets
     * startLocationUpdates check the device settings before registering.
     */
    private void init() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mSettingsClient = LocationServices.getSettingsClient(getActivity());

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Only stores the newest fix of the batch; latitude, longitude and the map change
                // only when getCurrentLocation copies it.
                mCurrentLocation = locationResult.getLastLocation();
            }
        };
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Checks the device's location settings first and registers mLocationCallback only if they are
     * satisfied. The listeners are bound to the activity, so the Tasks library removes them when
     * the activity stops.
     */
    private void startLocationUpdates() {
        mSettingsClient
                .checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        // Activity-bound listeners run on the main thread, so Looper.myLooper()
                        // delivers the updates there. Location permission must already be granted
                        // for this call; the lint warning about it is suppressed above.
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                mLocationCallback, Looper.myLooper());
                    }
                })
                .addOnFailureListener(getActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Reads the status code by treating the failure as an ApiException. Only
                        // the two codes below are handled, and any other code does nothing.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            // Opens the system prompt for changing location settings. No updates
                            // are registered on this path, so the coordinates stay unchanged until
                            // a later call succeeds.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                Log.i("",
                                        "Location settings are not satisfied. Attempting to upgrade " +
                                                "location settings ");
                                try {
                                    ResolvableApiException rae =
                                            (ResolvableApiException) e;
                                    rae.startResolutionForResult(
                                            getActivity(), REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    Log.i("", "PendingIntent unable to execute request.");
                                }
                                break;
                            // Only logs: the user gets no prompt and no updates are registered.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be " +
                                        "fixed here. Fix in Settings.";
                                Log.e("", errorMessage);
                        }
                    }
                });
    }

    /**
     * Fetches saved data only when arguments exist and the device is online. With no arguments the
     * form stays empty; when offline, an alert is shown instead.
     */
    private void loadBranchData(Context context) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (Utils.isConnectingToInternet(context)) {
                getAuditBranchDetail(bundle.getString("auditUID"), context);
            } else {
                Utils.displayAlertNoInternetConnection(context);
            }
        }
    }

    /**
     * Posts the audit id and fills the form from the first element of Result. Each text field is
     * set only when its key is present and not JSON null, so absent values keep the field's
     * current text. Any exception, such as an empty Result array, is logged and leaves the form as
     * filled so far.
     */
    private void getAuditBranchDetail(String auditUID, Context context) {
        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("AuditUID", auditUID);

            Utils.getAPIResponse(1, context, requestObject, URLConstant.AUDIT_BRANCH_DATA, new Utils.ResponseCallBack() {
                @Override
                public void onCallBackResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        boolean hasError = jsonObject.getBoolean("HasError");
                        if (!hasError) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            JSONObject auditObject = jsonArray.getJSONObject(0);

                            if (!auditObject.isNull("MgrName")) {
                                etManagerName.setText(auditObject.getString("MgrName"));
                            }

                            if (!auditObject.isNull("MgrMobile")) {
                                etManagerMobile.setText(auditObject.getString("MgrMobile"));
                            }

                            if (!auditObject.isNull("MgrEmail")) {
                                etManagerEmail.setText(auditObject.getString("MgrEmail"));
                            }

                            if (!auditObject.isNull("BranchCode")) {
                                etManagerLinkBranchCode.setText(auditObject.getString("BranchCode"));
                            }

                            if (!auditObject.isNull("MgrRemarks")) {
                                etManagerRemark.setText(auditObject.getString("MgrRemarks"));
                            }

                            if (!auditObject.isNull("MgrFeedback")) {
                                // Read as a string and then parsed, so both "3" and 3 are
                                // accepted. The values 5, 3 and 1 select positions 0, 1 and 2, and
                                // any other number keeps the current selection. A value such as
                                // "3.5" throws and is logged, and the text fields above stay
                                // filled.
                                int managerFeedBack = Integer.parseInt(auditObject.getString("MgrFeedback"));

                                if (managerFeedBack == 5) {
                                    spnPoint14.setSelection(0);
                                } else if (managerFeedBack == 3) {
                                    spnPoint14.setSelection(1);
                                } else if (managerFeedBack == 1) {
                                    spnPoint14.setSelection(2);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Log.d("auditBranchexception", ex.toString());
                    }
                }
            });
        } catch (Exception ex) {
        }
    }
}
