package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationCallback: the app overrides onLocationResult to
 * receive the fixes the fused client passes on.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
