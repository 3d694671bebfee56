package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Places SDK's Place: the place picked in the autocomplete screen, as
 * Autocomplete.getPlaceFromIntent reads it back from the result intent.
 */
public final class Place {

    private final String id;
    private final String name;
    private final LatLng latLng;

    /** Made by Autocomplete.getPlaceFromIntent. */
    public Place(String id, String name, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /** The place details an autocomplete request asks to get back. */
    public enum Field {
        ID,
        NAME,
        LAT_LNG
    }
}
