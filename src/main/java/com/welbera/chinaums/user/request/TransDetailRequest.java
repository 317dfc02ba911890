/*
 * Builds a paged transaction-detail query under the shared VIRTUALACCOUNT_REQUEST tag. The account
 * comes from UserInfo.USER_NAME, while msgType, acctType, orderSource and the paging ints are
 * public fields with defaults. It returns the JSON text as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class TransDetailRequest extends CommonRequestParams implements IGetInfo {

	public String msgType = "11000378";
	
	/*账户类型*/
	public String acctType = "101";
	
	/*终端类型*/
	public String orderSource = "android";
	
	/*当前页*/
	public int pageNo;
	
	/*每页显示的明细数量*/
	public int pageDetailAmt;
	
	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addCommonParams(json);
		try {
			// userCode comes from UserInfo.USER_NAME, not from a field of this request.
			json.put("userCode", UserInfo.USER_NAME);
			json.put("msgType", msgType);
			json.put("acctType", acctType);
			// pageNo and pageDetailAmt default to the int value 0, so both are sent as 0 unless
			// the caller sets them.
			json.put("pageNo", pageNo);
			json.put("pageDetailAmt", pageDetailAmt);
			json.put("orderSource", orderSource);
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName()+e.getMessage());
		}
		return new String[]{json.toString()};
	}
}
