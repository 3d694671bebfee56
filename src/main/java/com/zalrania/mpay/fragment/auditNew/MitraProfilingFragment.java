/*
 * Looks up a bank mitra by code, shows the returned details, tracks the device position on an
 * embedded map, and posts the mitra's id, contact details and current coordinates to the server. A
 * search fills mCspId and the contact fields from the first result, and location callbacks fill
 * latitude and longitude. Submit reads both and stays blocked until each is set. A successful post
 * stores the server result in AppConstant.AUDITID and replaces the audit frame with
 * StatutoryComplianceFragment. Location updates start once fine-location permission is held and
 * are removed when the view is destroyed.
 */
package com.zalrania.mpay.fragment.auditNew;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.zalrania.mpay.Interfaces.OnFinishAndRestart;
import com.zalrania.mpay.Interfaces.OnRefreshDialogInterface;
import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.LoginActivity;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.constant.AppConstant;
import com.zalrania.mpay.model.bankmitrasearch.ResponseFromServerBankMitraSearch;
import com.zalrania.mpay.model.bankmitrasearch.ResultItem;
import com.zalrania.mpay.model.cspLocationResponse.ResponseFromServerCspLocation;
import com.zalrania.mpay.model.cspLocationResponse.SendCspLoaction;
import com.zalrania.mpay.newtworking.ApiClient;
import com.zalrania.mpay.newtworking.ApiService;
import com.zalrania.mpay.utils.UtilityMethods;
import com.zalrania.mpay.utils.Utils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own listener for three callbacks: the session-expiry dialog gets it as
 * OnFinishAndRestart, the empty-search dialog gets it as OnRefreshDialogInterface, and the map
 * fragment gets it as OnMapReadyCallback.
 */
public class MitraProfilingFragment extends BaseFragment implements OnFinishAndRestart, OnRefreshDialogInterface, OnMapReadyCallback {
    EditText et_bank_mitra_name, et_bank_mitra_date_of_joining, et_bank_mitra_base_branch, et_bank_mitra_bc_location, et_bank_mitra_bc_point_adress, et_bank_mitra_mobile_number, et_bank_mitra_email_id,et_bank_mitra_ssa,et_bank_mitra_rular,et_bank_mitra_sp_name;
    private EditText et_bank_mitra_code;
    TextView headerText;
    ImageView iv_serach;
    private Button btn_submit;
    Button fragment_header_back_btn;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    private Location mCurrentLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    GoogleMap googleMapMain;
    SupportMapFragment mapFrag;
    private Marker mCustomerMarker;
    /**
     * Stays 0.0 until the first location fix arrives; validationforSubmit rejects any latitude
     * below 1, so submit waits for a fix.
     */
    double latitude = 0.0;
    LatLng mypoint;
    double longitude = 0.0;
    private LinearLayout line_refresh_map;
    /**
     * Is -1 until showData copies the first search result's id, and onDialogrefresh sets it to 0;
     * both values fail the mCspId < 1 check in validationforSubmit.
     */
    int mCspId = -1;
    String mCspMobileNUmber="";
    String mCspEmailId="";
    /**
     * Holds the latest search result list; getCspData clears it and then replaces the reference
     * with the list from the response.
     */
    List<ResultItem> result = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mitra_profiling, container, false);
        headerText = (TextView) view.findViewById(R.id.fragment_header_tv);
        headerText.setText("Bank Mitra Profiling");
        fragment_header_back_btn = (Button) view.findViewById(R.id.fragment_header_back_btn);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        et_bank_mitra_code = (EditText) view.findViewById(R.id.et_bank_mitra_code);
        et_bank_mitra_name = (EditText) view.findViewById(R.id.et_bank_mitra_name);
        et_bank_mitra_date_of_joining = (EditText) view.findViewById(R.id.et_bank_mitra_date_of_joining);
        et_bank_mitra_base_branch = (EditText) view.findViewById(R.id.et_bank_mitra_base_branch);
        et_bank_mitra_bc_location = (EditText) view.findViewById(R.id.et_bank_mitra_bc_location);
        et_bank_mitra_bc_point_adress = (EditText) view.findViewById(R.id.et_bank_mitra_bc_point_adress);
        et_bank_mitra_mobile_number = (EditText) view.findViewById(R.id.et_bank_mitra_mobile_number);
        et_bank_mitra_email_id = (EditText) view.findViewById(R.id.et_bank_mitra_email_id);
        et_bank_mitra_ssa = (EditText) view.findViewById(R.id.et_bank_mitra_ssa);
        et_bank_mitra_rular = (EditText) view.findViewById(R.id.et_bank_mitra_rular);
        et_bank_mitra_sp_name = (EditText) view.findViewById(R.id.et_bank_mitra_sp_name);
        line_refresh_map = (LinearLayout) view.findViewById(R.id.line_refresh_map);
        iv_serach = (ImageView) view.findViewById(R.id.iv_serach);
        // Both location clients are bound to the hosting activity, which is attached while
        // onCreateView runs.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mSettingsClient = LocationServices.getSettingsClient(getActivity());

        mLocationRequest = new LocationRequest();
        // Asks for a fix every 5000 ms, accepts none faster, at high accuracy; each delivered
        // batch reaches mLocationCallback.
        mLocationRequest.setInterval(5 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validationforSubmit returns true when something is missing, so the upload runs
                // only when it returns false.
                if (!validationforSubmit()) {
                    uplaoadCspDataWithLatLong();
                }
            }
        });
        fragment_header_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    // Back asks for exit confirmation through a dialog instead of leaving at once.
                    dialogWithDismiss("", getResources().getString(R.string.exit_confirmation));
                }
            }
        });

        // The map is a child fragment of this layout; googleMapMain stays null until onMapReady,
        // and the location callback skips drawing until then.
        mapFrag = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFrag.getMapAsync(this);
        iv_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code only marks the field with an error and focuses it; no request is
                // sent.
                if (et_bank_mitra_code.getText().toString().isEmpty()) {
                    et_bank_mitra_code.setError(getString(R.string.error_bank_mitra_code));
                    et_bank_mitra_code.requestFocus();
                } else {
                    getCspData(et_bank_mitra_code.getText().toString());
                }

            }
        });
        line_refresh_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocationUpdates();
            }
        });

        // A code passed in the arguments is searched at once, since performClick runs the same
        // listener as a tap; without a "cspCode" entry the field stays empty and the click shows
        // the code error instead.
        if (getArguments() != null) {
            String cspCode = getArguments().getString("cspCode");
            et_bank_mitra_code.setText(cspCode);
            iv_serach.performClick();

        }

        // Runs on every location batch: it updates latitude, longitude and mypoint, which the
        // submit path reads later.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // getLastLocation is the newest fix in the batch and can be null, so every use
                // below is guarded.
                mCurrentLocation = locationResult.getLastLocation();
                if (mCurrentLocation != null) {
                    latitude = mCurrentLocation.getLatitude();
                    longitude = mCurrentLocation.getLongitude();
                    mypoint = new LatLng(latitude, longitude);
                    // A fix of exactly 0.0 on either axis is treated as no fix, and the marker is
                    // left as it was; so is a fix before the map is ready.
                    if (latitude != 0.0 && longitude != 0.0 && googleMapMain != null) {

                        // Replace the previous marker with one at the latest position
                        if (mCustomerMarker != null) {
                            mCustomerMarker.remove();
                        }
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(mypoint);
                        markerOptions.title("Your Location here");
                        // Zoom 17 frames a few streets around the fix; with updates every 5 s the
                        // camera re-centres on each new position.
                        googleMapMain.animateCamera(CameraUpdateFactory.newLatLngZoom(mypoint, 17.0f));
                        mCustomerMarker = googleMapMain.addMarker(markerOptions);
                        mCustomerMarker.showInfoWindow();
                    }

                }
            }
        };

        // Runs after mLocationCallback is assigned, because startLocationUpdates registers that
        // field; calling it earlier would register a null callback.
        checkLocationPermission();

        return view;

    }

    /**
     * checkLocationPermission asks with this request code, so its result is handled by this case
     * in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Handles only the request code sent by checkLocationPermission; other codes fall through the
     * switch and do nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isforegroundAllowed = false;
        boolean isbackgroundAllowed = false;
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION:
                for (int index = 0; index < permissions.length; index++) {
                    if (permissions[index].equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so a result of 0 or
                        // more counts as granted.
                        if (grantResults[index] >= 0) {
                            Toast.makeText(getActivity(), "Foreground location permission allowed", Toast.LENGTH_SHORT).show();
                            isforegroundAllowed = true;
                        }else
                        {
                            Toast.makeText(getActivity(), "Location Permission denied", Toast.LENGTH_SHORT).show();

                            // A denied fine-location grant ends the loop, so any later entries in
                            // the result are not read.
                            break;
                        }
                    } else if (permissions[index].equalsIgnoreCase("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                        if (grantResults[index] >= 0) {
                            Toast.makeText(getActivity(), "Background location location permission allowed", Toast.LENGTH_SHORT).show();
                            isforegroundAllowed = true;
                            isbackgroundAllowed = true;
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "Background location location permission denied", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
                // Updates start only when foreground access was granted and no background grant
                // was reported in this same result.
                if(isforegroundAllowed && !isbackgroundAllowed)
                {
                    startLocationUpdates();


                }
                return;
        }
    }
    /**
     * If fine location is not yet held, it asks for it and the answer arrives in
     * onRequestPermissionsResult; otherwise updates start immediately.
     */
    public void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The fragment's own requestPermissions is used so the result is routed back to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},MY_PERMISSIONS_REQUEST_LOCATION);
        } else {
            startLocationUpdates();
        }
    }

    /**
     * Returns true to block submission and shows one alert: a missing search is reported before a
     * missing location. Example: a search done but no fix yet leaves latitude 0.0, giving
     * "Location Not Found Refresh Location".
     */
    private boolean validationforSubmit() {
        if (mCspId < 1) {
            showAlertDialog("Please Search Csp");
            return true;
        }
        // Any latitude under 1 counts as no location, including the initial 0.0 and, for example,
        // 0.5.
        if (latitude < 1) {
            showAlertDialog("Location Not Found Refresh Location");
            return true;
        }
        return false;
    }

    private void moveToFragment() {
        StatutoryComplianceFragment statutoryComplianceFragment = new StatutoryComplianceFragment();
        // Replaces whatever is in the activity's audit_frame container, so the hosting activity's
        // layout must contain that id.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.audit_frame, statutoryComplianceFragment);
        // commitAllowingStateLoss does not throw if the activity state is already saved, which can
        // happen because this runs from a network callback.
        ft.commitAllowingStateLoss();
    }


    /**
     * Shows progress, fetches the mitra for the code, and on success fills the form through
     * showData; errors, empty results and missing bodies each get their own dialog or snackbar.
     */
    private void getCspData(String cspcode) {
        showProgressDialog();
        // The shared static retrofit field is cleared before each request, so getClientWithToken
        // is always reached with no earlier instance set.
        ApiClient.retrofit = null;
        ApiClient.getClientWithToken().create(ApiService.class).getCspCodeDetails(cspcode).enqueue(new Callback<ResponseFromServerBankMitraSearch>() {
            @Override
            public void onResponse(Call<ResponseFromServerBankMitraSearch> call, Response<ResponseFromServerBankMitraSearch> response) {
                try {
                    ResponseFromServerBankMitraSearch mResponseFromServer = response.body();
                    hideProgressDialog();
                    if (mResponseFromServer != null) {
                        if (mResponseFromServer.isHasError()) {
                            // Only the first error is read; a case-insensitive match on the
                            // credentials message opens the session-expiry dialog, whose finish
                            // path is this fragment's finishAndRestart.
                            String errorMessage = mResponseFromServer.getErrors().get(0).getErrorMessage();
                            if (errorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.",  MitraProfilingFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(),"Error",errorMessage);
                            }

                        } else {
                          if (mResponseFromServer.getResult() != null) {
                              Utils.hideSoftKeyboard(getActivity());
                              // The old list is emptied before the reference is swapped for the
                              // response list.
                              result.clear();
                              result=mResponseFromServer.getResult();

                              if(result.size()>0)
                            {
                                showData(result);
                            }else
                            {
                                // An empty list opens a refresh dialog with this fragment as
                                // listener, so onDialogrefresh can reset the form.
                                UtilityMethods.omRefresHdialog(getActivity(),"No Bank Mitra Found!",MitraProfilingFragment.this);

                            }

                          } else {
                            showAlertDialog("No Bank Mitra Found!");
                          }
                        }
                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }


                } catch (Exception e) {
                    // Exceptions here are only logged; the progress dialog was already hidden
                    // before parsing started.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseFromServerBankMitraSearch> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                // A network failure only hides the progress dialog; no message is shown to the
                // user.
                hideProgressDialog();

            }
        });
    }

    /**
     * Combines state from two sources: the id, mobile and email saved by showData, and the
     * coordinates saved by the location callback.
     */
    private void uplaoadCspDataWithLatLong() {
        showProgressDialog();
        SendCspLoaction mSendCspLoaction=new SendCspLoaction();
        mSendCspLoaction.setCspId(mCspId);
        // Coordinates are sent as decimal strings, for example 12.9716 becomes "12.9716".
        mSendCspLoaction.setLatitude(String.valueOf(latitude));
        mSendCspLoaction.setLongitude(String.valueOf(longitude));
        mSendCspLoaction.setMobileNo(mCspMobileNUmber);
        mSendCspLoaction.setEmailID(mCspEmailId);


        ApiClient.retrofit = null;
        ApiClient.getClientWithToken().create(ApiService.class).postDataForCspLocation(mSendCspLoaction).enqueue(new Callback<ResponseFromServerCspLocation>() {
            @Override
            public void onResponse(Call<ResponseFromServerCspLocation> call, Response<ResponseFromServerCspLocation> response) {
                try {
                    ResponseFromServerCspLocation mResponseFromServer = response.body();
                    hideProgressDialog();
                    if (mResponseFromServer != null) {
                        if (mResponseFromServer.isHasError()) {
                            String errorMessage = mResponseFromServer.getErrors().get(0).getErrorMessage();
                            if (errorMessage.equalsIgnoreCase("Please verify that the provided credentials are correct")) {
                                UtilityMethods.SessionExpireDialog(getActivity(), "Exit", "Your session has been expire please try again.",  MitraProfilingFragment.this);
                            } else {
                                UtilityMethods.showCommonErrorDialog(getActivity(),"Error",errorMessage);
                            }

                        } else {
                            if (mResponseFromServer != null) {

                                // The server result is stored in the static AppConstant.AUDITID
                                // before the switch, so it is set by the time the next fragment is
                                // created.
                                AppConstant.AUDITID =mResponseFromServer.getResult();

                                moveToFragment();

                            } else {
                                showSnackBar(getResources().getString(R.string.errorMessage));
                            }
                        }
                    } else {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }


                } catch (Exception e) {
                    // Unlike the search path, a parsing exception here also hides progress and
                    // shows the generic error while the fragment is still attached.
                    e.printStackTrace();
                    hideProgressDialog();
                    if (getActivity() != null) {
                        showSnackBar(getResources().getString(R.string.errorMessage));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseFromServerCspLocation> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
                hideProgressDialog();
                // getResources throws when the fragment is detached, so the message is shown only
                // while an activity is present.
                if (getActivity() != null) {
                    showSnackBar(getResources().getString(R.string.errorMessage));
                }

            }
        });
    }


    /**
     * Uses only the first item of the list; its id, mobile and email are kept for the upload, and
     * the joining date is reformatted by UtilityMethods before display.
     */
    private void showData(List<ResultItem> result) {
        ResultItem mResultItem=result.get(0);
        mCspId=mResultItem.getCspId();
        mCspMobileNUmber=mResultItem.getMobileNo();
        mCspEmailId=mResultItem.getEmailID();
        et_bank_mitra_name.setText(mResultItem.getCspName());
        et_bank_mitra_date_of_joining.setText(UtilityMethods.convertStringDateToDateFormat(mResultItem.getDateofJoining()));
        et_bank_mitra_bc_location.setText(mResultItem.getBCLocation());
        et_bank_mitra_base_branch.setText(mResultItem.getBranchName());
        et_bank_mitra_bc_point_adress.setText(mResultItem.getAddress1());
        et_bank_mitra_mobile_number.setText(mResultItem.getMobileNo());
        et_bank_mitra_email_id.setText(mResultItem.getEmailID());
        et_bank_mitra_ssa.setText(mResultItem.getSSA());
        et_bank_mitra_rular.setText(mResultItem.getRural());
        et_bank_mitra_sp_name.setText(mResultItem.getServiceProviderName());
        // The submit button appears once a mitra is loaded.
        btn_submit.setVisibility(View.VISIBLE);

    }

    //Location-section-start
    private void startLocationUpdates() {

        // The permission is checked again because this is also reached from the refresh control
        // and the permission result; without it an alert is shown and nothing is registered.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showAlertDialog("Please allow location !!");
            return;
        }
        // A null looper delivers callbacks on the calling thread's looper, here the main thread,
        // so the callback can update the map directly.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);


    }
    //Location-section-end


    @Override
    public void finishAndRestart() {
        // Reached from the session-expiry dialog; it clears the task and opens LoginActivity.
        clearAndRestart(getActivity(), LoginActivity.class);
    }

    @Override
    public void onDialogrefresh() {
        // 0 fails the mCspId < 1 check, so submit keeps alerting until a new search succeeds; the
        // code field itself is kept.
        mCspId = 0;
        et_bank_mitra_name.setText("");
        et_bank_mitra_date_of_joining.setText("");
        et_bank_mitra_bc_location.setText("");
        et_bank_mitra_base_branch.setText("");
        et_bank_mitra_bc_point_adress.setText("");
        et_bank_mitra_mobile_number.setText("");
        et_bank_mitra_email_id.setText("");
        et_bank_mitra_ssa.setText("");
        et_bank_mitra_rular.setText("");
        et_bank_mitra_sp_name.setText("");
        btn_submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing the map lets the location callback start drawing markers from the next fix on.
        googleMapMain = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(true);
    }

    @Override
    public void onDestroyView() {
        // Removing updates here stops the callback from touching the map and fields after the view
        // is gone.
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        super.onDestroyView();
    }


}
