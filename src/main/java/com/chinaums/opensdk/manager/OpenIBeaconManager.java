/*
 * Tracks nearby iBeacons for callers that register UUID sets, and publishes each ranging pass as a
 * JSON event on the default EventBus. The singleton owns one IBeaconManager, which is created by
 * init and used by startIBeacons, stopIBeacons and destroy. The first UUIDs registered start
 * ranging over a region with no UUID, major or minor set, and later sets are only added to the
 * filter. Each discovered beacon is kept only if its UUID is registered, then rounded, sorted by
 * distance and serialized. Ranging stops and the service disconnects once the registered set
 * becomes empty.
 */
package com.chinaums.opensdk.manager;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvania.sdk.ZalvaNia;
import com.zalvania.sdk.ZalvaNiaManager;
import com.zalvania.sdk.BRTRegion;
import com.zalvania.sdk.RangingListener;
import com.zalvania.sdk.BRTServiceListener;
import com.zalvania.sdk.Utils;
import com.zalvania.sdk.service.RangingResult;
import com.chinaums.opensdk.event.model.BeaconsEvent;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.util.UmsLog;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class OpenIBeaconManager implements IOpenManager {

    private OpenIBeaconManager() {
    }

    private static OpenIBeaconManager instance;
    private IBeaconManager ibeaconManager;

    /**
     * Lazily creates the single instance; the synchronized keyword stops two threads from each
     * building one.
     */
    public static synchronized OpenIBeaconManager getInstance() {
        if (instance == null) {
            instance = new OpenIBeaconManager();
        }
        return instance;
    }


    @Override
    public void destroy() {
        try {
            if (ibeaconManager != null) ibeaconManager.stopAll();
        } catch (Exception e) {
            UmsLog.e("", e);

        }

    }

    @Override
    public void init(Context context) {
        ibeaconManager = new IBeaconManager(context);
    }

    /**
     * Logs the exception and passes its message to the caller's onError, so every failure path
     * ends in one callback.
     */
    final void handleException(ProcessListener callBack, Exception e) {
        UmsLog.e("", e);
        callBack.onError("error", e.getMessage());
    }


    class IBeaconManager extends ZalvaNiaManager {
        private final String BRT_REGION_IDENTIFIER = "IBEACONS";
        private final BRTRegion ALL_BEACONS_REGION = new BRTRegion(BRT_REGION_IDENTIFIER, null, null, null, null);
        private final long SCAN_PERIOD_MILLS = 1000;
        private final long WAIT_TIME_MILLS = 0;
        /**
         * UUIDs registered by callers; it is the filter for discovered beacons and decides when
         * ranging starts and stops.
         */
        private final Set<String> scanUuids = new HashSet<String>();

        public IBeaconManager(Context context) {
            super(context);
            // The listener is stored in the field before it is registered so the same instance is
            // held by this object and by the base class.
            this.rangingListener = new RangingListener() {

                @Override
                public void onBeaconsDiscovered(RangingResult rangingResult) {
                    // Each non-null pass posts an event, even if no registered beacon was seen;
                    // the payload is then an empty array.
                    if (rangingResult != null) {
                        String beacons = extractBeaconsString(rangingResult.beacons);
                        BeaconsEvent event = new BeaconsEvent(beacons);
                        EventBus.getDefault().post(event);
                    }

                }
            };
            setRangingListener(rangingListener);
            setForegroundScanPeriod(SCAN_PERIOD_MILLS, WAIT_TIME_MILLS);
        }

        final String extractBeaconsString(List<ZalvaNia> beaconList) {
            JSONObject resultJsonString = new JSONObject();
            JSONArray beaconsJsonArray = new JSONArray();
            //如果列表为空，返回空数组
            if (beaconList == null || beaconList.isEmpty()) {
                // The result always has the form {"ibeacons":[...]}, so consumers get the same
                // shape on empty input.
                resultJsonString.put("ibeacons", beaconsJsonArray);
                return resultJsonString.toJSONString();
            }
            List<OpenIBeacon> iBeacons = new ArrayList<OpenIBeacon>();
            for (ZalvaNia beacon : beaconList) {
                //根据注册的uuid进行过滤
                OpenIBeacon iBeacon = scanUuids.contains(beacon.getUuid().toUpperCase(Locale.US)) ? createIBeacon(beacon) : null;
                // createIBeacon returns null when building fails, so such beacons are skipped
                // instead of breaking the pass.
                if (iBeacon != null) {
                    iBeacons.add(iBeacon);
                }
            }
            if (iBeacons.isEmpty()) {
                resultJsonString.put("ibeacons", beaconsJsonArray);
                return resultJsonString.toJSONString();
            }
            //根据距离排序后按照要求组装json
            Collections.sort(iBeacons, new sortByDistance());
            // Round-trips through a JSON string so the beacons go in as a JSONArray of objects
            // built from the getters (uuid, major, minor, accuracy).
            resultJsonString.put("ibeacons", JSON.parseArray(JSON.toJSONString(iBeacons)));
            return resultJsonString.toJSONString();
        }

        //距离排序
        private class sortByDistance implements Comparator<OpenIBeacon> {
            @Override
            public int compare(OpenIBeacon lhs, OpenIBeacon rhs) {
                // Orders by ascending accuracy, so the nearest beacon comes first.
                return lhs.getAccuracy() > rhs.getAccuracy() ? 1 :
                        lhs.getAccuracy() == rhs.getAccuracy() ? 0 : -1;

            }

        }

        //创建ibeacon
        private OpenIBeacon createIBeacon(ZalvaNia beacon) {
            OpenIBeacon iBeacon = null;
            try {
                NumberFormat formatNumber = NumberFormat.getNumberInstance();
                formatNumber.setMaximumFractionDigits(2);
                double accuracy = Utils.computeAccuracy(beacon);
                // A US locale without grouping gives a string Double.parseDouble can read:
                // 1234.5678 formats as "1234.57" and not "1,234.57", and 0.456 becomes 0.46.
                formatNumber = NumberFormat.getNumberInstance(Locale.US);
                formatNumber.setGroupingUsed(false);
                formatNumber.setMaximumFractionDigits(2);
                accuracy = Double.parseDouble(formatNumber.format(accuracy));
                iBeacon = new OpenIBeacon(beacon.getUuid().toUpperCase(Locale.US), beacon.getMajor(), beacon.getMinor(), accuracy);

            } catch (Exception e) {
                UmsLog.e("", e);
            }

            return iBeacon;
        }

        public boolean start(Set<String> uuidRegions) {
            // An empty or null set changes nothing and still reports success.
            if (uuidRegions == null || uuidRegions.isEmpty()) {
                return true;
            }
            //第一次提交uuid时开始扫描，自动过滤其他uuid
            if (this.scanUuids == null || this.scanUuids.isEmpty()) {
                try {
                    startRanging(ALL_BEACONS_REGION);
                } catch (RemoteException e) {
                    UmsLog.e("打开ibeacon扫描失败!", e);
                    // On failure the UUIDs are not added, so a later call retries starting the
                    // scan.
                    return false;
                }
            }
            scanUuids.addAll(uuidRegions);
            return true;
        }

        public boolean stop(Set<String> uuidRegions) {
            // 如果传入的集合为空则全部关闭
            if (uuidRegions == null || uuidRegions.isEmpty()) {
                return stopAll();
            }
            scanUuids.removeAll(uuidRegions);
            //判断是否全部过滤完成
            return scanUuids.isEmpty() ? stopAll() : true;
        }

        public boolean stopAll() {
            // Clearing first means a later start will begin ranging again.
            if (scanUuids != null && !scanUuids.isEmpty()) {
                scanUuids.clear();
            }
            try {
                stopRanging(ALL_BEACONS_REGION);
            } catch (RemoteException e) {
                UmsLog.e("关闭ibeacon扫描失败!", e);
                // If stopping fails, disconnect is skipped and false is returned, but the filter
                // is already cleared.
                return false;
            }
            disconnect();
            return true;
        }

        private RangingListener rangingListener;


        /**
         * Wraps the base-class connect so the caller only hears about a successful service
         * connection.
         */
        public void connectService(final ServiceListener listener) {
            connect(new BRTServiceListener() {
                @Override
                public void onServiceConnect() {
                    listener.onSuccess();
                }
            });
        }


    }

    interface ServiceListener {
        public void onSuccess();
    }

    public void startIBeacons(final Set<String> uuids, final ProcessListener callBack) {
        try {
            if (ibeaconManager == null) {
                callBack.onError("error", "IBeaconManager初始化失败，无法注册扫描！！");
            } else if (!ibeaconManager.hasBluetoothle()) {
                callBack.onError("error", "设备不支持BLE！");

            } else {
                if (!ibeaconManager.isBluetoothEnabled()) {
                    // BluetoothAdapter.enable only asks the system to turn the adapter on and
                    // returns before it is on; the flow does not wait for it.
                    BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
                    blueadapter.enable();
                }
                // If isMonitoringForRegion is true, ranging starts at once; otherwise it starts in
                // the connect callback, which reports errors itself because it runs outside this
                // try block.
                if (ibeaconManager.isMonitoringForRegion()) {
                    startRanging(uuids, callBack);
                } else {
                    ibeaconManager.connectService(new ServiceListener() {
                        @Override
                        public void onSuccess() {
                            try {
                                startRanging(uuids, callBack);
                            } catch (Exception e) {
                                handleException(callBack, e);
                            }

                        }
                    });
                }

            }
        } catch (Exception e) {
            handleException(callBack, e);
        }

    }

    public void stopIBeacons(Set<String> uuids, ProcessListener callBack) {
        try {
            if (ibeaconManager == null) {
                callBack.onError("error", "IBeaconManager初始化失败，无法停止扫描！");
            } else if (ibeaconManager.stop(uuids)) {
                callBack.onSuccess(null);
            } else {
                callBack.onError("error", "停止扫描ibeacon失败！");
            }

        } catch (Exception e) {
            handleException(callBack, e);
        }

    }

    /**
     * Assumes ibeaconManager is set; both callers check this first, one directly and one through
     * connectService.
     */
    final void startRanging(Set<String> uuids, ProcessListener callBack) {
        if (ibeaconManager.start(uuids)) {
            callBack.onSuccess(null);
        } else {
            callBack.onError("error", "无法开始扫描ibeacon！");
        }
    }

    /**
     * Per-beacon value that the sort uses and that fastjson serializes through its getters;
     * accuracy holds the distance estimate rounded to at most two decimals.
     */
    public class OpenIBeacon {
        private String uuid;
        private int major;
        private int minor;
        private double accuracy;

        public OpenIBeacon(String uuid, int major, int minor, double accuracy) {
            this.uuid = uuid;
            this.major = major;
            this.minor = minor;
            this.accuracy = accuracy;
        }

        public double getAccuracy() {
            return accuracy;
        }

        public int getMajor() {
            return major;
        }

        public int getMinor() {
            return minor;
        }

        public String getUuid() {
            return uuid;
        }

        public void setAccuracy(double accuracy) {
            this.accuracy = accuracy;
        }

        public void setMajor(int major) {
            this.major = major;
        }

        public void setMinor(int minor) {
            this.minor = minor;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }


}
