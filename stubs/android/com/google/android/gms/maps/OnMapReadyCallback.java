package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services' OnMapReadyCallback: receives the map of a
 * SupportMapFragment.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
