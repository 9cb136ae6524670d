/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate of Google Play services (a map renderer),
 * which no registry serves as a usable jar. It only carries the position the camera moves to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition cameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }
}
