/*
 * Gets the device position from the Baidu location client, can resolve it to an area code through
 * a server query, and reports the result through a Handler and an optional DynamicAPICallback.
 * startLocation starts the client and arms a LocationTimeoutTask. The client delivers a fix to
 * LocationReceiver, which records the coordinates in Common.sourceLocation, SharedPreferences and
 * CoordinateStore, then passes the fix to a new LocationTask thread. That thread stops the client,
 * queries the area code when needCityCode is set, saves the results through PreferenceCenter and
 * UserInfo, and sends message 9010 or 9011. locationFinished and timer are shared with the timeout
 * task, which sends 9012 if no fix has arrived.
 */
package cn.welbera.location;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.welbera.bizapp.RegionRepository;
import cn.welbera.util.NetUtil;
import cn.welbera.util.UrlUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.util.CommonUtils;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.util.Common;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationHelper {

    private static final String TAG = LocationHelper.class.getSimpleName();
    /**
     * Receives messages 9010, 9011 and 9012; LocationTask uses it without a null check, so the
     * one-Handler constructors must be given a non-null Handler.
     */
    Handler handler;
    DynamicAPICallback apiCallback;
    /**
     * Stays null outside the app's main process, because the constructor only builds it there.
     */
    LocationClient locationClient;
    private LocationReceiver receiver;
    Timer timer;
    private Context context;
    private long timeoutMillis;
    /**
     * Decides whether LocationTask queries the area code; setLocateType sets it, and each finished
     * task sets it back to true.
     */
    private boolean needCityCode = true;
    /**
     * Passed on unchanged in the success Bundle as areaLocateType.
     */
    private String locateType = "";
    boolean fromJsThirdApi = false;
    CoordinateStore locationCache = CoordinateStore.getInstance();

    /**
     * Set true when a fix arrives, cleared by startLocation, and read by LocationTimeoutTask to
     * decide whether to report a timeout.
     */
    boolean locationFinished = false;

    private LocationHelper(Context ctx) {
        this.context = ctx;
        String currentProcessName = CommonUtils.getCurProcessName(ctx);
        String packageName = CommonUtils.getAppPackageName(ctx);
        // The client and its listener are created only when the current process name equals the
        // package name, so startLocation is only usable in the main process.
        if (currentProcessName.equals(packageName)) {
            Context appContext = ctx.getApplicationContext();
            this.locationClient = new LocationClient(appContext);
            this.receiver = new LocationReceiver();
            this.locationClient.registerLocationListener(receiver);
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            option.setCoorType("");
            this.locationClient.setLocOption(option);
        }
    }

    /**
     * The byte parameter only tells this constructor apart; it sets the 10-second timeout that
     * startLocation schedules.
     */
    private LocationHelper(Context ctx, byte none) {
        this(ctx);
        this.timeoutMillis = 10000L;
    }

    public LocationHelper(Context ctx, Handler h) {
        this(ctx, (byte) 0);
        this.handler = h;
    }

    public LocationHelper(Context ctx, Handler h, boolean isFrom) {
        this(ctx, h, isFrom, null);
    }

    /**
     * isFrom is copied into every result Bundle as isFromJSThirdAPI, and apiCallback, when set,
     * also receives each result.
     */
    public LocationHelper(Context ctx, Handler h, boolean isFrom, DynamicAPICallback apiCallback) {
        this(ctx, (byte) 0);
        this.handler = h;
        this.fromJsThirdApi = isFrom;
        this.apiCallback = apiCallback;
    }

    /**
     * Turns the coordinate into text with String.valueOf and formats it with the pattern in
     * fString, going through BigDecimal.toPlainString when the text contains the marker strings;
     * any exception yields an empty string.
     */
    private static String formatCoordinate(double coordinate) {

        String nString = null;
        final String fString = "";
        final String fString2 = "";
        try {
            nString = String.valueOf(coordinate);
            if (nString.contains(fString) || nString.contains(fString2)) {
                final BigDecimal db = new BigDecimal(nString);
                return String.format(fString, Double.valueOf(db.toPlainString()));
            }
            return String.format(fString, Double.valueOf(nString));
        } catch (Exception e) {
            nString = "";
        }
        return nString;
    }

    /**
     * 调用服务器接口，获取区号
     */
    private static String requestAreaCode(HashMap<String, String> tag) {
        // The four values come from the map that LocationTask builds. They are sent as the
        // areaLocation object, next to a language field and an empty areaCode.
        String country = tag.get("country");
        String province = tag.get("province");
        String city = tag.get("city");
        String district = tag.get("district");
        String areaCode = "";
        try {
            JSONObject bodyReq = new JSONObject();
            bodyReq.put("country", country);
            bodyReq.put("province", province);
            bodyReq.put("city", city);
            bodyReq.put("district", district);
            JSONObject areaCodeReq = new JSONObject();
            areaCodeReq.put("language", "chinese");
            areaCodeReq.put("areaLocation", bodyReq);
            areaCodeReq.put("areaCode", "");

            String body = areaCodeReq.toString();

            // Blocking HTTP POST, so this must run off the main thread, as it does inside
            // LocationTask.
            String responseStr = NetUtil.httpPost(NetManager.AREA_QUERY_SERVER, body);

            de.akquinet.android.androlog.Log.d("getAreaCode==========>" + responseStr);

            if (!TextUtils.isEmpty(responseStr)) {
                JSONObject areaResponse = new JSONObject(responseStr);
                String areaCodeCode = areaResponse.getString("code");
                // Only response code "00" yields an area code, and that code and the returned city
                // name are also handed to AppListControl. Any other code, an empty response or a
                // JSONException gives the empty string.
                if (areaCodeCode.equals("00")) {
                    areaCode = areaResponse.getString("areaCode");
                    JSONObject areaLocationRes = areaResponse.getJSONObject("areaLocation");
                    String cityName = areaLocationRes.getString("city");
                    AppListControl.getInstance().setAreaCode(areaCode);
                    AppListControl.getInstance().setCityName(cityName);
                } else {
                    areaCode = "";
                }
            }
        } catch (JSONException e) {
            de.akquinet.android.androlog.Log.d(new StringBuilder().append("JSONException:").append(e.getMessage()).toString());
        }
        return areaCode;
    }

    // 停止百度定位
    public final void stopLocation() {
        try {
            locationClient.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setLocateType(String locateType) {
        this.locateType = locateType;
        // Locate types 3, 4, 5 and 13 need an area code; any other value, including null or empty,
        // turns the lookup off for the next fix.
        if (!TextUtils.isEmpty(locateType) && (locateType.equals("3") || locateType.equals("4") || locateType.equals("5")
                || locateType.equals("13"))) {
            needCityCode = true;
        } else {
            needCityCode = false;
        }
    }

    // 启动百度定位
    public final void startLocation() {
        // With no network, no fix is requested: the city code falls back to "01" and nothing is
        // sent to the handler or the callback.
        if (!NetUtil.isNetworkConnected(context)) {
            UserInfo.setLocationCityCode("01");
            return;
        }
        locationClient.start();
        long timeoutMillis = this.timeoutMillis;
        locationFinished = false;
        // Only one timeout is armed at a time; LocationTimeoutTask clears timer when it fires, so
        // a second start before then keeps the first deadline.
        if (timer == null) {
            timer = new Timer();
            LocationTimeoutTask task = new LocationTimeoutTask(this);
            timer.schedule(task, timeoutMillis);
        }
    }

    public final class LocationReceiver implements BDLocationListener {

        @Override
        public final void onReceiveLocation(BDLocation location) {
            locationFinished = true;

            // Coordinates are stored only while Common.sourceLocation is still empty, so later
            // fixes update only CoordinateStore and start the task.
            if (TextUtils.isEmpty(Common.sourceLocation) || "".equals(Common.sourceLocation)) {
                Common.sourceLocation = new StringBuffer().append(LocationHelper.formatCoordinate(location.getLongitude()))
                        .append(",").append(LocationHelper.formatCoordinate(location.getLatitude())).append(",")
                        .append(LocationHelper.formatCoordinate(location.getAltitude())).append(",")
                        .append("").toString();
                // Mode 0 is MODE_PRIVATE, and commit writes to disk synchronously on the callback
                // thread.
                SharedPreferences pf = context.getSharedPreferences("sourceLocation", 0);
                SharedPreferences.Editor ed = pf.edit();
                ed.putString("Longitude", LocationHelper.formatCoordinate(location.getLongitude()));
                ed.putString("Latitude", LocationHelper.formatCoordinate(location.getLatitude()));
                ed.putString("Altitude", LocationHelper.formatCoordinate(location.getAltitude()));
                ed.putString("Coordinate", "");
                ed.commit();
            }

            de.akquinet.android.androlog.Log.d(new StringBuilder().append("sourceLocation=========>").append(Common.sourceLocation).toString());

            locationCache.setCoordinates(location.getLatitude(), location.getLongitude());

            de.akquinet.android.androlog.Log.i(TAG, "updateLocation():" + location);
            if (location != null) {
                // The area code lookup does network I/O, so each fix gets its own thread.
                new LocationHelper.LocationTask(location).start();
            } else {
                UserInfo.setLocationCityCode("01");
                if (handler != null) {
                    handler.sendEmptyMessage(9011);
                }
                de.akquinet.android.androlog.Log.e(TAG, "updateLocation():获取经纬度失败");
            }

        }

    }

    /**
     * Runs once per fix: the constructor copies the fix into a string map, and run() resolves the
     * area code and reports the result.
     */
    final class LocationTask extends Thread {

        BDLocation location = null;
        HashMap<String, String> locationInfo = new HashMap<String, String>();

        public LocationTask(BDLocation location) {
            this.location = location;
            locationInfo.clear();
            // String.valueOf of a double is never empty, so the coordinates are always stored as
            // their decimal text; country is always empty.
            String vlongitude = TextUtils.isEmpty(String.valueOf(location.getLongitude())) ? "" : String.valueOf(location
                    .getLongitude());
            String vlatitude = TextUtils.isEmpty(String.valueOf(location.getLatitude())) ? "" : String.valueOf(location.getLatitude());
            String vcountry = "";
            String vprovince = location.getProvince();
            String vcity = location.getCity();
            String vdistrict = location.getDistrict();
            String vstreet = location.getStreet();
            String vcoorType = location.getCoorType();
            locationInfo.put("longitude", vlongitude);
            locationInfo.put("latitude", vlatitude);
            locationInfo.put("country", vcountry);
            locationInfo.put("province", vprovince);
            locationInfo.put("city", vcity);
            locationInfo.put("district", vdistrict);
            locationInfo.put("street", vstreet);
            locationInfo.put("coorType", vcoorType);
        }

        private void callbackLocation(String areaCode, String xjson) {

            // Result code -1 carries a Location built from the packed JSON plus areaCode. Code 0,
            // with an empty Intent, is sent for empty JSON or when any field is missing and
            // getString throws.
            if (apiCallback != null) {
                Intent intent = new Intent();
                if (!UrlUtil.isNullString(xjson)) {
                    try {
                        JSONObject jsonObj = new JSONObject(xjson);
                        OpenDelegateDefined.Location location = new OpenDelegateDefined.Location();
                        location.setCountry(jsonObj.getString("country"));
                        location.setProvince(jsonObj.getString("province"));
                        location.setCity(jsonObj.getString("city"));
                        location.setDistrict(jsonObj.getString("district"));
                        location.setStreet(jsonObj.getString("street"));
                        location.setLatitude(jsonObj.getString("latitude"));
                        location.setLongitude(jsonObj.getString("longitude"));
                        location.setCoorType(jsonObj.getString("coorType"));
                        location.setCityCode(areaCode);
                        location.setAltitude(jsonObj.getString("altitude"));

                        intent.putExtra("location", location);
                        apiCallback.onAPICallback(-1, intent);
                    } catch (Exception e) {
                        apiCallback.onAPICallback(0, intent);
                    }
                } else {
                    apiCallback.onAPICallback(0, intent);
                }
            }

        }

        // A failed area code lookup is reported as a location without a city is, so the caller stops waiting.
        private void reportAreaCodeFailure() {
            Bundle b = new Bundle();
            Message msg = handler.obtainMessage(9011);
            b.putBoolean("isFromJSThirdAPI", fromJsThirdApi);
            msg.setData(b);
            callbackLocation("", "");
            // Resets the flag so the next fix queries again, whatever setLocateType chose before.
            needCityCode = true;
            handler.sendMessage(msg);
        }

        @Override
        public final void run() {
            // The client is stopped before the lookup, so another fix needs a new startLocation
            // call.
            stopLocation();

            if (locationInfo.size() > 0) {
                de.akquinet.android.androlog.Log.d(TAG, "获取地理位置成功");
                // The time of the plain locate success is saved for every fix, before any area
                // code check.
                PreferenceCenter.getInstance().saveOnlyLocateSuccessTime(context, System.currentTimeMillis());
                String areaCode = "";
                if (needCityCode) {
                    areaCode = requestAreaCode(locationInfo);
                    // The network is checked after the request, so a connection lost during the
                    // POST counts as a failure even if a code came back.
                    if (!NetUtil.isNetworkConnected(context)) {
                        UserInfo.setLocationCityCode("01");
                        reportAreaCodeFailure();
                        return;
                    }
                    if (TextUtils.isEmpty(areaCode)) {
                        UserInfo.setLocationCityCode("01");
                        reportAreaCodeFailure();
                        return;
                    }
                    // A returned code that RegionRepository does not know is also rejected; each
                    // of these three failures sets "01" and reports 9011.
                    if (RegionRepository.findByCode(context, areaCode) == null) {
                        UserInfo.setLocationCityCode("01");
                        reportAreaCodeFailure();
                        return;
                    }
                    UserInfo.setLocationCityCode(areaCode, locationInfo);
                }

                Bundle b = new Bundle();
                Message msg = handler.obtainMessage();
                b.putBoolean("isFromJSThirdAPI", fromJsThirdApi);
                String cityName = locationInfo.get("city");
                // Success needs a city name in the fix. Without one, 9011 is sent with only
                // isFromJSThirdAPI, even if an area code was found. When no lookup was requested,
                // areaCode stays empty and the result is still 9010.
                if (!TextUtils.isEmpty(cityName)) {
                    b.putSerializable("AreaLocation", locationInfo);
                    b.putString("areaCode", areaCode);
                    b.putString("areaLocateType", locateType);
                    String locationInfoxJson = Common.packLocationJsonString(locationInfo);

                    de.akquinet.android.androlog.Log.d(new StringBuilder().append("locationInfo==========>").append(locationInfoxJson).toString());

                    // The locate time and area code are stored only when a lookup ran and
                    // succeeded, while the location JSON is saved on every success.
                    if (needCityCode && !TextUtils.isEmpty(areaCode)) {
                        PreferenceCenter.getInstance().saveLocateSuccessTime(context, System.currentTimeMillis());
                        PreferenceCenter.getInstance().saveLocateAreaCode(context, areaCode);
                    }
                    PreferenceCenter.getInstance().saveLocationInfo(context, locationInfoxJson);

                    msg.what = 9010;
                    msg.setData(b);

                    callbackLocation(areaCode, locationInfoxJson);
                } else {
                    msg.what = 9011;
                    msg.setData(b);

                    callbackLocation("", "");
                }

                needCityCode = true;

                handler.sendMessage(msg);
            } else {
                UserInfo.setLocationCityCode("01");
            }

            // This thread has no Runnable target, so super.run() does nothing.
            super.run();
        }
    }
}
