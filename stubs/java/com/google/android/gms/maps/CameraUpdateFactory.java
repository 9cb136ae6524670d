/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory of Google Play services (a map
 * renderer), which no registry serves as a usable jar. It holds only what the SDK's code calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }
}
