/*
 * Stand-in for com.google.android.gms.maps.model.Marker of Google Play services (a map renderer),
 * which no registry serves as a usable jar. It holds only what the SDK's code calls. Nothing is
 * drawn, so its info window is never shown.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final String title;
    private final String snippet;

    public Marker(MarkerOptions options) {
        title = options.title;
        snippet = options.snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isInfoWindowShown() {
        return false;
    }

    public void hideInfoWindow() {
    }
}
