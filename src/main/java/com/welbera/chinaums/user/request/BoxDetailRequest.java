/*
 * Builds the JSON body for the box-detail query: addCommonParams first, then Version, UserCode and
 * UserSource from the public fields, sent under the BOX_DETAIL_QUERY function tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * 获取卡盒Detail请求对象
 * 
 *
 */
public class BoxDetailRequest extends TransBaseRequest implements IGetCommonInfo {

	public String version;
	public String userCode;
	public String userSource;

	/**
	 * 获取卡盒Detail请求Body
	 * 
	 * @return 请求body
	 */
	@Override
	public String getBody() {
		JSONObject root = new JSONObject();
		addCommonParams(root);
		try {
			root.put("Version", version);
			root.put("UserCode", userCode);
			root.put("UserSource", userSource);
		} catch (Exception e) {
			// A failed put is logged, and the body is still returned with whatever keys were
			// already added.
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}
		return root.toString();
	}

	/**
	 * 获取卡盒Detail发送请求
	 * 
	 * @return 功能Tag
	 */
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.BOX_DETAIL_QUERY.getFunctionTag();
	}

}
