/*
 * Stand-in for com.google.android.gms.common.ConnectionResult of Google Play services, which no
 * registry serves as a usable jar. It holds only the code the SDK's code compares with.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
}
