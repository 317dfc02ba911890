/*
 * Sets up the open SDK for the app and supplies it with client, user, device and location data
 * plus card-reader sessions. init builds the delegate objects, an activity intercept map and an
 * extension-processor map, then hands them to MyOpenManagerLoader.initApp in the PROD environment.
 * Every startDevice* helper follows one pattern. It loads the saved driver, and if none is chosen
 * it shows the machine-type dialog. Otherwise it attaches a flow-specific delegate to
 * driverConfig.swipeICC, shows a connecting dialog and opens Bluetooth to the saved address. The
 * build* helpers copy app state into SDK value objects and log rather than throw on failure.
 */
package com.chinaums.open.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.chinaums.mpos.AppPreferences;
import com.chinaums.mpos.DriverConfig;
import com.chinaums.mpos.DriverManager;
import com.chinaums.mpos.IManager;
import com.chinaums.open.load.extprocessor.FastPayExtProcessor;
import com.chinaums.open.load.extprocessor.OpenAccountExtProcessor;
import com.chinaums.open.load.extprocessor.OpenHistoryCardInfoExtProcessor;
import com.chinaums.open.load.extprocessor.PermissionCheckExtProcessor;
import com.chinaums.open.load.extprocessor.ShowPayCenterExtProcessor;
import com.chinaums.open.ui.OpenMessageActivity;
import com.chinaums.open.ui.OpenNativeBizActivity;
import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.cons.OpenEnvironment;
import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.manager.MyOpenManagerLoader;
import com.chinaums.opensdk.manager.OpenDelegateDefined.Client;
import com.chinaums.opensdk.manager.OpenDelegateDefined.Device;
import com.chinaums.opensdk.manager.OpenDelegateDefined.Location;
import com.chinaums.opensdk.manager.OpenDelegateDefined.User;
import com.chinaums.opensdk.util.UmsLog;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.ConfigManager;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.ConfigXmlParser;

import cn.welbera.location.LocationHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DynamicProcessor implements IManager {
    /**
     * Created lazily in getInstance; the constructor is private, so all callers share this one
     * object.
     */
    private static DynamicProcessor instance;

    private DynamicProcessor() {
    }

    /**
     * Creates the instance on first call while holding the class lock, so two threads cannot each
     * create one.
     */
    public static synchronized DynamicProcessor getInstance() {
        DynamicProcessor dynamicProcessor;
        synchronized (DynamicProcessor.class) {
            if (instance == null) {
                instance = new DynamicProcessor();
            }
            dynamicProcessor = instance;
        }
        return dynamicProcessor;
    }

    /**
     * Each delegate is constructed with this processor instance; ProcessDelegate also receives the
     * context and the maps built below.
     */
    public final void init(Context context) {
        DynamicListProcess listProcess = new DynamicListProcess(this);
        ResourceHistoryKeyRule historyKey = new ResourceHistoryKeyRule(this);
        SwipeCardDelegate swipeCard = new SwipeCardDelegate(this);
        DynamicDelegate dynamicDelegate = new DynamicDelegate(this);
        // Maps a name to an activity class: "OpenPublic" to OpenMessageActivity and "OpenQMF" to
        // OpenNativeBizActivity. It is wrapped read-only before being handed on, so a put through
        // the wrapper throws UnsupportedOperationException.
        Map<String, Class<? extends Activity>> activityInterceptMap = new HashMap();
        activityInterceptMap.put("OpenPublic", OpenMessageActivity.class);
        activityInterceptMap.put("OpenQMF", OpenNativeBizActivity.class);
        Map<String, Class<? extends Activity>> immutableActivityInterceptMap = Collections.unmodifiableMap(activityInterceptMap);
        // Holds a single fixed hex string under the bcs.open.pk_mod key. Unlike the other two
        // maps, it is passed on without a read-only wrapper.
        Map<String, Object> publicKeyConfig = new HashMap();
        publicKeyConfig.put("bcs.open.pk_mod", "AE4B0F0F481319A54753898FF0AFD361A88B5C82E776400AE0F528BC59A563ED898529FD9B4047DFD4DB3476971166FD4F814F1FC543146F9F83D9D23207CEC316FE929B68F9EB36DA28E21960D6DB562D94909681CB16B1F82CC93E34D72555F75B3634CBC0E509FA7518FBA2F0E3FA13FD5BA77C87EB1A7E19F450DD1BB4C9D29826652ECD81EF25F0586093C50584F08E76B4E6B6ED771983FAB51000B1EEF16EFB5427AD67846E4615DE2D5631EE57A7D17322EE231F78583644520A8DC569D1971B77F05026B8EF7F8CD02FE05F17A76313F9E6564188E0EFD8AA56957DB578D23C008BCFEF5DDA898BE0F12FDCB1B60D68CFE3A421AB752983D8289CAD");
        // Maps extension names to processor classes. The raw type accepts any class as a value,
        // and the map is passed on as an unmodifiable view.
        Map extProcessorClassMap = new HashMap();
        extProcessorClassMap.put("openRRSJ", OpenAccountExtProcessor.class);
        extProcessorClassMap.put("openRealname", PermissionCheckExtProcessor.class);
        extProcessorClassMap.put("openHistoryCardList", OpenHistoryCardInfoExtProcessor.class);
        extProcessorClassMap.put("showPaymentCenter", ShowPayCenterExtProcessor.class);
        extProcessorClassMap.put("posTongFastPay", FastPayExtProcessor.class);
        // DialogDelegate and ProcessDelegate are the two hooks given to the loader; the latter
        // carries every map and delegate built above.
        MyOpenManagerLoader.initApp(context, OpenEnvironment.PROD, false, new DialogDelegate(this), new ProcessDelegate(this, context, publicKeyConfig, Collections.unmodifiableMap(extProcessorClassMap), listProcess, swipeCard, historyKey, dynamicDelegate, immutableActivityInterceptMap));
    }

    /**
     * Fills a Client with the fixed sysCode "02" and app name "QMF", plus the OS type, version,
     * release state, IMEI, IMSI, stored screen size and current box id. The config file is parsed
     * just before ConfigInfo.versionDisplay is read. Any exception is logged and the partly filled
     * Client is still returned, so later fields may stay unset.
     */
    static Client buildClient() {
        Client client = new Client();
        try {
            client.setSysCode("02");
            client.setType(ConfigManager.getOpenOSType());
            ConfigXmlParser.parseConfig(Common.getText(MyApplication.getAppContext(), ConfigManager.getInstance().getConfigFile()));
            client.setVersion(ConfigInfo.versionDisplay);
            client.setReleaseState(ConfigManager.getReleaseType());
            client.setAppName("QMF");
            client.setImei(Common.getIMEI());
            client.setImsi(Common.getIMSI());
            // Screen sizes come from AppPreferences as ints and are sent as strings, so an unsaved
            // size yields "0".
            client.setScreenDisplayWidth(String.valueOf(AppPreferences.getScreenWidth()));
            client.setScreenDisplayHeight(String.valueOf(AppPreferences.getScreenHeight()));
            client.setBoxId(Common.mDeviceId);
        } catch (Exception e) {
            UmsLog.e("", e);
        }
        return client;
    }

    /**
     * Returns null for a null argument. Otherwise the argument is only null-checked, and every
     * field is copied from UserInfo's static fields. On an exception, the User built so far is
     * returned after logging.
     */
    static User buildUser(UserInfo userInfo) {
        User user = null;
        if (userInfo == null) {
            return null;
        }
        try {
            user = new User();
            user.setCode(UserInfo.USER_NAME);
            user.setRealName(UserInfo.REALNAME);
            user.setNickName(UserInfo.NICKNAME);
            user.setEmail(UserInfo.EMAIL);
            user.setMobile(UserInfo.MOBILE);
            user.setSex(UserInfo.GENDER);
            user.setIsAuth(UserInfo.IDENTITYVALIDSTAT);
            user.setCertificateType(UserInfo.CERTTYPE);
            user.setCertificateNumber(UserInfo.CERTNO);
            user.setCountryCode(UserInfo.STATECODE);
            user.setCountry(UserInfo.STATE);
            user.setProvinceCode(UserInfo.PROVINCECODE);
            user.setProvince(UserInfo.PROVINCE);
            user.setCityCode(UserInfo.CITYCODE);
            user.setCity(UserInfo.CITY);
            user.setDistrictCode(UserInfo.DISTRICTCODE);
            user.setDistrict(UserInfo.DISTRICT);
            user.setAddress(UserInfo.ADDRESS);
            return user;
        } catch (Exception e) {
            UmsLog.e("", e);
            return user;
        }
    }

    /**
     * Shows the machine-type dialog. The activity and request code go to one action object and the
     * listener to the other; the request code is whatever the calling startDevice* helper chose.
     */
    final void selectMachineType(Activity activity, ProcessListener listener, int mScanRequest) {
        DialogUtil.showSelectMachineTypeDialog(activity, new DeviceManagerStarter(this, activity, mScanRequest), new DeviceConnectErrorTask(this, listener));
    }

    /**
     * A negative driverType, such as the -1 that AppPreferences.getDriverInfo returns when nothing
     * was saved, means no reader is chosen. In that case the user is sent to machine selection
     * with request code 6013 instead of connecting. Otherwise PowerOnIccDelegate is attached and a
     * connecting dialog is shown before startBluetooth opens the saved device.
     */
    static void startDeviceSession(DynamicProcessor processor, Activity activity, ProcessListener listener) {
        DriverConfig driverConfig = DriverManager.getDriver();
        if (driverConfig.driverType < 0) {
            processor.selectMachineType(activity, listener, 6013);
        } else {
            driverConfig.swipeICC.setUMSSwipeDelegate(new PowerOnIccDelegate(processor, driverConfig, activity, listener));
            DialogUtil.showLoadingMessage(activity, R.string.open_machineConnecting);
            driverConfig.swipeICC.startBluetooth(driverConfig.deviceAddress, driverConfig.deviceId);
        }
    }

    /**
     * Same flow as startDeviceSession, except that ApduDelegate is attached and receives this
     * call's content.
     */
    static void startDeviceCommand(DynamicProcessor processor, Activity activity, String content, ProcessListener listener) {
        DriverConfig driverConfig = DriverManager.getDriver();
        if (driverConfig.driverType < 0) {
            processor.selectMachineType(activity, listener, 6013);
        } else {
            driverConfig.swipeICC.setUMSSwipeDelegate(new ApduDelegate(processor, driverConfig, content, activity, listener));
            DialogUtil.showLoadingMessage(activity, R.string.open_machineConnecting);
            driverConfig.swipeICC.startBluetooth(driverConfig.deviceAddress, driverConfig.deviceId);
        }
    }

    /**
     * Same flow, with PrinterCallback carrying content and extra; the no-device branch uses
     * request code 6021 rather than 6013.
     */
    static void startDeviceTransfer(DynamicProcessor processor, Activity activity, String content, String extra, ProcessListener listener) {
        DriverConfig driverConfig = DriverManager.getDriver();
        if (driverConfig.driverType < 0) {
            processor.selectMachineType(activity, listener, 6021);
        } else {
            driverConfig.swipeICC.setUMSSwipeDelegate(new PrinterCallback(processor, activity, content, listener, extra, driverConfig));
            DialogUtil.showLoadingMessage(activity, R.string.open_machineConnecting);
            driverConfig.swipeICC.startBluetooth(driverConfig.deviceAddress, driverConfig.deviceId);
        }
    }

    /**
     * Same flow with PowerOffIccDelegate attached, and request code 6013 when no device is chosen.
     */
    static void startDeviceQuery(DynamicProcessor processor, Activity activity, ProcessListener listener) {
        DriverConfig driverConfig = DriverManager.getDriver();
        if (driverConfig.driverType < 0) {
            processor.selectMachineType(activity, listener, 6013);
        } else {
            driverConfig.swipeICC.setUMSSwipeDelegate(new PowerOffIccDelegate(processor, driverConfig, activity, listener));
            DialogUtil.showLoadingMessage(activity, R.string.open_machineConnecting);
            driverConfig.swipeICC.startBluetooth(driverConfig.deviceAddress, driverConfig.deviceId);
        }
    }

    /**
     * Unlike the other helpers, the no-device branch both opens machine selection (request code
     * 8002) and immediately calls listener.onError with an empty code and a fixed message. The
     * caller therefore sees a failure even if the user then picks a device. KsnDelegate receives
     * the listener, extra and content.
     */
    static void startDeviceRequest(DynamicProcessor processor, Activity activity, String content, String extra, ProcessListener listener) {
        DriverConfig driverConfig = DriverManager.getDriver();
        if (driverConfig.driverType < 0) {
            processor.selectMachineType(activity, listener, 8002);
            listener.onError("", "未选择设备");
        } else {
            DialogUtil.showLoadingMessage(activity, R.string.open_machineConnecting);
            driverConfig.swipeICC.setUMSSwipeDelegate(new KsnDelegate(processor, driverConfig, listener, activity, extra, content));
            DialogUtil.showLoadingMessage(activity, R.string.open_machineConnecting);
            driverConfig.swipeICC.startBluetooth(driverConfig.deviceAddress, driverConfig.deviceId);
        }
    }

    /**
     * Same flow with OfflineTransactionsDelegate attached, and request code 6012 when no device is
     * chosen.
     */
    static void startDeviceCheck(DynamicProcessor processor, Activity activity, ProcessListener listener) {
        DriverConfig driverConfig = DriverManager.getDriver();
        if (driverConfig.driverType < 0) {
            processor.selectMachineType(activity, listener, 6012);
        } else {
            DialogUtil.showLoadingMessage(activity, R.string.open_machineConnecting);
            driverConfig.swipeICC.setUMSSwipeDelegate(new OfflineTransactionsDelegate(processor, driverConfig, activity, listener));
            DialogUtil.showLoadingMessage(activity, R.string.open_machineConnecting);
            driverConfig.swipeICC.startBluetooth(driverConfig.deviceAddress, driverConfig.deviceId);
        }
    }

    /**
     * Copies a DriverConfig into an SDK Device, and returns null for null input. driverType
     * becomes a string, so 3 becomes "3". deviceAddress fills driverName, matching the DriverName
     * key AppPreferences stores it under, and each boolean flag is boxed. On an exception, the
     * partly filled Device is returned after logging.
     */
    public static Device buildDevice(DriverConfig driverConfig) {
        Device device = null;
        if (driverConfig == null) {
            return null;
        }
        try {
            device = new Device();
            device.setDriverId(String.valueOf(driverConfig.driverType));
            device.setDriverName(driverConfig.deviceAddress);
            device.setModel(driverConfig.model);
            device.setIsSupportedLCD(Boolean.valueOf(driverConfig.isSupportedLCD));
            device.setIsUsbConnected(Boolean.valueOf(driverConfig.isUsbConnected));
            device.setIsSupportedIC(Boolean.valueOf(driverConfig.isSupportedIC));
            device.setIsSupportedBluetooth(Boolean.valueOf(driverConfig.isSupportedBluetooth));
            device.setIsSupportedPrinter(Boolean.valueOf(driverConfig.isSupportedPrinter));
            device.setIsSupportedTrack2(Boolean.valueOf(driverConfig.isSupportedTrack2));
            device.setIsSupportedTrack1(Boolean.valueOf(driverConfig.isSupportedTrack1));
            device.setIsOldDevice(Boolean.valueOf(driverConfig.isOldDevice));
            device.setManufacturer(driverConfig.manufacturer);
            device.setBatteryLevel(driverConfig.batteryLevel);
            device.setIsSupportedTrack3(Boolean.valueOf(driverConfig.isSupportedTrack3));
            device.setFirmwareVersion(driverConfig.firmwareVersion);
            device.setIsSupportedPINPad(Boolean.valueOf(driverConfig.isSupportedPINPad));
            device.setIsCharging(Boolean.valueOf(driverConfig.isCharging));
            device.setHardwareVersion(driverConfig.hardwareVersion);
            device.setIsAIDLoaded(Boolean.valueOf(driverConfig.isAIDLoaded));
            device.setIsRIDLoaded(Boolean.valueOf(driverConfig.isRIDLoaded));
            return device;
        } catch (Exception e) {
            UmsLog.e("", e);
            return device;
        }
    }

    /**
     * Builds a Location from the cached location JSON and area code without checking their age. An
     * empty cache or a missing key throws; the exception is logged and the result is null or only
     * partly filled.
     */
    static Location buildLocation(Context context) {
        Location location = null;
        try {
            String locJsonStr = PreferenceCenter.getInstance().getLocationInfo(context);
            String areaCode = PreferenceCenter.getInstance().getLocateAreaCode(context);
            JSONObject jo = new JSONObject(locJsonStr);
            location = new Location();
            location.setCountry(jo.getString("country"));
            location.setProvince(jo.getString("province"));
            location.setCity(jo.getString("city"));
            location.setDistrict(jo.getString("district"));
            location.setStreet(jo.getString("street"));
            location.setLatitude(jo.getString("latitude"));
            location.setLongitude(jo.getString("longitude"));
            location.setCoorType(jo.getString("coorType"));
            location.setCityCode(areaCode);
            location.setAltitude(jo.getString("altitude"));
        } catch (Exception e) {
            UmsLog.e("", e);
        }
        return location;
    }

    /**
     * Uses the cache only when it is non-empty and no more than 15 minutes (900000 ms) old.
     * Otherwise it starts a fresh locate with type "3" and returns null, leaving delivery to
     * LocationHelper and the callback. For example, a cache saved at 1000 ms and read at 901001 ms
     * is 900001 ms old, so a new locate starts.
     */
    static Location getLocation(Context context, Handler handler, DynamicAPICallback callback) {
        Location location = null;
        try {
            long bnow = System.currentTimeMillis();
            String locJsonStr = PreferenceCenter.getInstance().getLocationInfo(context);
            long btime = PreferenceCenter.getInstance().getLocateSuccessTime(context);
            String areaCode = PreferenceCenter.getInstance().getLocateAreaCode(context);
            if (bnow - btime > 900000 || TextUtils.isEmpty(locJsonStr)) {
                LocationHelper locationHelper = new LocationHelper(context, handler, false, callback);
                locationHelper.setLocateType("3");
                locationHelper.startLocation();
            } else {
                JSONObject jo = new JSONObject(locJsonStr);
                location = new Location();
                location.setCountry(jo.getString("country"));
                location.setProvince(jo.getString("province"));
                location.setCity(jo.getString("city"));
                location.setDistrict(jo.getString("district"));
                location.setStreet(jo.getString("street"));
                location.setLatitude(jo.getString("latitude"));
                location.setLongitude(jo.getString("longitude"));
                location.setCoorType(jo.getString("coorType"));
                location.setCityCode(areaCode);
                // On a cache hit the Location is also sent through the callback with code -1.
                // Unlike in buildLocation, altitude is not set here.
                Intent intent = new Intent();
                intent.putExtra("location", location);
                if (callback != null) {
                    callback.onAPICallback(-1, intent);
                }
            }
        } catch (Exception e) {
            UmsLog.e("", e);
        }
        return location;
    }
}
