/*
 * Holds the parts of one dynamic request and fills in the fields every request body shares.
 * Subclasses parse requestJson into dataHeader and bodyJson, pass the body through
 * addCommonParams2 and store the result in packedJson. DynamicRequestTask then hands the whole
 * object to RequestEncryptor, and the getters below expose the header and body.
 */
package cn.welbera.dynamicengine;

import android.content.Context;

import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.user.request.CommonRequestParams;

import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态请求的公共参数和报文数据
 */
public class DynamicRequestBase extends CommonRequestParams implements IGetCommonInfo {
	private static final long serialVersionUID = 1L;
	public String dataHeader;
	public String bodyJson;
	public String packedJson;
	/**
	 * customerId and mobileId are copied from UserInfo when the object is built, so later changes
	 * to UserInfo don't reach an existing request.
	 */
	public String customerId = UserInfo.USER_NAME;
	public String platform = "android"; // 平台
	public String mobileId = UserInfo.MOBILE; // 终端ID
	public String serviceName; // 服务名称
	public String requestJson; // 请求内容
	public Context context = null; // 上下文

	/**
	 * 所有请求都要添加该公共部分到报文体中
	 */
	public void addCommonParams2(JSONObject json) {
		try {
			// 所有请求都要添加该公共部分到报文体中
			addCommonParams(json);
			// customerId always overwrites the caller's value, while mobileId is added only when
			// the key is missing or holds JSON null.
			json.put("customerId", customerId);
			if (json.isNull("mobileId")) {
				json.put("mobileId", mobileId);
			}
			json.put("sourceId", "QMF");
			de.akquinet.android.androlog.Log.d("DynamicRequestInfo=========>" + json.toString());
		} catch (JSONException e) {
		}
	}

	public String getDataHeader() {
		de.akquinet.android.androlog.Log.w("DynamicRequestInfo", "get dataHeader=" + dataHeader);
		return dataHeader;
	}

	public String getPackedJson() {
		return packedJson;
	}

	/** 功能码：数据包头 "CP01K1CP0000" 之后的8位 */
	public String getFunctionTag() {
		// Needs a header of at least 20 characters and returns the 8 characters at indexes 12 to
		// 19; a shorter header throws StringIndexOutOfBoundsException and a null one throws
		// NullPointerException.
		return dataHeader.substring(12, 20);
	}

	/** 报文内容 */
	public String getInfo() {
		return packedJson;
	}
}
