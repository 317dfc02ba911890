/*
 * Request object that holds header fields and the current user's identity and writes them into a
 * JSON data node. Through IGetCommonInfo, it supplies a function code cut from the header and the
 * signature as message content.
 */
package cn.welbera.dynamicengine;

import android.content.Context;

import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.user.request.CommonHeaderData;

import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicRequestInfo extends CommonHeaderData implements IGetCommonInfo {
	private static final long serialVersionUID = 1L;
	public String reqTypeCode; // 请求代码
	public String reqTimestamp; // 请求时间戳
	public String dataHeader; // 数据包头
	public String reqSerialNo; // 请求流水号
	public String reqSignature; // 请求签名
	public Context context = null;
	// 客户号
	public String userName = UserInfo.USER_NAME;
	// 移动终端类型
	public String platform = "android";
	// 移动号码
	public String mobileNum = UserInfo.MOBILE;

	public final String getDataHeader() {
		de.akquinet.android.androlog.Log.w("DynamicRequestInfo", "get dataHeader=" + dataHeader);
		return dataHeader;
	}

	/**
	 * 填充data节点
	 */
	public final void fillRequestJson(JSONObject data) {
		// The parent's addJson runs first, so the customerId and sourceId set below overwrite any
		// values it wrote under those names. mobileId is written only when missing or JSON null.
		// If a put throws, the exception is printed and data keeps what was already added.
		try {
			super.addJson(data);
			data.put("customerId", userName);
			if (data.isNull("mobileId")) {
				data.put("mobileId", mobileNum);
			}
			data.put("sourceId", "QMF");
			de.akquinet.android.androlog.Log.d("DynamicRequestInfo=========>"+data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 功能码：数据包头 "CP01K1CP0000" 之后的8位 */
	public String getFunctionTag() {
		// dataHeader must have at least 20 characters. For a 24-character header this returns
		// indexes 12 through 19; a shorter header or null throws.
		return dataHeader.substring(12, 20);
	}

	/** 报文内容 */
	public String getInfo() {
		return reqSignature;
	}
}
