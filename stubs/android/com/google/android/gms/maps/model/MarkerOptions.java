package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' MarkerOptions: the position and title of a marker to add.
 */
public final class MarkerOptions {

    LatLng position;
    String title;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
