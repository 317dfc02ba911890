/*
 * Holds one business app's settings as a serializable bean: codes, versions, icon and resource
 * locations with their checksums, type and status, launch data, and merchant and QR values, each
 * behind a getter and setter. ExtParam gathers key names and #-framed values. The TYPE_* and
 * STATUS_* constants give values for bizType and bizAppVerStatus; the preload thread in this
 * package skips .dl copying for TYPE_THIRDAPP and sets STATUS_FINISH once a code is processed.
 * downLoadHomeBiz and loadBizApp hand an instance on to the download and launch classes.
 */
package com.lanberix.chinaums.home.resourcepack.model;

import android.app.Activity;
import android.os.Handler;

import com.lanberix.chinaums.home.resourcepack.load.DownLoadPublicBizAppSubThread;
import com.lanberix.chinaums.home.resourcepack.load.LoadPublicBizAppThread;

import java.io.Serializable;

/**
 * Every field is a String, int or boolean, so default Java serialization covers the whole object
 * without custom methods.
 */
public class PublicBizApp implements Serializable {

	/**
	 * ExtParam is an inner class, so it may declare only static constants, which is all it holds;
	 * read them as PublicBizApp.ExtParam.NAME without an instance of either class.
	 */
	public class ExtParam{
		
		public static final String ANDROIDAPPVER_KEY="androidAppVer";
		
		
		public static final String ANDROIDCLASSNAME_KEY="androidClassName";
		
		public static final String ANDROIDENTRY_KEY="androidEntry";
		
		public static final String ANDROIDPACKAGE_KEY="androidPackage";
		
		public static final String ANDROIDURL_KEY="androidUrl";
		
		public static final String AUTHSRC_KEY="authSrc";
		
		public static final String BILLNO_KEY="billNo";
		
		public static final String CIPHERNO_KEY="cipherNo";
		
		/**
		 * Same text as MOBILE_KEY, so wherever keys are compared by value the two are
		 * interchangeable.
		 */
		public static final String CIPHERNO_MOBILE_KEY="mobile";
		
		/**
		 * Each DEFAULT_* key's text is its constant name in lower case, e.g. "default_mobile".
		 */
		public static final String DEFAULT_ACCOUNTID = "default_accountid";
		
		public static final String DEFAULT_CLIENTPLATFORM = "default_clientplatform";
		
		public static final String DEFAULT_CLIENTVERSION = "default_clientversion";
		
		public static final String DEFAULT_IDENTITYSTAT = "default_identitystat";
		
		public static final String DEFAULT_MOBILE = "default_mobile";
		
		public static final String DEFAULT_NAME  = "default_name";
		
		public static final String DEFAULT_OSVERSION = "default_osversion";
		
		public static final String DEFAULT_USERID = "default_userid";
		
		public static final String EVENTIDPREFIX="eventIdPrefix";
		
		public static final String FFTBARCODE_KEY="fftBarCode";
		
		public static final String FFTTYPE_KEY="fftType";
		
		/**
		 * Named ISCOMBINEDAPP, but its text is "iosCombinedApp", the same as the iosCombinedApp
		 * field name.
		 */
		public static final String ISCOMBINEDAPP_KEY="iosCombinedApp";
		
		public static final String ISFULLSCREEN_KEY="isFullscreen";
		
		public static final String ISSHOWHOME_KEY="isShowHome";
		
		public static final String LOCATION_KEY="location";
		
		public static final String MERCHANTIDUSERID_KEY="merchantUserId";
		
		public static final String MERCHANTID_KEY="merchantId";
		
		public static final String MERCHANTSIGN_KEY="merchantSign";
		
		public static final String MOBILE_KEY="mobile";
		
		/**
		 * These *_VALUE strings are literal text framed by # signs; nothing in this class replaces
		 * them.
		 */
		public static final String MOBILE_VALUE="#cpuser.mobile#";
		
		public static final String NAME_KEY="name";
		
		public static final String NAME_VALUE="#cpuser.name#";
		
		public static final String NEEDLOGIN = "needLogin";
		
		public static final String OPEN_BIZCODE_KEY="openBizCode";
		
		public static final String QRCODE_BILLNO_KEY = "qrcode_billNo";
		
		public static final String QRCODE_UMFPAY_KEY="ysp_qrcode";
		
		public static final String SHOWLOADING= "showLoading";
		
		public static final String SOURCEAPPSYSID_KEY="sourceAppSysId";
		
		public static final String SOURCEAPPSYSID_VALUE="YOUR_SOURCE_APP_SYS_ID";
		
		public static final String SOURCEAPPTOKEN_KEY="sourceAppToken";
		
		public static final String SOURCEAPPTOKEN_VALUE="#cpuser.sourceAppToken#";
		
		public static final String TOKEN_KEY="token";
		
		public static final String TOKEN_VALUE="#token#";
		
		public static final String URL = "url";
		
		/**
		 * Differs from USERID_NEW_KEY only in letter case, so a case-sensitive map keeps them as
		 * two separate keys.
		 */
		public static final String USERID_KEY="userID";	
		//userId
		public static final String USERID_NEW_KEY="userId";
		

		public static final String USERID_VALUE="#cpuser.id#";
		
		
	}

	/**
	 * Fixed so that serialized instances still load after compatible edits; changing it makes
	 * earlier serialized data fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 4410149991858582551L;

	/**
	 * 业务编码
	 */
	private String bizCode;
	/**
	 * 业务状态
	 */
	private String bizStatus;
	/**
	 * 业务版本号
	 */
	private int bizVer;
	/**
	 * 业务名称
	 */
	private String bizName;
	/**
	 * 图标编码
	 */
	private String bizImageUrl;
	/**
	 * 图标版本号
	 */
	private int bizImageVer;
	/**
	 * 图标Md5
	 */
	private String bizImageMd5;
	/**
	 * 在home地址
	 */
	private String bizResUrl;
	/**
	 * 在home地址md5
	 */
	private String bizResMd5;
	/**
	 * 业务地址
	 */
	private String bizFileRes_resUrl;
	/**
	 * 业务地址签名
	 */
	private String bizFileRes_resSign;
	/**
	 * 地址类型
	 */
	private String bizFileRes_type;
	/**
	 * 业务类型，取值见TYPE_*常量
	 */
	private String bizType;
	/**
	 * 业务区域
	 */
	private String bizAreaCodes;
	/**
	 * 地址标识
	 */
	private String authSrc;
	/**
	 * 包名
	 */
	private String bizPackage;

	/**
	 * 入口类
	 */
	private String bizEntry;
	/**
	 * 入口类
	 */
	private String androidClassName;

	/**
	 * 传递参数
	 */
	private String bizParams;
	/**
	 * 传递参数
	 */
	public String BizExtraParams;

	/**
	 * apk版本标识
	 */
	private int bizApkVersion;
	/**
	 * 业务所属组别
	 */
	private String bizGroupCode;
	/**
	 * 是否需要切换至loading界面
	 */
	private boolean bizShowLoading = true;
	/**
	 * 业务是否需要登录才可显示，默认true
	 */
	private boolean bizNeedLogin = true;
	/**
	 * 业务帮助信息
	 */
	private String bizTip;
	/**
	 * ios合并打包业务的包名
	 */
	private String iosCombinedApp;
	/**
	 * 业务资源状态，取值见STATUS_*常量
	 */
	private String bizAppVerStatus;
	/**
	 * 是否需要强制更新
	 */
	private String mustUpdateStatus;
	/**
	 * 扫码层传过来的标识符
	 */
	private String codeScan;
	/**
	 * 扫码层传过来的标识符，区分是支付还是扫描
	 */
	private String typeCodeScan;
	
	/**sourceAppSysId参数*/
	private String sourceAppSysId;
	
	/**
	 * Like the merchant fields and infoCipher below, it has no initializer and reads null until
	 * its setter runs.
	 */
	private String sourceAppToken;
	
	private String merchantId;
	
	private String merchantUserId;
	
	private String merchantSign;
	
	private String infoCipher;

	/**
	 * Public as well as wrapped by getOpenBizCode and setOpenBizCode, so callers can bypass the
	 * setter; BizExtraParams is exposed the same way.
	 */
	public String openBizCode;
	
	/**第三方应用**/
	public static final String TYPE_THIRDAPP = "08";
	/**业务配置**/
	public static final String TYPE_CONFIGURE = "00";
	/**业务分享**/
	public static final String TYPE_SHARE = "01";
	/**业务Webapp**/
	public static final String TYPE_WEBAPP = "02";
	/**业务广告**/
	public static final String TYPE_ADAPP = "03";
	/**业务远程加载**/
	public static final String TYPE_REMOTEWEB = "07";
	
	/**eventId前缀**/
	private String eventIdPrefix;
	
	/**
	 * Values for bizAppVerStatus; the preload thread sets STATUS_FINISH once a code's resource and
	 * icon step is done.
	 */
	public static final String STATUS_FINISH = "done";
	/**
	 * The stored text is "updata", so match on this constant rather than on a typed literal.
	 */
	public static final String STATUS_UPDATE = "updata";
	public static final String STATUS_DOWNLOAD="down";

	
	public String getOpenBizCode() {
		return openBizCode;
	}

	public void setOpenBizCode(String openBizCode) {
		this.openBizCode = openBizCode;
	}

	public String getAndroidClassName() {
		return androidClassName;
	}

	public void setAndroidClassName(String androidClassName) {
		this.androidClassName = androidClassName;
	}

	public String getCodeScan() {
		return codeScan;
	}

	public void setCodeScan(String codeScan) {
		this.codeScan = codeScan;
	}
	
	public String getTypeCodeScan() {
		return typeCodeScan;
	}

	public void setTypeCodeScan(String typeCodeScan) {
		this.typeCodeScan = typeCodeScan;
	}

	public String getMustUpdateStatus() {
		return mustUpdateStatus;
	}

	public void setMustUpdateStatus(String mustUpdateStatus) {
		this.mustUpdateStatus = mustUpdateStatus;
	}

	/**
	 * Null until set, since the field has no initializer.
	 */
	public String getBizAppVerStatus() {
		return bizAppVerStatus;
	}

	/**
	 * Accepts any string; no check against the STATUS_* constants is made.
	 */
	public void setBizAppVerStatus(String bizAppVerStatus) {
		this.bizAppVerStatus = bizAppVerStatus;
	}

	/**
	 * 启动线程下载业务
	 */
	public void downLoadHomeBiz(Handler handler, Activity a, PublicBizApp pba) {
		// Starts a new download thread and returns at once; the thread is given the pba argument,
		// not this object, so any instance can start another app's download.
		new DownLoadPublicBizAppSubThread(handler, a, pba).start();
	}

	// 运行业务
	public void loadBizApp(Activity activity, PublicBizApp pba) {
		// The LoadPublicBizAppThread object is never started; callPublicBizApp runs directly on
		// the caller's thread with pba rather than this object.
		new LoadPublicBizAppThread().callPublicBizApp(activity, pba);
	}

	public String getBizGroupCode() {
		return bizGroupCode;
	}

	public void setBizGroupCode(String bizGroupCode) {
		this.bizGroupCode = bizGroupCode;
	}

	public int getBizImageVer() {
		return bizImageVer;
	}

	public void setBizImageVer(int bizImageVer) {
		this.bizImageVer = bizImageVer;
	}

	public String getBizImageMd5() {
		return bizImageMd5;
	}

	public void setBizImageMd5(String bizImageMd5) {
		this.bizImageMd5 = bizImageMd5;
	}

	public String getBizResMd5() {
		return bizResMd5;
	}

	public void setBizResMd5(String bizResMd5) {
		this.bizResMd5 = bizResMd5;
	}

	/**
	 * For preinstalled apps the preload thread sets this to the asset file name, e.g. "B7.png" for
	 * code "B7", and only when that asset exists.
	 */
	public String getBizImageUrl() {
		return bizImageUrl;
	}

	public void setBizImageUrl(String bizImageUrl) {
		this.bizImageUrl = bizImageUrl;
	}

	public String getBizCode() {
		return bizCode;
	}

	public void setBizCode(String bizCode) {
		this.bizCode = bizCode;
	}

	public String getBizStatus() {
		return bizStatus;
	}

	public void setBizStatus(String bizStatus) {
		this.bizStatus = bizStatus;
	}

	/**
	 * Zero until set, as the int field has no initializer.
	 */
	public int getBizVer() {
		return bizVer;
	}

	public void setBizVer(int bizVer) {
		this.bizVer = bizVer;
	}

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	/**
	 * The preload thread fills this as "BizApp/<code>/index.op", e.g. "BizApp/B7/index.op".
	 */
	public String getBizResUrl() {
		return bizResUrl;
	}

	public void setBizResUrl(String bizResUrl) {
		this.bizResUrl = bizResUrl;
	}

	public String getBizFileRes_resUrl() {
		return bizFileRes_resUrl;
	}

	public void setBizFileRes_resUrl(String bizFileRes_resUrl) {
		this.bizFileRes_resUrl = bizFileRes_resUrl;
	}

	public String getBizFileRes_resSign() {
		return bizFileRes_resSign;
	}

	public void setBizFileRes_resSign(String bizFileRes_resSign) {
		this.bizFileRes_resSign = bizFileRes_resSign;
	}

	public String getBizFileRes_type() {
		return bizFileRes_type;
	}

	public void setBizFileRes_type(String bizFileRes_type) {
		this.bizFileRes_type = bizFileRes_type;
	}

	/**
	 * The preload thread calls equals on this value, so a null type there throws
	 * NullPointerException; values are compared against the TYPE_* constants.
	 */
	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getBizAreaCodes() {
		return bizAreaCodes;
	}

	public void setBizAreaCodes(String bizAreaCodes) {
		this.bizAreaCodes = bizAreaCodes;
	}

	public String getAuthSrc() {
		return authSrc;
	}

	public void setAuthSrc(String authSrc) {
		this.authSrc = authSrc;
	}

	public String getBizPackage() {
		return bizPackage;
	}

	public void setBizPackage(String bizPackage) {
		this.bizPackage = bizPackage;
	}

	public String getBizEntry() {
		return bizEntry;
	}

	public void setBizEntry(String bizEntry) {
		this.bizEntry = bizEntry;
	}

	public String getBizParams() {
		return bizParams;
	}

	public void setBizParams(String bizParams) {
		this.bizParams = bizParams;
	}

	public String getBizExtraParams() {
		return BizExtraParams;
	}

	/**
	 * The field name starts with a capital letter, so the parameter does not shadow it and no
	 * this. prefix is needed.
	 */
	public void setBizExtraParams(String bizExtraParams) {
		BizExtraParams = bizExtraParams;
	}

	/**
	 * Stored as an int, so an unset APK version reads as 0.
	 */
	public int getBizApkVersion() {
		return bizApkVersion;
	}

	public void setBizApkVersion(int bizApkVersion) {
		this.bizApkVersion = bizApkVersion;
	}

	/**
	 * Both this and isBizNeedLogin return true until their setters pass false, because both fields
	 * start as true.
	 */
	public boolean isBizShowLoading() {
		return bizShowLoading;
	}

	public void setBizShowLoading(boolean bizShowLoading) {
		this.bizShowLoading = bizShowLoading;
	}

	public boolean isBizNeedLogin() {
		return bizNeedLogin;
	}

	public void setBizNeedLogin(boolean bizNeedLogin) {
		this.bizNeedLogin = bizNeedLogin;
	}

	public String getBizTip() {
		return bizTip;
	}

	public void setBizTip(String bizTip) {
		this.bizTip = bizTip;
	}

	public String getIosCombinedApp() {
		return iosCombinedApp;
	}

	public void setIosCombinedApp(String iosCombinedApp) {
		this.iosCombinedApp = iosCombinedApp;
	}

	public String getSourceAppSysId() {
		return sourceAppSysId;
	}

	public void setSourceAppSysId(String sourceAppSysId) {
		this.sourceAppSysId = sourceAppSysId;
	}

	public String getSourceAppToken() {
		return sourceAppToken;
	}

	public void setSourceAppToken(String sourceAppToken) {
		this.sourceAppToken = sourceAppToken;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantUserId() {
		return merchantUserId;
	}

	public void setMerchantUserId(String merchantUserId) {
		this.merchantUserId = merchantUserId;
	}

	public String getMerchantSign() {
		return merchantSign;
	}

	public void setMerchantSign(String merchantSign) {
		this.merchantSign = merchantSign;
	}

	public String getInfoCipher() {
		return infoCipher;
	}

	public void setInfoCipher(String infoCipher) {
		this.infoCipher = infoCipher;
	}

	public String getEventIdPrefix() {
		return eventIdPrefix;
	}

	public void setEventIdPrefix(String eventIdPrefix) {
		this.eventIdPrefix = eventIdPrefix;
	}

	/**
	 * The backing field is declared at the end of the class; Java allows members in any order, so
	 * this compiles as written.
	 */
	public String getQrcodeBillNo() {
		return qrcodeBillNo;
	}

	public void setQrcodeBillNo(String qrcodeBillNo) {
		this.qrcodeBillNo = qrcodeBillNo;
	}

	public String getQrcodeQmfPay() {
		return qrcodeQmfPay;
	}

	public void setQrcodeQmfPay(String qrcodeQmfPay) {
		this.qrcodeQmfPay = qrcodeQmfPay;
	}

	/**二维码账单号*/
	private String qrcodeBillNo;
	
	/**二维码付款相关的值*/
	private String qrcodeQmfPay;
}
