/*
 * Stand-in for com.google.android.gms.maps.MapsInitializer of Google Play services (a map
 * renderer), which no registry serves as a usable jar. It holds only what the SDK's code calls.
 * The stand-in map needs no setting up.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static void initialize(Context context) {
    }
}
