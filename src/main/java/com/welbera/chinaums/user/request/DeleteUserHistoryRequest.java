/*
 * Builds the JSON body asking to delete one stored user history entry, identified by dataType and
 * dataNo, under the DELETE_USER_HISTORYDATA function tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class DeleteUserHistoryRequest extends TransBaseRequest implements IGetCommonInfo {
	public String dataType;
	public String dataNo;

	@Override
	public String getBody() {
		JSONObject jsonObject = new JSONObject();

		addCommonParams(jsonObject);

		try {
			// Either field left null is omitted from the body, since org.json removes a key when
			// given a null value.
			jsonObject.put("dataType", dataType);
			jsonObject.put("dataNo", dataNo);
		} catch (Exception e) {
			LogUtil.log("Exception " + getClass().getSimpleName() + e.getMessage());
		}

		return jsonObject.toString();
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.DELETE_USER_HISTORYDATA.getFunctionTag();
	}
}
