/*
 * Builds the JSON body for unbinding a box: the common fields, then Version, UserCode and BoxSid
 * from the public fields, returned as one JSON string under the BOX_UNBIND tag.
 */
package com.welbera.chinaums.ilife.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.request.TransBaseRequest;

import org.json.JSONObject;

/**
 * 解绑云盒请求
 */
public class RequestBoxUnbind extends TransBaseRequest implements
		IGetCommonInfo {
	public String version;
	public String userCode;
	public String boxSid;

	@Override
	public String getBody() {
		JSONObject json = new JSONObject();
		addCommonParams(json);
		try {
			json.put("Version", version);
			json.put("UserCode", userCode);
			json.put("BoxSid", boxSid);
		} catch (Exception e) {
			LogUtil.log(this.getClass().getSimpleName() + e.getMessage());
		}
		return json.toString();
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.BOX_UNBIND.getFunctionTag();
	}

}
