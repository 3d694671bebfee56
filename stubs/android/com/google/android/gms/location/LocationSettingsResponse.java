package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationSettingsResponse: the success result of a settings
 * check. The app only learns from it that the settings are satisfied.
 */
public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
