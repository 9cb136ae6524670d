package com.teltatro.qbonsdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import apiserver.ApiServer;

import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.Qbon;
import com.teltatro.qbonsdk.QbonActivity;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothDetectServiceTest {

    /**
     * The first UUID that BeaconUtil accepts. The API replacement knows minors 5002 and 5013 of
     * major 1 under it, and 5001 under another UUID.
     */
    private static final String ACCEPTED = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0";
    private static final String ACCEPTED_TOO = "E2C56DB5-DFFB-48D2-B06D-0F5A71096E01";

    @Rule
    public ApiServerRule server = new ApiServerRule();

    /**
     * Opens the SDK as a host does with Bluetooth on and the scan permission granted, runs the
     * scan service that QbonActivity starts and waits for the time limit that it stores; then the
     * scan sees beacons.
     */
    @Test
    public void aMatchingBeaconIsReportedOnceAndNeitherARejectedOneNorOneWithinTheTimeLimit() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = application.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        QbonActivity.beaconList.clear();
        AppInfoUtil.setInAppStatus(application);
        Qbon.init(application, "demo-key", false);
        ApiServerRule.open(Qbon::openOfferWall);
        Robolectric.buildService(BluetoothDetectService.class, shadowOf(application).getNextStartedService()).create().startCommand(0, 1);
        ApiServerRule.waitFor(() -> application.getSharedPreferences("QbonBeacon", Context.MODE_PRIVATE).contains("timeLimit"));
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();

        scan.onLeScan(device, -60, frame("6E4F1C2A-3B7D-4E59-9A10-5C8D2F7B3E41", 5001));
        scan.onLeScan(device, -60, frame(ACCEPTED, 5002));
        ApiServerRule.waitFor(() -> ApiServer.records("beacon").size() == 1);
        scan.onLeScan(device, -60, frame(ACCEPTED, 5002));
        scan.onLeScan(device, -60, frame(ACCEPTED, 5013));
        scan.onLeScan(device, -60, frame(ACCEPTED_TOO, 5020));
        ApiServerRule.idleFor(1000);
        assertEquals(1, ApiServer.records("beacon").size());
        assertEquals("5002", ApiServer.records("beacon").get(0).get("minor"));
        assertEquals(3, QbonActivity.beaconList.size());
    }

    /**
     * An advertisement as a scan reports it: flags, then the iBeacon frame in Apple's
     * manufacturer data, with major 1 and the given minor, padded to 62 bytes.
     */
    private static byte[] frame(String uuid, int minor) {
        UUID id = UUID.fromString(uuid);
        return ByteBuffer.allocate(62).put(new byte[] {2, 1, 6, 26, (byte) 0xFF, 0x4C, 0, 2, 0x15})
                .putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits())
                .putShort((short) 1).putShort((short) minor).put((byte) -59).array();
    }
}
