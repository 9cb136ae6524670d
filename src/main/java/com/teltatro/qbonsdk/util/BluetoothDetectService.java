package com.teltatro.qbonsdk.util;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.data.Beacon;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.Model.SolomoSelfInitListener;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;
import com.teltatro.qbonsdk.solomo.trans.BeaconQueryParser;
import com.teltatro.qbonsdk.solomo.trans.BeaconSaveParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Beacon census while QbonActivity is open: "extra_le_scan" true starts a Bluetooth LE scan, false
 * stops it, and "extra_finish" true also ends the service. Each iBeacon whose UUID BeaconUtil
 * accepts is kept in QbonActivity.beaconList and reported once: the API is asked about it, and
 * one it calls valid is saved. Reports go out at most once per timeLimit seconds, the value
 * QbonActivity stores in the "QbonBeacon" preferences.
 */
public class BluetoothDetectService extends Service implements BluetoothAdapter.LeScanCallback {

    private BluetoothAdapter bluetoothAdapter;
    private SolomoSelf solomoSelf;
    private boolean isScanning = false;
    private long lastReportTime = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        solomoSelf = Model.getInstance().getSolomoSelf(this, null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.getBooleanExtra("extra_le_scan", false)) {
            startScan();
        } else if (isScanning) {
            bluetoothAdapter.stopLeScan(this);
            isScanning = false;
        }
        if (intent.getBooleanExtra("extra_finish", false)) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /**
     * No scan runs on a device without Bluetooth.
     */
    private void startScan() {
        if (!isScanning && bluetoothAdapter != null) {
            isScanning = bluetoothAdapter.startLeScan(this);
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        Beacon beacon = readBeacon(scanRecord);
        if (beacon == null || !BeaconUtil.isCompareBeacon(beacon.getUUID())) {
            return;
        }
        Beacon known = null;
        for (Beacon listed : QbonActivity.beaconList) {
            if (listed.getUUID().equals(beacon.getUUID()) && listed.getMajorID().equals(beacon.getMajorID())
                    && listed.getminorID().equals(beacon.getminorID())) {
                known = listed;
            }
        }
        if (known == null) {
            known = beacon;
            known.setIsReport(false);
            QbonActivity.beaconList.add(known);
        }

        String timeLimit = getSharedPreferences("QbonBeacon", Context.MODE_PRIVATE).getString("timeLimit", "0");
        long now = System.currentTimeMillis();
        if (!known.getIsReport() && now - lastReportTime >= Long.parseLong(timeLimit) * 1000) {
            lastReportTime = now;
            report(known);
        }
    }

    /**
     * Reads an iBeacon frame: the advertising structure of Apple's manufacturer data (0x004C) with
     * type 0x02 and length 0x15, then a 16-byte UUID, the major and minor (2 bytes each, big
     * endian) and the signed tx power at 1 m.
     *
     * @return the beacon, or null when the record holds no iBeacon frame
     */
    private static Beacon readBeacon(byte[] scanRecord) {
        int index = 0;
        while (index + 1 < scanRecord.length && scanRecord[index] != 0) {
            int length = scanRecord[index] & 0xFF;
            int start = index + 2;
            if (length >= 26 && index + length < scanRecord.length && (scanRecord[index + 1] & 0xFF) == 0xFF
                    && scanRecord[start] == 0x4C && scanRecord[start + 1] == 0x00
                    && scanRecord[start + 2] == 0x02 && scanRecord[start + 3] == 0x15) {
                ByteBuffer buffer = ByteBuffer.wrap(scanRecord, start + 4, 21);
                Beacon beacon = new Beacon();
                beacon.setUUID(new UUID(buffer.getLong(), buffer.getLong()).toString());
                beacon.setMajorID(String.valueOf(buffer.getShort() & 0xFFFF));
                beacon.setminorID(String.valueOf(buffer.getShort() & 0xFFFF));
                return beacon;
            }
            index += length + 1;
        }
        return null;
    }

    /**
     * A failed request or a reply that is not "ok" marks the beacon unreported again.
     */
    private void report(final Beacon beacon) {
        beacon.setIsReport(true);
        final IBaseRequestCallback saveCallback = new IBaseRequestCallback() {
            @Override
            public void onConnectSuccess(String result) {
                beacon.setIsReport(ParserTool.parse(new BeaconSaveParser(), result).getType() == 0);
            }

            @Override
            public void onConnectFail(String errorCode, String errorMessage) {
                beacon.setIsReport(false);
            }
        };
        Model.getInstance().initSolomoWithSelf(solomoSelf, new SolomoSelfInitListener() {
            @Override
            public void call() {
                final Location location = Model.getInstance().getGpsManager(BluetoothDetectService.this).getLocation();
                solomoSelf.queryBeacon(beacon.getUUID(), beacon.getMajorID(), beacon.getminorID(), location, new IBaseRequestCallback() {
                    @Override
                    public void onConnectSuccess(String result) {
                        BeaconQueryParser parser = ParserTool.parse(new BeaconQueryParser(), result);
                        if (parser.getType() != 0) {
                            beacon.setIsReport(false);
                        } else if ("true".equals(parser.getParserObject().getValid())) {
                            solomoSelf.saveBeacon(beacon.getUUID(), beacon.getMajorID(), beacon.getminorID(), location, saveCallback);
                        }
                    }

                    @Override
                    public void onConnectFail(String errorCode, String errorMessage) {
                        beacon.setIsReport(false);
                    }
                });
            }
        });
    }
}
