/*
 * Builds the ERP_YUANQUKA request body, taking msgType from the same table entry as the function
 * tag, and returns it as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * <P>
 * 文件名称: ErpYuanqukaRequest.java
 * </P>
 */
public final class ErpYuanqukaRequest extends CommonHeaderData implements IGetInfo {
	@Override
	public final void addJson(JSONObject jb) {
		super.addJson(jb);
	}

	@Override
	public final String getFunctionTag() {
		return UmsConstant.FunctionTagTable.ERP_YUANQUKA.getFunctionTag();
	}

	@Override
	public final String[] getInfo() {
		String[] params = new String[1];
		JSONObject jb = new JSONObject();
		// Called first and outside the try, so the msgType and bizType below overwrite any
		// same-named keys the parent adds, and an exception from the parent is not caught here.
		addJson(jb);
		try {
			jb.put("msgType", UmsConstant.FunctionTagTable.ERP_YUANQUKA.getMsgType());
			jb.put("bizType", "01");
		} catch (Exception e) {
			e.printStackTrace();
		}
		params[0] = jb.toString();
		return params;
	}
}
