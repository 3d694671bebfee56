package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Places SDK's Autocomplete: builds the intent that asks for a place to be
 * picked, and reads the picked place (or the failure status) back from the result intent. Whoever
 * answers ACTION_AUTOCOMPLETE puts the place in the result under the EXTRA_PLACE_* keys, or a
 * Status under EXTRA_STATUS with AutocompleteActivity.RESULT_ERROR.
 */
public final class Autocomplete {

    public static final String ACTION_AUTOCOMPLETE = "com.google.android.libraries.places.AUTOCOMPLETE";
    /** In the request: the AutocompleteActivityMode's name. */
    public static final String EXTRA_MODE = "com.google.android.libraries.places.MODE";
    /** In the request: the names of the Place.Field values asked for. */
    public static final String EXTRA_FIELDS = "com.google.android.libraries.places.FIELDS";
    /** In the result: the picked place's id, name, latitude and longitude (doubles). */
    public static final String EXTRA_PLACE_ID = "com.google.android.libraries.places.PLACE_ID";
    public static final String EXTRA_PLACE_NAME = "com.google.android.libraries.places.PLACE_NAME";
    public static final String EXTRA_PLACE_LAT = "com.google.android.libraries.places.PLACE_LAT";
    public static final String EXTRA_PLACE_LNG = "com.google.android.libraries.places.PLACE_LNG";
    /** In a RESULT_ERROR result: the Status of the failure. */
    public static final String EXTRA_STATUS = "com.google.android.libraries.places.STATUS";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(intent.getStringExtra(EXTRA_PLACE_ID), intent.getStringExtra(EXTRA_PLACE_NAME),
                new LatLng(intent.getDoubleExtra(EXTRA_PLACE_LAT, 0), intent.getDoubleExtra(EXTRA_PLACE_LNG, 0)));
    }

    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    public static class IntentBuilder {

        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public Intent build(Context context) {
            ArrayList<String> fieldNames = new ArrayList<>();
            for (Place.Field field : fields) {
                fieldNames.add(field.name());
            }
            return new Intent(ACTION_AUTOCOMPLETE)
                    .putExtra(EXTRA_MODE, mode.name())
                    .putStringArrayListExtra(EXTRA_FIELDS, fieldNames);
        }
    }
}
