package com.teltatro.qbonsdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.teltatro.qbonsdk.Qbon;

/**
 * The host app's part: sets its application key through Qbon and opens the offer wall.
 */
public class HostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Qbon.init(this, "example-app-key", false);
        Qbon.openOfferWall(this);
    }
}
