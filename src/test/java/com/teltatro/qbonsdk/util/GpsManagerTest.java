/*
 * One Robolectric test of GpsManager: it enables the GPS feature and fine-location permission and
 * gives only the GPS provider a last-known fix. It then checks that initLocationProvider takes
 * that fix as the location.
 */
package com.teltatro.qbonsdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GpsManagerTest {

    @Test
    public void theGpsFixIsTheLocationWhenTheNetworkHasNone() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).setSystemFeature("android.hardware.location.gps", true);
        // Both the GPS feature and the fine-location permission are set up before the manager
        // looks for a provider.
        shadowOf(application).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        Location kaohsiung = new Location(LocationManager.GPS_PROVIDER);
        kaohsiung.setLatitude(22.6310);
        kaohsiung.setLongitude(120.3040);
        // Only the GPS provider gets a last-known fix; the network provider has none.
        shadowOf(application.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, kaohsiung);
        GpsManager gps = new GpsManager();
        gps.initLocationProvider(application);

        // The 1e-9 tolerance asks for the coordinates that were set, not merely nearby ones.
        assertEquals(22.6310, gps.getLocation().getLatitude(), 1e-9);
        assertEquals(120.3040, gps.getLocation().getLongitude(), 1e-9);
    }
}
