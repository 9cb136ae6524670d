/*
 * Stand-in for com.google.android.gms.common.GooglePlayServicesUtil of Google Play services, which
 * no registry serves as a usable jar. It holds only what the SDK's code calls. The stand-ins in
 * stubs/ are the services, so they are always there.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
