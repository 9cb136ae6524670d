/*
 * Stand-in for com.flurry.android.FlurryAgent of the Flurry analytics SDK (an analytics service),
 * which no registry serves as a usable jar. It holds only what the SDK's code calls, and sends
 * nothing: sessions and events are dropped.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    public static void onStartSession(Context context, String apiKey) {
    }

    public static void logEvent(String eventId) {
    }

    public static void onEndSession(Context context) {
    }
}
