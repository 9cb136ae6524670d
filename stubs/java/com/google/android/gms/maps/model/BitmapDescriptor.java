/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of Google Play services (a map
 * renderer), which no registry serves as a usable jar. Nothing is drawn, so it holds no image.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
