/*
 * Keeps session, user and device state for the whole process in public static fields that any code
 * may read or overwrite without synchronization. It resolves a device id by trying a source, then
 * a value saved in preferences, and finally a 15-digit random number that it saves so later calls
 * repeat it. A single registered listener is told whenever the current type changes, but only when
 * the change goes through setCurrentType; assigning currentType directly skips the notification.
 */
package com.welbera.chinaums.common.cons;

import android.app.Activity;
import android.content.Context;

import com.lanberix.chinaums.LocationCityChange;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import java.security.PrivateKey;
import java.util.HashMap;

/** 控制层使用的常量类 */
// 保存全局使用状态信息（用户信息等）
public class GlobalState {

	// 状态位
	public static String statusCode = "0";

	// 手机号
	public static String phoneNumber, nickname;

	// 用户名
	public static String userName;
	// 用户token
	public static String userToken;
	// 流水号
	public static String traceNo;
	// 登录名
	public static String loginName;
	// 真实姓名
	public static String realName;
	// 身份证号码
	public static String idCard;
	// 支付密码
	public static String payPassword;
	// 短信验证码
	public static String smsCode;
	// 最后一次登录时间
	public static String lastLoginTime;
	// 用户余额
	public static String balance;

	public static String mobileNo;
	public static String loginData = "";
	public static String loginPassword;
	public static String errorMessage;
	public static String cityCode;
	public static String cityName;
	public static String areaCode;
	public static String sessionId;


	// 设备id
	public static String deviceId;

	// 填充
	public static String paddingText = "                                ";

	// 当前类型
	public static String currentType = "01";

	// 监听切换城市的监听
	private static LocationCityChange changeListener = null;

	public static String accessMode ;

	// 每页条数
	public static String pageSize = "50";

	// 用户ID
	public static String userId;

	// 是否登录了
	public static boolean loggedIn = false;

	// 会话凭证
	public static String sessionTicket;

	// 设备使用到期时间
	public static String deviceExpired;
	// 渠道ID
	public static String channelId;
	// 刷新token
	public static String refreshToken;
	// 加密后的秘钥(数字信封)
	public static String encryptKey;

	public static PrivateKey privateKey;

	// 解密秘钥
	public static byte[] keyData;
	public static String ticketId;

	public static String deviceToken;
	// App版本
	public static String appVersion;

	// 操作系统版本
	public static String osVersion;
	// 机型
	public static String deviceModel;
	// 网络类型
	public static String networkType;
	// 随机字符串
	public static String nonceValue;

	// 渠道流水号
	public static String batchNo;

	// 时间戳
	public static String timestampValue;

	// AppKey
	public static String appKey;
	// 商户号
	public static String merchantNo;
	// 终端号
	public static String terminalNo;
	// AppSign
	public static String appSign;

	// RSA公钥
	public static String publicKeyText;

	// 错误原因
	public static String lastMessage;

	public static String orderNo;

	// 业务类型
	public static String currentTypeData;

	// mac签名字段
	public static String signData;

	public static String verifyCode;

	public static String mainAccount, subAccount, merchantName;

	/**
	 * setCurrentTypeWithParams replaces this whole map rather than merging into it, so earlier
	 * entries are lost and a null argument leaves it null.
	 */
	public static HashMap<String, String> extraParams = new HashMap<String, String>();


	// 本地保存的id为空时生成15位随机数字并保存
	public static final String resolveDeviceIdFromActivity(Activity act) {
		// Starting from an empty string makes the check below always pass, so the saved value is
		// always read.
		String deviceId = "";
		if (Common.isNullOrEmpty(deviceId)) {
			// This reads the value saved under the Imei accessor, while the Context variant uses
			// the Imsi one. The two methods keep separate saved ids and can return different
			// values.
			deviceId = PreferenceStore.getInstance().getImei(act);
			if (Common.isNullOrEmpty(deviceId)) {
				// The generated id is saved at once, so later calls on the same device return it
				// instead of a new random number.
				deviceId = Common.getRandomNumber(15);
				PreferenceStore.getInstance().setImei(act, deviceId);
			}
		}
		return deviceId;
	}

	// 取不到IMSI时先读本地保存的值，仍为空则生成15位随机数字并保存
	public static final String resolveDeviceIdFromContext(Context context) {
		// The id comes first from Common.getIMSI. Preferences and random generation are used only
		// when that is null or empty.
		String deviceId = Common.getIMSI(context);
		if (Common.isNullOrEmpty(deviceId)) {
			deviceId = PreferenceStore.getInstance().getImsi(context);
			if (Common.isNullOrEmpty(deviceId)) {
				deviceId = Common.getRandomNumber(15);
				PreferenceStore.getInstance().setImsi(context, deviceId);
			}
		}
		return deviceId;
	}

	// 设置监听的监听者
	public static void setCityChangeListener(LocationCityChange listener) {
		GlobalState.changeListener = listener;
	}

	// 切换当前类型并通知监听者
	public static void setCurrentType(String type) {
		// The type is stored before the listener runs, so a listener that calls getCurrentType
		// sees the new value.
		GlobalState.currentType = type;
		if (changeListener != null) {
			changeListener.locationCityChange();
		}
	}

	public static void setCurrentTypeWithParams(String type, HashMap<String, String> params) {
		setCurrentType(type);
		// The params are assigned after setCurrentType has notified the listener, so during that
		// callback extraParams still holds the previous map.
		extraParams = params;
	}

	// 设置是否登录了
	public static void setLoggedIn(boolean isLogin) {
		GlobalState.loggedIn = isLogin;
	}

	// 判断是否登录了
	public static boolean isLoggedIn() {
		return loggedIn;
	}

	// 得到当前类型
	public static String getCurrentType() {
		return currentType;
	}

}
