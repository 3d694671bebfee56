package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services' UiSettings: the map's on-screen control settings, kept as
 * set (nothing is drawn).
 */
public final class UiSettings {

    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
