/*
 * Builds the JSON parameter string handed to a service entry. It starts from the entry's stored
 * bizParams and overwrites selected keys with current values from the static UserInfo fields, the
 * entry itself and ActivityHome. For bizType "02" it also appends a fixed set of default_ client
 * fields. A key is refreshed only when it already has a non-empty value, so the stored JSON
 * decides which user fields are sent.
 */
package cn.welbera.bizapp;

import android.os.Build;
import android.text.TextUtils;

import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数构造类
 */
public final class BizParamsBuilder {

	/**
	 * 在服务参数的基础上补充用户信息、来源应用、定位城市等参数
	 * @param bizApp
	 * @return 参数JSON字符串，解析失败时为null
	 */
	public static String buildBizParams(PublicBizApp bizApp) {
		JSONObject params = null;
		try {
			// No stored parameters start an empty object, so only the bizType "02" defaults can
			// end up in it.
			if (UrlUtil.isNullString(bizApp.getBizParams())) {
				params = new JSONObject();
			} else {
				params = new JSONObject(bizApp.getBizParams());
			}
			
			// For stored {"mobile":"x"} the value is replaced with UserInfo.MOBILE; if mobile is
			// absent or empty, the key is not added.
			if (!android.text.TextUtils.isEmpty(JsonHelper.getHtmlText(params, "mobile"))) {
				params.put("mobile", UserInfo.MOBILE);
			}
			if (!android.text.TextUtils.isEmpty(JsonHelper.getHtmlText(params, "name"))) {
				params.put("name", UserInfo.REALNAME);
			}
			if (!android.text.TextUtils.isEmpty(JsonHelper.getHtmlText(params, "token"))) {
				params.put("token", UserInfo.SessionID);
			}
			if (!android.text.TextUtils.isEmpty(JsonHelper.getHtmlText(params, "sourceAppToken"))) {
				params.put("sourceAppToken", bizApp.getSourceAppToken());
			}
			if (!android.text.TextUtils.isEmpty(JsonHelper.getHtmlText(params, "sourceAppSysId"))) {
				String sourceAppSysId = bizApp.getSourceAppSysId();
				// When the entry has no sourceAppSysId of its own, this fixed literal is sent
				// instead.
				if (TextUtils.isEmpty(sourceAppSysId)) sourceAppSysId = "10031"; // 为空的话取默认值
				params.put("sourceAppSysId", sourceAppSysId);
			}
			if (!android.text.TextUtils.isEmpty(JsonHelper.getHtmlText(params, "userID"))) {
				params.put("userID", UserInfo.USER_NAME);
			}
			// JSON keys are case-sensitive, so userID and userId are checked and filled separately
			// with the same user name.
			if (!TextUtils.isEmpty(JsonHelper.getHtmlText(params, "userId"))) {
				params.put("userId", UserInfo.USER_NAME);
			}
			if (!android.text.TextUtils.isEmpty(JsonHelper.getHtmlText(params, "location"))) {
				params.put("location", ActivityHome.mChooseCity);
			}
			
			// bizType为02时追加客户端默认参数
			if ("02".equals(bizApp.getBizType())) {
				String accountNo = UserInfo.ACCOUNTNO;
				// Each default value is replaced by an empty string when missing because
				// JSONObject.put with null removes the key, which would leave the key out of the
				// result.
				if (android.text.TextUtils.isEmpty(accountNo)) accountNo = "";
				params.put("default_accountid", accountNo);
				params.put("default_clientplatform", "android");
				String clientVersion = ConfigInfo.getClientInfo().getClientVersion();
				if (android.text.TextUtils.isEmpty(clientVersion)) clientVersion = "";
				params.put("default_clientversion", clientVersion);
				String IDENTITYSTAT = UserInfo.IDENTITYVALIDSTAT;
				if (android.text.TextUtils.isEmpty(IDENTITYSTAT)) IDENTITYSTAT = "";
				params.put("default_identitystat", IDENTITYSTAT);
				String mobile = UserInfo.MOBILE;
				if (android.text.TextUtils.isEmpty(mobile)) mobile = "";
				params.put("default_mobile", mobile);
				String realName = UserInfo.REALNAME;
				if (android.text.TextUtils.isEmpty(realName)) realName = "";
				params.put("default_name", realName);
				String userId = UserInfo.USER_NAME;
				if (android.text.TextUtils.isEmpty(userId)) userId = "";
				params.put("default_userid", userId);
				String osVersion = Build.VERSION.RELEASE;
				if (android.text.TextUtils.isEmpty(osVersion)) osVersion = "";
				params.put("default_osversion", osVersion);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Callers get null when the stored bizParams is not valid JSON, and must handle it.
			return null;
		}
		
		return params.toString();
	}
}
