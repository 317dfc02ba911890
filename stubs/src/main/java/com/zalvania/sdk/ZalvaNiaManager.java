/*
 * Stand-in for the iBeacon SDK's scanner (com.zalvania.sdk.ZalvaNiaManager). There is no radio here:
 * the beacons "in range" come from the setting zalvania.beacons (system property), a list of
 * "uuid,major,minor,rssi,measuredPower" separated by ';'. While ranging, each scan period reports the
 * configured beacons that match the region to the ranging listener on the main thread.
 */
package com.zalvania.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.zalvania.sdk.service.RangingResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ZalvaNiaManager {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<BRTRegion> ranging = new HashSet<BRTRegion>();
    private RangingListener rangingListener;
    private long scanPeriodMillis = 1000;
    private long waitTimeMillis = 0;
    private boolean connected;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            Set<BRTRegion> regions;
            synchronized (ranging) {
                regions = new HashSet<BRTRegion>(ranging);
            }
            if (regions.isEmpty()) {
                return;
            }
            if (rangingListener != null) {
                List<ZalvaNia> found = new ArrayList<ZalvaNia>();
                for (ZalvaNia beacon : configuredBeacons()) {
                    for (BRTRegion region : regions) {
                        if (region.matches(beacon)) {
                            found.add(beacon);
                            break;
                        }
                    }
                }
                rangingListener.onBeaconsDiscovered(new RangingResult(found));
            }
            handler.postDelayed(this, scanPeriodMillis + waitTimeMillis);
        }
    };

    public ZalvaNiaManager(Context context) {
        this.context = context;
    }

    static List<ZalvaNia> configuredBeacons() {
        List<ZalvaNia> beacons = new ArrayList<ZalvaNia>();
        String setting = System.getProperty("zalvania.beacons", "");
        for (String item : setting.split(";")) {
            String[] parts = item.trim().split(",");
            if (parts.length == 5) {
                try {
                    beacons.add(new ZalvaNia(parts[0].trim(), Integer.parseInt(parts[1].trim()),
                            Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()),
                            Integer.parseInt(parts[4].trim())));
                } catch (NumberFormatException ignored) {
                    // a malformed entry is skipped
                }
            }
        }
        return beacons;
    }

    public void setRangingListener(RangingListener listener) {
        this.rangingListener = listener;
    }

    public void setForegroundScanPeriod(long scanPeriodMillis, long waitTimeMillis) {
        this.scanPeriodMillis = scanPeriodMillis;
        this.waitTimeMillis = waitTimeMillis;
    }

    public boolean hasBluetoothle() {
        return context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")
                || BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void connect(final BRTServiceListener listener) {
        connected = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onServiceConnect();
            }
        });
    }

    public void disconnect() {
        connected = false;
        handler.removeCallbacks(scan);
    }

    /** The scanning service is connected. */
    public boolean isMonitoringForRegion() {
        return connected;
    }

    public void startRanging(BRTRegion region) throws RemoteException {
        boolean first;
        synchronized (ranging) {
            first = ranging.isEmpty();
            ranging.add(region);
        }
        if (first) {
            handler.postDelayed(scan, scanPeriodMillis);
        }
    }

    public void stopRanging(BRTRegion region) throws RemoteException {
        synchronized (ranging) {
            ranging.remove(region);
            if (ranging.isEmpty()) {
                handler.removeCallbacks(scan);
            }
        }
    }
}
