/*
 * Builds the body for updating a user's history data. getBody puts the common params and the four
 * data fields, and getFunctionTag names the SET_USER_HISTORYDATA table entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * 更新用户历史数据
 * 
 */
public class HistoryDataRequest extends TransBaseRequest implements IGetCommonInfo {
	public String dataType;
	public String dataNo;
	public String dataDetail;
	public String insertModel;

	/**
	 * Returns a single JSON string rather than an array. Any field left null is omitted, and on an
	 * exception the partial body is still returned.
	 */
	@Override
	public String getBody() {
		JSONObject bodyObject = new JSONObject();
		addCommonParams(bodyObject);
		try {
			bodyObject.put("dataType", dataType);
			bodyObject.put("dataNo", dataNo);
			bodyObject.put("dataDetail", dataDetail);
			bodyObject.put("insertModel", insertModel);
		} catch (Exception e) {
			LogUtil.log("Exception " + this.getClass().getSimpleName() + e.getMessage());
		}

		return bodyObject.toString();
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.SET_USER_HISTORYDATA.getFunctionTag();
	}

}
