/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory of Google Play services
 * (a map renderer), which no registry serves as a usable jar. It holds only what the SDK's code
 * calls.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
