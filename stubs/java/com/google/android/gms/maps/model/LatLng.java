/*
 * Stand-in for com.google.android.gms.maps.model.LatLng of Google Play services (a map renderer),
 * which no registry serves as a usable jar. It holds only what the SDK's code calls.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
