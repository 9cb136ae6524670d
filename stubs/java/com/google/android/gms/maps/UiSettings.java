/*
 * Stand-in for com.google.android.gms.maps.UiSettings of Google Play services (a map renderer),
 * which no registry serves as a usable jar. It holds only what the SDK's code calls. No map
 * controls are drawn, so there is nothing to turn off.
 */
package com.google.android.gms.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
