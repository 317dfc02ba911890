/*
 * Handles web-page requests to start or stop iBeacon scanning by passing the request's UUID set to
 * OpenIBeaconManager and answering the page asynchronously. The request model collects the
 * non-empty strings in data.uuidArr, upper-cased. execute then dispatches on the action name. The
 * static map is shared by every instance and records the set each activity started. When an
 * activity is destroyed, its entry is dropped, and once the map is empty, scanning is stopped with
 * a null set.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.manager.OpenIBeaconManager;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 扫描ibeacon.开始扫描和停止扫描
 */
public class ScanIBeaconProcessor extends AbsStdDynamicProcessor {

    /**
     * 每一个activity启动的iBeacon请求，都存放在此处。
     */
    static Map<Activity, Set<String>> uuidMap = new HashMap<Activity, Set<String>>();

    // 开始扫描
    private void startScanning(final DynamicWebModel model, final Set<String> uuidSet) {
        // Each non-null result goes to the page as a success response; null results are dropped.
        // The beacons found later reach the page through BeaconsEvent.
        OpenIBeaconManager.getInstance().startIBeacons(uuidSet, new ProcessListener() {

            @Override
            public void onSuccess(Map<String, Object> data) {
                if (data != null) {
                    setRespAndCallWeb(model, createSuccessResponse(JsonUtils.convert2Json(data)));
                }
            }

            @Override
            public void onError(String code, String msg) {
                setRespAndCallWeb(model, createErrorResponse(msg, "error"));
            }
        });
    }

    // 停止扫描
    private void stopScanning(final DynamicWebModel model, final Set<String> uuidSet) {
        OpenIBeaconManager.getInstance().stopIBeacons(uuidSet, new ProcessListener() {
            // Only a successful stop answers the page with "{}"; a failure sends nothing back.
            @Override
            public void onSuccess(Map<String, Object> data) {
                setRespAndCallWeb(model, createSuccessResponse("{}"));
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
    }

    @Override
    protected void execute(DynamicWebModel model) {
        // The cast holds because makeNewWebRequestModel builds a ScanIBeaconWebRequestModel for
        // this processor.
        ScanIBeaconWebRequestModel reqMobel = (ScanIBeaconWebRequestModel) model
                .getRequestModel();
        Set<String> currentUUIDSet = reqMobel.getUuids();

        // Any action other than these two gets no response at all.
        if ("stopIBeacons".equals(model.getAction())) {
            stopScanning(model, currentUUIDSet);
        } else if ("startIBeacons".equals(model.getAction())) {
            // The set is never null, because initByRequest always creates it. It is empty when
            // uuidArr is absent or every entry is empty. Only start rejects an empty set; stop
            // passes it on as is.
            if (currentUUIDSet.isEmpty()) {
                // uuid不能为空
                setRespAndCallWeb(model, createErrorResponse("uuid不能为空", "error"));
            } else {
                // 开启扫描
                uuidMap.put(model.getActivity(), currentUUIDSet);
                // The set is recorded before scanning starts. A later start from the same activity
                // replaces the earlier set rather than merging with it.
                startScanning(model, currentUUIDSet);
            }
        }
    }

    @Override
    public DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 6041;
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        return new ScanIBeaconWebRequestModel(model.getRequestObj());
    }

    @Override
    public void onCallback(DynamicWebModel model, int requestCode, Intent data) {
    }

    /**
     * Release goes per activity. Scanning as a whole is only stopped after the last activity in
     * uuidMap is destroyed.
     */
    @Override
    public void onDestory(Activity activity) {
        super.onDestory(activity);

        Set<String> uuidSet = uuidMap.get(activity);
        if (uuidSet != null) {
            if (uuidSet.isEmpty()) {
                stopScanning(null, uuidSet);
            }
            uuidMap.remove(activity);

            // 注销当前activity的uuidSet，如果uuidMap空了就把所有的uuid停掉
            if (uuidMap.isEmpty()) {
                stopScanning(null, null);
            }
        }
    }

    private class ScanIBeaconWebRequestModel extends AbsWebRequestModel {

        private Set<String> uuids; // uuid列表

        public ScanIBeaconWebRequestModel(JSONObject webRequestObj) {
            super(webRequestObj);
        }

        public Set<String> getUuids() {
            return uuids;
        }

        @Override
        protected void initByRequest() {
            uuids = new HashSet<String>();

            // If uuidArr is missing, the set stays empty, which execute turns into the "uuid不能为空"
            // error on start.
            JSONArray uuidArr = getRequest().getJSONObject("data").getJSONArray("uuidArr");
            if (uuidArr != null) {
                int count = uuidArr.size();
                for (int i = 0; i < count; i++) {
                    if (!StringUtils.isEmpty(uuidArr.getString(i))) {
                        // Upper-casing with Locale.US gives one spelling whatever the device
                        // locale. So "ab" and "AB" become a single entry "AB" in the set.
                        uuids.add(uuidArr.getString(i).toUpperCase(Locale.US));
                    }
                }
            }
        }
    }

}
