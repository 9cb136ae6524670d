/*
 * Stand-in for com.google.android.gms.maps.GoogleMapOptions of Google Play services (a map
 * renderer), which no registry serves as a usable jar. It holds only what the SDK's code calls.
 */
package com.google.android.gms.maps;

public class GoogleMapOptions {
    /**
     * No map surface is drawn, so there is nothing to put on top.
     */
    public void zOrderOnTop(boolean zOrderOnTop) {
    }
}
