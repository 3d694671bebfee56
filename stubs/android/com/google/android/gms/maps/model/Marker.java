package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for Google Play services' Marker: a marker on a GoogleMap, with the position and title
 * its options had when it was added. remove() takes it off the map's marker list.
 */
public final class Marker {

    private final List<Marker> mapMarkers;
    private final LatLng position;
    private final String title;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker; mapMarkers is the map's own marker list. */
    public Marker(List<Marker> mapMarkers, MarkerOptions options) {
        this.mapMarkers = mapMarkers;
        this.position = options.position;
        this.title = options.title;
    }

    public void remove() {
        mapMarkers.remove(this);
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
