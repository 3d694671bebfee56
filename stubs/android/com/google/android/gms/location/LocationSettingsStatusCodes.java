package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationSettingsStatusCodes: the status codes of a failed
 * settings check (the app switches on them, so they are compile-time constants).
 */
public final class LocationSettingsStatusCodes {

    /** The settings can be fixed by the user, through the exception's resolution. */
    public static final int RESOLUTION_REQUIRED = 6;
    /** The settings cannot be fixed from the app. */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
