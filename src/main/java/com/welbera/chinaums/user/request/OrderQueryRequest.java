/*
 * Builds a paged order-history query. userCode, startTime and operType are set only by the
 * constructor, while userName, pageNo and rowsPerPage are public and may change between calls.
 * getInfo adds the common parameters, these fields, the FUNCTION_ORDER_QUERY message type and a
 * fixed newest-first sort, and returns the result as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderQueryRequest extends CommonRequestParams implements IGetInfo {
	/**
	 * Paging starts at 1 by default; rowsPerPage stays at the int value 0 unless the caller sets
	 * it.
	 */
	public int pageNo = 1;

	public int rowsPerPage;
	
	public String userName;
	
	/* 用户代码 */
	private String userCode;

	/* 开始时间 */
	private String startTime;

	/* 对象标识 */
	private String operType;
	
	/*	  排序属性	*/
	private String orderBy;

	/***
	 * 【构造函数】
	 */
	public OrderQueryRequest(String in_userCode, String in_startTime, String in_operType) {
		this.userCode = in_userCode;
		this.startTime = in_startTime;
		this.operType = in_operType;
	}

	/***
	 * 【发起订单查询报文类型】
	 */
	public String getMsgType() {
		return UmsConstant.FunctionTagTable.FUNCTION_ORDER_QUERY.getMsgType();
	}

	/***
	 * 【获取功能类别(交易项目类型)】
	 */
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.FUNCTION_ORDER_QUERY.getFunctionTag();
	}

	/***
	 * 【获取交易信息】
	 */
	@Override
	public String[] getInfo() {
		JSONObject paramsJson = new JSONObject();
				
		addCommonParams(paramsJson);
		
		try {
	        paramsJson.put("userName", userName);
	        paramsJson.put("pageNo", pageNo);
	        paramsJson.put("operType", operType);
	        paramsJson.put("userCode", userCode);
	        paramsJson.put("startTime", startTime);
	        paramsJson.put("rowsPerPage", rowsPerPage);
	        paramsJson.put("msgType", getMsgType());
	        JSONObject orderByJSON = new JSONObject();
	        orderByJSON.put("orderTime", "desc");
	        // The sort spec is stored as a string, so the outgoing orderBy value is the text
	        // {"orderTime":"desc"} with its quotes escaped, not a nested object; the field is
	        // rewritten on every call.
	        orderBy = orderByJSON.toString();
	        paramsJson.put("orderBy", orderBy);
		} catch (JSONException e) {
			LogUtil.log("IRequestOrderCommonInfo getInfo JSONException = " + e.toString());
		}
		return new String[] { paramsJson.toString() };
	}
}
