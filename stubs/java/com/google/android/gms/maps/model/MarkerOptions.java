/*
 * Stand-in for com.google.android.gms.maps.model.MarkerOptions of Google Play services (a map
 * renderer), which no registry serves as a usable jar. It holds only what the SDK's code calls.
 * Nothing is drawn, so only the title and snippet that a Marker answers with are kept.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    String title;
    String snippet;

    public void position(LatLng position) {
    }

    public void icon(BitmapDescriptor icon) {
    }

    public void title(String title) {
        this.title = title;
    }

    public void snippet(String snippet) {
        this.snippet = snippet;
    }
}
