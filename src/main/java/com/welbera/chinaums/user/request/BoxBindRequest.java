/*
 * Builds the JSON body for binding a card reader box to a user from public fields the caller fills
 * in, and names the BOX_BIND function tag for routing.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: BoxBindRequest
 * @Description: 刷卡器绑定
 */
public class BoxBindRequest extends TransBaseRequest implements IGetCommonInfo {
	/**
	 * 版本号
	 */
	public String Version;

	/**
	 * 用户编码
	 */
	public String UserCode;

	/**
	 * 刷卡器SID
	 */
	public String BoxSid;

	/**
	 * 证件类型
	 */
	public String IDType;

	/**
	 * 证件号码
	 */
	public String IDNo;

	/**
	 * 姓名
	 */
	public String name;
	/*
	 * 用户来源
	 */
	public String UserSource;

	/*
	 * 接入渠道
	 */
	public String CollChannel;
	/*
	 * 业务类型
	 */
	public String BussType;

	@Override
	public String getBody() {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("Version", Version);
			jsonObject.put("UserCode", UserCode);
			jsonObject.put("BoxSid", BoxSid);
			jsonObject.put("IDType", IDType);
			jsonObject.put("IDNo", IDNo);
			// The name field goes out under the capitalised key "Name"; every other key here
			// matches its field name exactly.
			jsonObject.put("Name", name);
			jsonObject.put("UserSource", UserSource);
			jsonObject.put("CollChannel", CollChannel);
			jsonObject.put("BussType", BussType);
			// Common parameters are added last here, so if addCommonParams writes any key already
			// set above, its value replaces the field's.
			addCommonParams(jsonObject);
		} catch (JSONException e) {
			// A failed put is only logged; the body is still returned with the keys added before
			// the failure.
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}

		return jsonObject.toString();
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.BOX_BIND.getFunctionTag();
	}

}
