package com.chinaums.opensdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.chinaums.opensdk.activity.base.IDynamicBizActivity;
import com.chinaums.opensdk.cons.DynamicResourceWorkspace;
import com.chinaums.opensdk.cons.OpenOSType;
import com.chinaums.opensdk.download.process.ResourceManagerCheckUserInvalidMultiListener;
import com.chinaums.opensdk.download.process.ResourceManagerMultiListener;
import com.chinaums.opensdk.download.process.ResourceNetProcessListener;
import com.chinaums.opensdk.load.process.IDynamicProcessor;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined;
import com.chinaums.opensdk.load.process.delegate.OpenScanBarDelegateParamDefined;
import com.chinaums.opensdk.load.process.delegate.OpenSwipeCardDelegateParamDefined;
import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.net.action.model.ExternalSession;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 宿主应用须向开放平台提供的代理接口及其数据对象
 */
public final class OpenDelegateDefined {

    private OpenDelegateDefined() {
    }

    /**
     * 客户端信息
     */
    public static class Client {
        private String sysCode;
        private OpenOSType type;
        private String version;
        private String releaseState;
        private String appName;
        private String imei;
        private String imsi;
        private String screenDisplayWidth;
        private String screenDisplayHeight;
        private String boxId;

        public String getSysCode() {
            return sysCode;
        }

        public void setSysCode(String sysCode) {
            this.sysCode = sysCode;
        }

        public OpenOSType getType() {
            return type;
        }

        public void setType(OpenOSType type) {
            this.type = type;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getReleaseState() {
            return releaseState;
        }

        public void setReleaseState(String releaseState) {
            this.releaseState = releaseState;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getImsi() {
            return imsi;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public String getScreenDisplayWidth() {
            return screenDisplayWidth;
        }

        public void setScreenDisplayWidth(String screenDisplayWidth) {
            this.screenDisplayWidth = screenDisplayWidth;
        }

        public String getScreenDisplayHeight() {
            return screenDisplayHeight;
        }

        public void setScreenDisplayHeight(String screenDisplayHeight) {
            this.screenDisplayHeight = screenDisplayHeight;
        }

        public String getBoxId() {
            return boxId;
        }

        public void setBoxId(String boxId) {
            this.boxId = boxId;
        }
    }

    /**
     * 当前用户信息
     */
    public static class User {
        private String code;
        private String realName;
        private String nickName;
        private String email;
        private String mobile;
        private String sex;
        private String isAuth;
        private String certificateType;
        private String certificateNumber;
        private String countryCode;
        private String country;
        private String provinceCode;
        private String province;
        private String cityCode;
        private String city;
        private String districtCode;
        private String district;
        private String address;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(String isAuth) {
            this.isAuth = isAuth;
        }

        public String getCertificateType() {
            return certificateType;
        }

        public void setCertificateType(String certificateType) {
            this.certificateType = certificateType;
        }

        public String getCertificateNumber() {
            return certificateNumber;
        }

        public void setCertificateNumber(String certificateNumber) {
            this.certificateNumber = certificateNumber;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * 当前刷卡设备信息
     */
    public static class Device {
        private String driverId;
        private String driverName;
        private String model;
        private String manufacturer;
        private String firmwareVersion;
        private String hardwareVersion;
        private String batteryLevel;
        private Boolean isSupportedLCD;
        private Boolean isUsbConnected;
        private Boolean isSupportedIC;
        private Boolean isSupportedBluetooth;
        private Boolean isSupportedPrinter;
        private Boolean isSupportedTrack1;
        private Boolean isSupportedTrack2;
        private Boolean isSupportedTrack3;
        private Boolean isOldDevice;
        private Boolean isSupportedPINPad;
        private Boolean isCharging;
        private Boolean isAIDLoaded;
        private Boolean isRIDLoaded;

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        public String getHardwareVersion() {
            return hardwareVersion;
        }

        public void setHardwareVersion(String hardwareVersion) {
            this.hardwareVersion = hardwareVersion;
        }

        public String getBatteryLevel() {
            return batteryLevel;
        }

        public void setBatteryLevel(String batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        public Boolean getIsSupportedLCD() {
            return isSupportedLCD;
        }

        public void setIsSupportedLCD(Boolean isSupportedLCD) {
            this.isSupportedLCD = isSupportedLCD;
        }

        public Boolean getIsUsbConnected() {
            return isUsbConnected;
        }

        public void setIsUsbConnected(Boolean isUsbConnected) {
            this.isUsbConnected = isUsbConnected;
        }

        public Boolean getIsSupportedIC() {
            return isSupportedIC;
        }

        public void setIsSupportedIC(Boolean isSupportedIC) {
            this.isSupportedIC = isSupportedIC;
        }

        public Boolean getIsSupportedBluetooth() {
            return isSupportedBluetooth;
        }

        public void setIsSupportedBluetooth(Boolean isSupportedBluetooth) {
            this.isSupportedBluetooth = isSupportedBluetooth;
        }

        public Boolean getIsSupportedPrinter() {
            return isSupportedPrinter;
        }

        public void setIsSupportedPrinter(Boolean isSupportedPrinter) {
            this.isSupportedPrinter = isSupportedPrinter;
        }

        public Boolean getIsSupportedTrack1() {
            return isSupportedTrack1;
        }

        public void setIsSupportedTrack1(Boolean isSupportedTrack1) {
            this.isSupportedTrack1 = isSupportedTrack1;
        }

        public Boolean getIsSupportedTrack2() {
            return isSupportedTrack2;
        }

        public void setIsSupportedTrack2(Boolean isSupportedTrack2) {
            this.isSupportedTrack2 = isSupportedTrack2;
        }

        public Boolean getIsSupportedTrack3() {
            return isSupportedTrack3;
        }

        public void setIsSupportedTrack3(Boolean isSupportedTrack3) {
            this.isSupportedTrack3 = isSupportedTrack3;
        }

        public Boolean getIsOldDevice() {
            return isOldDevice;
        }

        public void setIsOldDevice(Boolean isOldDevice) {
            this.isOldDevice = isOldDevice;
        }

        public Boolean getIsSupportedPINPad() {
            return isSupportedPINPad;
        }

        public void setIsSupportedPINPad(Boolean isSupportedPINPad) {
            this.isSupportedPINPad = isSupportedPINPad;
        }

        public Boolean getIsCharging() {
            return isCharging;
        }

        public void setIsCharging(Boolean isCharging) {
            this.isCharging = isCharging;
        }

        public Boolean getIsAIDLoaded() {
            return isAIDLoaded;
        }

        public void setIsAIDLoaded(Boolean isAIDLoaded) {
            this.isAIDLoaded = isAIDLoaded;
        }

        public Boolean getIsRIDLoaded() {
            return isRIDLoaded;
        }

        public void setIsRIDLoaded(Boolean isRIDLoaded) {
            this.isRIDLoaded = isRIDLoaded;
        }
    }

    /**
     * 位置信息（可随 Intent 传递）
     */
    public static class Location implements Serializable {
        private static final long serialVersionUID = 1L;
        private String country;
        private String province;
        private String city;
        private String district;
        private String street;
        private String latitude;
        private String longitude;
        private String coorType;
        private String cityCode;
        private String altitude;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getCoorType() {
            return coorType;
        }

        public void setCoorType(String coorType) {
            this.coorType = coorType;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getAltitude() {
            return altitude;
        }

        public void setAltitude(String altitude) {
            this.altitude = altitude;
        }
    }

    /**
     * 总代理：宿主的上下文、用户、设备、会话及各项协作对象
     */
    public interface IProcessDelegate {

        Location requestLocation(Handler handler, DynamicAPICallback callback);

        User getUser();

        String getParam(String key);

        void onSessionTimeout(Context context);

        Client getClient();

        Location getLocation();

        Device getDevice();

        Class<? extends IDynamicBizActivity> getDynamicBizActivityClass();

        /** 扩展处理器：名称 -> 处理器类 */
        Map<String, Class<? extends IDynamicProcessor>> getProcessors();

        IOpenDynamicListProcess getListProcess();

        IDynamicUmsDeviceAndPay getDeviceAndPay();

        IOpenDynamicResourceHistoryKeyGenerateRule getResourceHistoryKeyRule();

        IOpenDynamicProcessorDelegate getProcessorDelegate();

        ExternalSession getExternalSession();

        /** 需由宿主原生页面接管的目标：名称 -> Activity 类 */
        Map<String, Class<? extends Activity>> getActivityMap();
    }

    /**
     * 业务列表的获取与更新
     */
    public interface IOpenDynamicListProcess {

        void initialize() throws Exception;

        void updateBizList(DynamicResourceWorkspace workspace, ResourceManagerCheckUserInvalidMultiListener listener);

        void refreshPublicList(DynamicResourceWorkspace workspace, ResourceManagerMultiListener multiListener);

        void requestDisplayBizList(ResourceNetProcessListener<IDisplayBizListResponse> listener);
    }

    /**
     * 业务列表应答：广告与业务（JSON 文本）
     */
    public interface IDisplayBizListResponse {

        String getAds();

        String getBiz();
    }

    /**
     * 刷卡器与打印等设备操作
     */
    public interface IDynamicUmsDeviceAndPay {

        OpenSwipeCardDelegateParamDefined.OpenSwipeCardResponse buildSwipeResponse(int resultCode, Intent data);

        /** 连接设备并给 IC 卡上电 */
        void startSwipe(Activity activity, ProcessListener processListener);

        /** 打开刷卡页面，结果以请求码 6011 返回 */
        void startSwipeCardByType(Activity activity, String type);

        /** 向 IC 卡发送 APDU 指令 */
        void startSwipeByType(Activity activity, String cardType, ProcessListener processListener);

        /** 校验设备后读取离线交易 */
        void startSwipeWithData(Activity activity, String printContent, String copies, ProcessListener processListener);

        /** IC 卡下电 */
        void startPrinting(Activity activity, ProcessListener processListener);

        /** 打印 */
        void startPrintingWithData(Activity activity, String printContent, String copies, ProcessListener processListener);

        /** 查询离线交易 */
        void startCardQuery(Activity activity, ProcessListener processListener);
    }

    /**
     * 历史数据的存储键规则
     */
    public interface IOpenDynamicResourceHistoryKeyGenerateRule {

        String getBizHistoryKey();

        String getPublicHistoryKey();

        String getUserHistoryKey();

        String getDeviceHistoryKey();
    }

    /**
     * 支付、扫码、分享等由宿主完成的处理
     */
    public interface IOpenDynamicProcessorDelegate {

        OpenPayDelegateParamDefined.OpenPayResponse buildPayResponse(int resultCode, Intent data, Context context);

        OpenScanBarDelegateParamDefined.OpenScanBarResponse buildScanBarResponse(Intent data);

        String encryptAndEncode(String plainText);

        void dismissEngine(Activity activity);

        void startScan(Activity activity, int requestCode);

        void startPay(Activity activity, OpenPayDelegateParamDefined.DefaultOpenTransactionInfo info,
                      String operator, DynamicAPICallback callback);

        void getShareInfo(Activity activity, String operator, DynamicAPICallback callback, int requestCode, String type);

        void recordEvent(Activity activity, String event, HashMap<String, String> params);

        /**
         * 代扣交易的持卡人身份数据。宿主不保存此数据时为 null，请求不带该项。
         */
        default String getPersonIdData(String merchantNo) {
            return null;
        }
    }
}
