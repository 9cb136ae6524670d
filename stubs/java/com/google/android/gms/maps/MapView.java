/*
 * Stand-in for com.google.android.gms.maps.MapView of Google Play services (a map renderer), which
 * no registry serves as a usable jar. It holds only what the SDK's code calls. It is an empty
 * FrameLayout that draws no map; its GoogleMap keeps what the code sets.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
    }

    /*
     * Nothing is drawn, so the lifecycle calls have nothing to start or stop.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public GoogleMap getMap() {
        return map;
    }
}
