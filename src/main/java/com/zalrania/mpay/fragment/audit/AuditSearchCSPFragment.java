/*
 * Lets an auditor look up a CSP by KO code, shows the returned name, bank and address, tracks the
 * device's position on a Google map, and sends the CSP id with that position to start an audit.
 * onResume attaches a watcher to the KO code field and checks fine location permission; once it is
 * granted, fused location updates fill latitude and longitude and move a "You are here" marker.
 * The search button posts the code to the search URL and fills the fields, cspId and the
 * destination coordinates. Proceed needs both cspId and a non-zero fix, posts them to the send
 * URL, stores the returned audit uid and swaps in the image upload screen. The click handlers read
 * cspId, the coordinates and googleMapMain, which the network, location and map callbacks write.
 */
package com.zalrania.mpay.fragment.audit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalrania.mpay.R;
import com.zalrania.mpay.activity.DashBoardActivity;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.constant.AppConstant;
import com.zalrania.mpay.constant.URLConstant;
import com.zalrania.mpay.preference.AppSharedPreference;
import com.zalrania.mpay.utils.Utils;
import com.zalrania.mpay.utils.ValidationUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own click listener for all four buttons and as the OnMapReadyCallback that
 * receives the map from getMapAsync in onCreateView.
 */
public class AuditSearchCSPFragment extends BaseFragment implements View.OnClickListener, OnMapReadyCallback {
    /**
     * Child map fragment taken from the inflated layout; both getMapAsync calls, in onCreateView
     * and in initializeLiveMap, go through it.
     */
    SupportMapFragment mapFrag;
    Button btnHeaderBack;
    View header;
    private Button btnProceed;
    private TextView headerText;
    private Button btnKOCodeSearch;
    private EditText etKOCode;
    private EditText etCSPName;
    private EditText etCSPBank;
    private EditText etCSPState;
    private EditText etCSPDistrict;
    private EditText etCSPLocation;
    private ScrollView scrollViewCspSearch;


    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult, so that only
     * the answer to this fragment's own location request starts updates.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Null until onMapReady or the refresh callback stores the map; while it is null the location
     * callback keeps the fix but draws nothing.
     */
    GoogleMap googleMapMain;

    /**
     * Null means no successful search since the KO code was last edited; set from the response's
     * CSPID and sent as the audit target.
     */
    private String cspId=null;
    /**
     * Last fix from the location callback; 0.0 on both axes is read as "no fix yet" by the
     * callback, the map refresh and Proceed.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    /**
     * LatLng of the same fix, rebuilt on every update; initializeLiveMap centres the camera and
     * places its marker with it.
     */
    LatLng mypoint;
    LatLng destPoint;
    /**
     * One MarkerOptions reused for both refresh markers; position and title are overwritten before
     * each addMarker, so the second marker carries the CSP title, not the first's.
     */
    private MarkerOptions options = new MarkerOptions();
    /**
     * Rebuilt on each refresh with the device point at index 0 and the CSP point at index 1; the
     * index picks each marker's title.
     */
    private ArrayList<LatLng> latlngs;
    private static final int REQUEST_CHECK_SETTINGS = 100;
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;

    /**
     * Marker added by the location callback; it is removed before each new one is added, so fixes
     * do not pile up markers on the map.
     */
    private Marker mCustomerMarker;
    private FusedLocationProviderClient mFusedLocationClient;

    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Same instance is registered in startLocationUpdates and passed to removeLocationUpdates,
     * which identifies the subscription by this callback.
     */
    private LocationCallback mLocationCallback;

    private Location mCurrentLocation;

    /**
     * Kept so onPause removes exactly the watcher onResume added; without it every resume would
     * stack another watcher on the field.
     */
    private TextWatcher koCodeWatcher;

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Binds the views, wires the clicks, builds the location request and callback, and asks for
     * the map; updates themselves start later, from the permission check in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_audit_search_csp, container, false);

        // The refresh button sits inside an included layout, so the container is looked up first
        // and the button is found within it.
        Button buttonRefreshMap = (Button) view.findViewById(R.id.fragment_audit_search_line_refresh_map).findViewById(R.id.btn_refresh_map);

        mapFrag = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        header = view.findViewById(R.id.fragment_audit_search_header);
        headerText = (TextView) header.findViewById(R.id.fragment_header_tv);
        btnHeaderBack = (Button) header.findViewById(R.id.fragment_header_back_btn);
        etKOCode=view.findViewById(R.id.fragment_audit_et_ko_code);
        etCSPName=view.findViewById(R.id.fragment_audit_et_csp_name);
        etCSPBank=view.findViewById(R.id.fragment_audit_et_bank_name);
        etCSPState=view.findViewById(R.id.fragment_audit_et_state);
        etCSPDistrict=view.findViewById(R.id.fragment_audit_et_district);
        etCSPLocation=view.findViewById(R.id.fragment_audit_et_loctaion_village);
        scrollViewCspSearch=view.findViewById(R.id.fragment_audit_search_sv);
        btnProceed=view.findViewById(R.id.FragmentAuditSearch_btn_proceed);
        btnKOCodeSearch=view.findViewById(R.id.fragment_audit_search_btn_ko_search);

        btnHeaderBack.setOnClickListener(this);
        btnProceed.setOnClickListener(this);
        btnKOCodeSearch.setOnClickListener(this);
        headerText.setText("CSP Detail");

        buttonRefreshMap.setOnClickListener(this);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mSettingsClient = LocationServices.getSettingsClient(getActivity());

        // Asks for high-accuracy fixes about every 5000 ms, and no faster than that.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();

        // Keeps only the newest fix from each batch; a null location leaves latitude, longitude
        // and mypoint at their previous values.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                mCurrentLocation = locationResult.getLastLocation();
                if (mCurrentLocation != null) {
                    latitude = mCurrentLocation.getLatitude();
                    longitude = mCurrentLocation.getLongitude();

                    mypoint = new LatLng(latitude, longitude);

                    // Before the map is ready or while a coordinate is still 0 the fix is stored
                    // but not drawn. Example: a fix at (12.97, 77.59) with the map ready removes
                    // the old marker, zooms to level 10 on the point and adds a new marker with
                    // its info window open.
                    if (latitude != 0 && longitude != 0 && googleMapMain != null) {
                        if (mCustomerMarker != null) {
                            mCustomerMarker.remove();
                        }


                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption.position(mypoint);

                        markerOption.title("You are here");

                        googleMapMain.animateCamera(CameraUpdateFactory.newLatLngZoom(mypoint, 10));
                        mCustomerMarker = googleMapMain.addMarker(markerOption);

                        mCustomerMarker.showInfoWindow();

                    }
                }
            }
        };

        // The map delivered here only reaches onMapReady, which stores it; nothing is drawn until
        // a fix or a refresh.
        mapFrag = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFrag.getMapAsync(this);

        return view;
    }

    @Override
    public void onDestroy() {
        // Updates keep arriving while paused; they are stopped when the view or the fragment is
        // destroyed.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        super.onDestroy();
    }

    /**
     * Updates are removed before the view is torn down, so the callback stops drawing on this
     * view's map.
     */
    @Override
    public void onDestroyView() {
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        super.onDestroyView();
    }

    /**
     * Called on every resume: starts updates at once when fine location is granted, otherwise
     * prompts, and the answer comes back in onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);
        }
    }

    /**
     * Walks the returned permissions; for fine location a negative result (PERMISSION_DENIED is
     * -1) shows a toast and returns, anything else starts updates. Example: grantResults [0] for
     * fine location calls startLocationUpdates.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {

                    if (grantResults[i] < 0) {
                        Toast.makeText(getActivity(), "Location Permission denied", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        startLocationUpdates();
                    }
                }
            }
        }
    }

    /**
     * Same decision as requestLocationPermission with the branches written in reverse order.
     */
    public void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {

            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION
            );
        } else {
            startLocationUpdates();
        }
    }

    /**
     * Starts updates directly; without permission startLocationUpdates returns and nothing
     * happens.
     */
    public void getCurrentLocation() {
        startLocationUpdates();

    }

    /**
     * Redraws the map from scratch: clear removes every marker, the live one included, then
     * markers are added back only if a fix exists. With a CSP destination both points are marked
     * and fitted; without one the camera zooms to 17 on the device alone.
     */
    private void initializeLiveMap() {
        mapFrag.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.clear();
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
                googleMapMain = googleMap;
                googleMapMain.getUiSettings().setZoomControlsEnabled(true);
                // With no fix yet the map stays cleared until the next location callback puts the
                // live marker back.
                if (latitude != 0 && longitude != 0) {

                    googleMapMain.moveCamera((CameraUpdateFactory.newLatLng(mypoint)));

                    // Both destination values come from the last search and must be non-zero; a
                    // CSP with only Lat or only Lon gets no marker.
                    if (destLatitude != 0 && destLongitude != 0) {

                        destPoint = new LatLng(destLatitude, destLongitude);

                        latlngs = new ArrayList<LatLng>();
                        latlngs.add(new LatLng(latitude, longitude));
                        latlngs.add(destPoint);

                        LatLngBounds.Builder builder = new LatLngBounds.Builder();

                        //the include method will calculate the min and max bound.
                        for (int i = 0; i < latlngs.size(); i++) {
                            options.position(latlngs.get(i));
                            builder.include(latlngs.get(i));
                            if (i == 0) {
                                options.title("You are here");
                            } else {
                                options.title("CSP actual location");
                            }
                            googleMapMain.addMarker(options);
                        }

                        LatLngBounds bounds = builder.build();
                        // Zero padding lets the bounds touch the map edges, so both markers can
                        // sit right on the border.
                        int padding = 0; // offset from edges of the map in pixels
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                        googleMapMain.animateCamera(cu);
                    } else {
                        googleMapMain.animateCamera(CameraUpdateFactory.zoomTo(17), 2000, null);
                        googleMapMain.addMarker(new MarkerOptions().position(mypoint).title("You are here")).showInfoWindow();
                    }
                }
            }
        });

    }



    /**
     * Runs on every resume, so a permission granted in system settings while away starts updates
     * on return; the action bar is hidden while this screen shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        // The watcher is created, kept in the field and attached in one step so onPause can detach
        // this same instance.
        etKOCode.addTextChangedListener(koCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit counts, whether characters are inserted or deleted, even one backspace.
                // For example, "KO123" becoming "KO12" wipes the
                // looked-up CSP fields and cspId, so Proceed needs a fresh search.
                if(before>0 || count>0){
                    etCSPName.setText("");
                    etCSPBank.setText("");
                    etCSPState.setText("");
                    etCSPDistrict.setText("");
                    etCSPLocation.setText("");
                    cspId=null;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Utils.onTouchScrollViewListenerForCloseFocus(scrollViewCspSearch);

        requestLocationPermission();

    }

    /**
     * Gives the action bar back and detaches the watcher, so text restored into the field later
     * does not clear the fields while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        etKOCode.removeTextChangedListener(koCodeWatcher);
    }

    /**
     * Dispatches on the clicked view's id; each case hides the keyboard before acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_refresh_map:
                Utils.hideSoftKeyboard(getActivity());
                initializeLiveMap();
                break;

            case R.id.fragment_header_back_btn:
                // When the Utils call returns true the press ends there and the back stack is not
                // popped; the pop needs a press on which it returns false.
                if (!Utils.hideSoftKeyboard(getActivity())) {
                    getFragmentManager().popBackStack();
                }
                break;
            case  R.id.FragmentAuditSearch_btn_proceed:
                Utils.hideSoftKeyboard(getActivity());
                // An empty KO code ends the handler; return and break have the same effect here.
                if (ValidationUtils.checkEmptyField(etKOCode, "Enter ko code please", getActivity())) {
                    return;
                }

                if (Utils.isConnectingToInternet(getActivity())) {
                    sendCspLatLong(getActivity());
                } else {
                    Utils.displayAlertNoInternetConnection(getActivity());
                }
                break;

            case R.id.fragment_audit_search_btn_ko_search:
                Utils.hideSoftKeyboard(getActivity());
                if (ValidationUtils.checkEmptyField(etKOCode, "Enter ko code please", getActivity())) {
                    return;
                }
                // Search runs only when Utils.checkLocationPermission returns true; otherwise the
                // press does nothing further here.
                if (Utils.checkLocationPermission(getContext(),getActivity())) {
                    if (Utils.isConnectingToInternet(getActivity())) {
                        getCSPDetail(getActivity());
                    } else {
                        Utils.displayAlertNoInternetConnection(getActivity());
                    }
                }
                break;
        }

    }
    /**
     * Destination from the last search; 0 when Lat or Lon is null. A search whose result has no
     * Addresses leaves the previous values in place.
     */
    double destLatitude=0.0;
    double destLongitude=0.0;

    /**
     * Posts {"CSPCode": trimmed code} to the search URL and handles the reply in the callback;
     * only the first entry of Result is read.
     */
    private void getCSPDetail(Context context) {
        try {
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("CSPCode", etKOCode.getText().toString().trim());
            Utils.getAPIResponse(1, context, mJsonObject, URLConstant.AUDIT_KO_SEARCH_URL, new Utils.ResponseCallBack() {

                @Override
                public void onCallBackResponse(String searchKO) {

                    try {


                        JSONObject responseJsonObject= new JSONObject(searchKO);
                        JSONArray jsonArray=responseJsonObject.getJSONArray("Result");
                        // An empty Result shows "No Record Found" and leaves every field and cspId
                        // as they were.
                        if(jsonArray.length()>0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if(!jsonObject.isNull("Addresses")) {
                                    JSONObject Address = jsonArray.getJSONObject(0).getJSONObject("Addresses");
                                    etCSPDistrict.setText(Utils.StringNullFormatter(Address.getString("DistrictName")));
                                    etCSPState.setText(Utils.StringNullFormatter(Address.getString("StateName")));
                                // Village is written first and a non-empty town overwrites it.
                                // Example: village "A", town "B" shows "B"; an empty town keeps
                                // "A".
                                if (!Utils.StringNullFormatter(Address.getString("VillageName")).isEmpty())
                                    etCSPLocation.setText(Utils.StringNullFormatter(Address.getString("VillageName")));
                                if (!Utils.StringNullFormatter(Address.getString("TownName")).isEmpty())
                                    etCSPLocation.setText(Utils.StringNullFormatter(Address.getString("TownName")));
                                if(!(Address.isNull("Lat"))){
                                    // A non-numeric Lat throws here and lands in the catch below.
                                    // District, state and location stay filled, name and bank are
                                    // not updated, and cspId is cleared.
                                    destLatitude=Double.parseDouble(Utils.StringNullFormatter(Address.getString("Lat")));
                                }else {
                                    destLatitude=0;
                                }
                                // Lon is read like Lat; a null Lat with a numeric Lon gives (0,
                                // lon), which initializeLiveMap treats as no destination.
                                if(!(Address.isNull("Lon"))){
                                    destLongitude=Double.parseDouble(Utils.StringNullFormatter(Address.getString("Lon")));
                                }else {
                                    destLongitude=0;
                                }
                                Log.d("latitude",destLatitude+
                                            " "+destLongitude);
                                }


                            // Name, bank, master id and cspId are set only after the address block
                            // succeeds, so a JSON error above leaves cspId null through the catch.
                            etCSPName.setText(Utils.StringNullFormatter(jsonObject.getString("DisplayName")));
                            etCSPBank.setText(Utils.StringNullFormatter(jsonObject.getString("BankName")));
                            AppSharedPreference.putString("csp_master_id",Utils.StringNullFormatter(jsonObject.getString("UserMasterID")),context);
                            cspId=Utils.StringNullFormatter(jsonObject.getString("CSPID"));
                            Log.d("auditlist",searchKO.toString());
                            // The shared constant gets the trimmed KO code the user typed, not the
                            // CSPID from the response.
                            AppConstant.CSPIDAUDIT=etKOCode.getText().toString().trim();
                        }else {
                            Toast.makeText(context,"No Record Found",Toast.LENGTH_SHORT).show();
                        }

                        }
                     catch (Exception e) {

                        Log.d("auditexception",e.toString());
                        cspId=null;
                        Toast.makeText(context,"Unable to read CSP detail",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Needs a searched CSP and a non-zero fix. Example: cspId "17" and a fix at (12.97, 77.59)
     * post {"CSPID":"17","Lat":12.97,"Lon":77.59}; an error reply shows its first message, a
     * success stores Result as "audit_uid" and opens the next screen.
     */
    private void sendCspLatLong(Context context) {
        try {
            // cspId is set only by a successful search and is cleared when the KO code field is
            // edited.
            if(cspId==null){
                Toast.makeText(context,"Please Search valid CSP first",Toast.LENGTH_SHORT).show();
            }else {
                // Zero on either axis means no fix has arrived yet, so the user is asked to
                // refresh instead of sending a zero position.
                if (latitude != 0 && longitude != 0) {
                    JSONObject mJsonObject = new JSONObject();
                    mJsonObject.put("CSPID", cspId);
                    mJsonObject.put("Lat", latitude);
                    mJsonObject.put("Lon", longitude);
                    Utils.getAPIResponse(1, context, mJsonObject, URLConstant.SEND_CSP_LATLONG, new Utils.ResponseCallBack() {
                        @Override
                        public void onCallBackResponse(String auditUid) {
                            try {
                                JSONObject responseJO = new JSONObject(auditUid);
                                if (responseJO.getBoolean("HasError")) {
                                    Toast.makeText(context, responseJO.getJSONArray("Errors").getJSONObject(0).getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                                } else {
                                    // The uid is stored under "audit_uid" before navigating, so it
                                    // is already saved when the next screen is created.
                                    AppSharedPreference.putString("audit_uid",responseJO.getString("Result"),context);
                                    moveToCspParameterScreen();
                                    Log.d("auditlist",auditUid.toString());
                                }
                            } catch (Exception e) {
                                Log.d("auditexception",e.toString());
                            }
                        }
                    });
                } else {
                    Toast.makeText(context, "Please Refresh your location", Toast.LENGTH_SHORT).show();
                }
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Replaces the content of R.id.frame through DashBoardActivity's static manager and adds the
     * change to the back stack, so back returns to this search screen.
     */
    private void moveToCspParameterScreen() {
        DashBoardActivity.fragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top)
                .replace(R.id.frame, new AuditUploadCspImageFragment())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Returns quietly unless fine or coarse location is granted; otherwise registers the callback
     * with a null looper, so fixes arrive on the calling thread's looper.
     */
    private void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);

    }

    /**
     * Only stores the map; markers wait for the next location fix or a refresh press.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMapMain = googleMap;
    }
}
