/*
 * Stand-in for com.google.android.gms.ads.identifier.AdvertisingIdClient of Google Play services
 * (an ad service), which no registry serves as a usable jar. It holds only what the SDK's code
 * calls, and answers as a device on which ad tracking is limited.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

public final class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info();
    }

    public static final class Info {
        /**
         * A device that limits ad tracking hands out an id of zeros.
         */
        public String getId() {
            return "00000000-0000-0000-0000-000000000000";
        }

        public boolean isLimitAdTrackingEnabled() {
            return true;
        }
    }
}
