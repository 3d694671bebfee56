/*
 * Shows one place on a map. onCreateView reads the coordinates passed in the fragment arguments
 * into the latitude and longitude fields. onViewCreated then asks the embedded map fragment for
 * its map, and the callback adds a marker there and zooms to it. The fields must be set before the
 * callback runs, and running onCreateView before onViewCreated ensures this. While the screen is
 * shown, the header's back button leaves it and the action bar stays hidden.
 */
package com.zalrania.mpay.cspLocator.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalrania.mpay.R;
import com.zalrania.mpay.base.BaseFragment;
import com.zalrania.mpay.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class AuditAllCspLoactionFragment extends BaseFragment {
       /**
        * Target coordinates from the arguments. They stay 0 when no arguments are set, so the
        * marker would then sit at latitude 0, longitude 0.
        */
       double latitude = 0;
        double longitude = 0;
    private OnMapReadyCallback callback = new OnMapReadyCallback() {

        @SuppressLint("MissingPermission")
        @Override
        public void onMapReady(GoogleMap googleMap) {

            MarkerOptions markerOptions = new MarkerOptions();
            // Reads the fields as they are when the map becomes ready, not when this callback
            // object was created.
            LatLng currentLocation = new LatLng(latitude,longitude);


            // Set the position of the marker
            markerOptions.position(currentLocation).title("TAP icon to find direction");
            // showInfoWindow opens the title bubble at once, so the hint shows without a tap on
            // the marker.
            googleMap.addMarker(markerOptions).showInfoWindow();

            // Animates to the point at zoom level 14 instead of jumping there.
            googleMap.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(currentLocation, 14.0f));

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audit_all_csp_loaction, container, false);

        View header = rootView.findViewById(R.id.fragment_audit_list_header);
        TextView title = (TextView) header.findViewById(R.id.fragment_header_tv);
        Button mButtonBack = (Button) header.findViewById(R.id.fragment_header_back_btn);
        title.setText("NEAREST CSP LOACTION ");
        Bundle mbundle = this.getArguments();
        if (mbundle != null) {
            // Keys must match the ones the caller puts in. getDouble returns 0.0 for a missing
            // key.
            latitude = mbundle.getDouble("latitude");
            longitude = mbundle.getDouble("longitude");
            mbundle.putDouble("latitude",latitude);
            mbundle.putDouble("longitude",longitude);
        }

        mButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the back stack only when hideSoftKeyboard returns false, so a press it
                // reports as handled keeps this screen open.
                if (!Utils.hideSoftKeyboard(getActivity()))
                    getFragmentManager().popBackStack();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // findFragmentById returns null when the layout has no fragment with this id. Then no map
        // is requested and the callback never runs.
        if (mapFragment != null) {
            mapFragment.getMapAsync(callback);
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
        // Hides the bar again on pause, so leaving this screen does not bring it back.
        actionBar.getSupportActionBar().hide();
    }


}
