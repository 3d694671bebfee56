/*
 * Finds CSPs near a point and lists them. onCreateView sets up high-accuracy updates every 5
 * seconds from the fused location client, requests the map, and asks for location permission. Each
 * fix, or a place picked in the Places autocomplete screen, is stored in latitude and longitude
 * and shown as one marker. The nearest button sends that point to the API in getTrackData and
 * shows the returned list in a bottom sheet. A tapped row opens AuditAllCspLoactionFragment on
 * that row's coordinates. Picking a place stops the location updates, and so does onDestroyView.
 */
package com.zalrania.mpay.cspLocator.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrania.mpay.Interfaces.OnItemClick;
import com.zalrania.mpay.R;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.cspLocator.adapter.CspTrackerListAdapter;
import com.zalrania.mpay.cspLocator.modol.TrackData.ResponseForCspTarckData;
import com.zalrania.mpay.cspLocator.modol.TrackData.ResultItem;
import com.zalrania.mpay.newtworking.ApiClient;
import com.zalrania.mpay.newtworking.ApiService;
import com.zalrania.mpay.utils.Utils;
import com.google.android.gms.common.api.Status;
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
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuditTarckFindCspFragment extends BaseFragment implements OnMapReadyCallback,OnItemClick {
    SupportMapFragment mapFrag;
    /**
     * Request code for the place search. onActivityResult matches on it to tell the search result
     * apart from other results.
     */
    private static int AUTOCOMPLETE_REQUEST_CODE = 1;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Newest fix from the fused provider. Only its latitude and longitude are copied out.
     */
    private Location mCurrentLocation;
    private LocationCallback mLocationCallback;
    private SettingsClient mSettingsClient;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationRequest mLocationRequest;
    /**
     * The single "You are here" marker. It is removed before a new one is added, so at most one
     * shows, whether it came from a GPS fix or a searched place.
     */
    private Marker mCustomerMarker;
    private ArrayList<LatLng> latlngs;
    public final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Point sent to the CSP search. GPS fixes and searched places both write here, and the latest
     * write wins. Stays 0.0 until either happens.
     */
    double latitude=0.0;
    double longitude=0.0;
    double destLatitude=0.0;
    double destLongitude=0.0;
    LatLng mypoint,destPoint;
    BottomSheetDialog bottomSheetDialog;
    private MarkerOptions options = new MarkerOptions();
    /**
     * Null until onMapReady runs, which is why the location callback checks it before drawing.
     */
    GoogleMap googleMapMain;
    /**
     * Shared list: getTrackData fills it, showBottomSheet hands it to the adapter, and onItemClick
     * indexes it by the tapped row's position.
     */
    List<ResultItem> mResultForCSPData = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audit_tarck_find_csp, container, false);

        TextView title = (TextView) rootView.findViewById(R.id.fragment_header_tv);
        Button mButtonBack = (Button) rootView.findViewById(R.id.fragment_header_back_btn);
        Button mButtonNearest = (Button) rootView.findViewById(R.id.btn_nearest_csp);
        ImageView iv_search = (ImageView)rootView.findViewById(R.id.iv_serach);

        title.setText("Your Loaction");

        mButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.hideSoftKeyboard(getActivity()))
                    getFragmentManager().popBackStack();
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the search screen for only id, name and coordinates. LAT_LNG is the one
                // field onActivityResult reads.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);

                // Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, fields)
                        .build(getActivity());
                startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
            }
        });
        mButtonNearest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTrackData();
            }
        });
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mSettingsClient = LocationServices.getSettingsClient(getActivity());

        // Create LocationRequest object
        mLocationRequest = new LocationRequest();
        // Requests a fix every 5000 ms (5 s) and caps the delivery rate at the same 5 s, even when
        // other apps ask for faster updates.
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // getLastLocation gives the newest fix in the batch. It can be null, hence the
                // check below.
                mCurrentLocation = locationResult.getLastLocation();

                if (mCurrentLocation != null) {
                    latitude = mCurrentLocation.getLatitude();
                    longitude = mCurrentLocation.getLongitude();
                    mypoint = new LatLng(latitude, longitude);

                    // Both coordinates must be non-zero, so a fix exactly on the equator or the
                    // prime meridian is stored but not drawn. The map must also be ready, since
                    // fixes can arrive before onMapReady.
                    if (latitude != 0.0 && longitude != 0.0 && googleMapMain != null) {
                        if (mCustomerMarker != null) {
                            mCustomerMarker.remove();
                        }
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(mypoint);
                        markerOptions.title("You are here");
                        // Moves the camera on every drawn fix, so the view follows the user at
                        // zoom 10, roughly every 5 s.
                        googleMapMain.animateCamera(CameraUpdateFactory.newLatLngZoom(mypoint, 10));
                        mCustomerMarker = googleMapMain.addMarker(markerOptions);
                        mCustomerMarker.showInfoWindow();
                    }

                }
            }
        };

       // The layout must contain a SupportMapFragment with id map, because the result is used
       // without a null check.
       mapFrag = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFrag.getMapAsync(this);
        // Starts updates right away when permission is already held. Otherwise the answer arrives
        // in onRequestPermissionsResult.
        requestLocationPermission();
        return rootView;
    }
    private void getTrackData(){
        // The progress dialog is closed in both callbacks. In onResponse it is closed before the
        // result list is read, so an error while reading still closes it.
        showProgressDialog();
        ApiService apiForDashboard = ApiClient.getClientForVijay().create(ApiService.class);
        // Sends the current latitude and longitude: a GPS fix, a searched place, or 0.0 if neither
        // has arrived yet. The last two arguments are passed as fixed strings.
        Call<ResponseForCspTarckData> resposneCaller = apiForDashboard.tarckCspData(latitude,longitude,"30","10");
        resposneCaller.enqueue(new Callback<ResponseForCspTarckData>() {
            @Override
            public void onResponse(Call<ResponseForCspTarckData> call, Response<ResponseForCspTarckData> response) {
                try {
                    // Retrofit's body() is null for a non-2xx status. The NullPointerException
                    // this causes is caught below and shown as "Unable to fetch CSP list".
                    ResponseForCspTarckData resposne = response.body();
                    hideProgressDialog();
                    mResultForCSPData.clear();
                    // Replaces the field with the response's list, so onItemClick later indexes
                    // the same list the adapter shows. An empty list leads to the "No CSP Tracked"
                    // alert instead of the sheet.
                    mResultForCSPData = resposne.getResult();
                    if(mResultForCSPData.size()>0){
                        showBottomSheet();
                    }else {
                        String mCustomMsg = "No CSP Tracked";
                        showAlertDialog(mCustomMsg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showAlertDialog("Unable to fetch CSP list");
                }
            }

            @Override
            public void onFailure(Call<ResponseForCspTarckData> call, Throwable t) {
                t.printStackTrace();
                // Cancels the call and closes the progress dialog, then shows the throwable's
                // message in an alert.
                call.cancel();
                hideProgressDialog();
                showAlertDialog(t.getLocalizedMessage());
            }
        });

    }
    private void showBottomSheet() {
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog);
        // Not cancelable, so a back press or an outside tap does not close it. It closes through a
        // tap on the title view or by picking a row.
        bottomSheetDialog.setCancelable(false);


        RecyclerView mRecycleViewForMenuName = bottomSheetDialog.findViewById(R.id.recyclerViewDropDown);
        mRecycleViewForMenuName.setLayoutManager(new LinearLayoutManager(getActivity()));

        TextView dialogTitle = bottomSheetDialog.findViewById(R.id.dialogTitle);
        dialogTitle.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
        });

        // The adapter gets this fragment as its OnItemClick listener, so row taps reach
        // onItemClick with the row's position.
        CspTrackerListAdapter cspTrackerListAdapter = new CspTrackerListAdapter(mResultForCSPData,this);
        mRecycleViewForMenuName.setAdapter(cspTrackerListAdapter);

        bottomSheetDialog.show();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Stops GPS updates first. Otherwise the next fix, within about 5 s, would
                // overwrite the searched coordinates and move the marker back.
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                Place place = Autocomplete.getPlaceFromIntent(data);
                LatLng mLatLng = place.getLatLng();
                latitude = mLatLng.latitude;
                longitude = mLatLng.longitude;
                // Same non-zero rule as for GPS fixes, and it draws the same single "You are here"
                // marker at zoom 10.
                if (latitude != 0.0 && longitude != 0.0) {
                    if (mCustomerMarker != null) {
                        mCustomerMarker.remove();
                    }
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(latitude, longitude));
                    markerOptions.title("You are here");
                    googleMapMain.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 10));
                    mCustomerMarker = googleMapMain.addMarker(markerOptions);
                    mCustomerMarker.showInfoWindow();
                }
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                // Any search error gives this one toast. A cancelled search matches neither branch
                // and changes nothing.
                Toast.makeText(getActivity(), "Unable to search location", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Other request codes go to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity actionBar = (AppCompatActivity) getActivity();
        actionBar.getSupportActionBar().hide();
    }
    @Override
    public void onPause() {
        super.onPause();
        AppCompatActivity actionBar = (AppCompatActivity) getActivity();
        actionBar.getSupportActionBar().hide();
    }
    @Override
    public void onDestroyView() {
        // Removes updates so the callback stops touching the map once the view (and its map) is
        // gone, also when the fragment only goes to the back stack.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        super.onDestroyView();
    }
    private void requestLocationPermission() {
        // Checks only fine location here, while startLocationUpdates also accepts coarse location.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();

        } else {
            // The fragment's own requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult with code 99.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // Scans by permission name, since the two arrays pair up entry by entry. An
                // interrupted request can deliver empty arrays; then the loop does nothing and no
                // updates start.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // PERMISSION_DENIED is -1 and PERMISSION_GRANTED is 0, so a value below 0
                        // means denied. That case shows a toast and returns without starting
                        // updates.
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
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Only stores the map. Markers are drawn later by the location callback or by the search
        // result.
        googleMapMain = googleMap;

    }
    /**
     * Swaps the content of the host activity's R.id.frame container and adds the step to the back
     * stack, so back returns to this screen.
     */
    void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, someFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    private void startLocationUpdates() {
        // Carries on when either fine or coarse location is granted, and returns only when both
        // are missing.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A null Looper makes the client deliver results on the calling thread's looper, here the
        // main thread, so the callback can update the map.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
    }
    @Override
    public void onItemClick(int position) {
        // Closes the sheet first, since a back press cannot close it.
        bottomSheetDialog.dismiss();

        // position comes from the adapter built over this same list, so it indexes the row that
        // was tapped.
        ResultItem dropDownBean = mResultForCSPData.get(position);

        // These locals shadow the fields, so the point used by getTrackData stays unchanged.
        double latitude = dropDownBean.getLat();
        double longitude = dropDownBean.getLon();

        Bundle nextFragmentBundle = new Bundle();
        // These keys match the ones AuditAllCspLoactionFragment reads in onCreateView.
        nextFragmentBundle.putDouble("latitude", latitude);
        nextFragmentBundle.putDouble("longitude", longitude);
        AuditAllCspLoactionFragment auditAllCspLoactionFragment = new AuditAllCspLoactionFragment();
        auditAllCspLoactionFragment.setArguments(nextFragmentBundle);
        replaceFragment(auditAllCspLoactionFragment);
    }

}
