/*
 * Requests an order's details by platform order id. getInfo merges the inherited header, then adds
 * the order id, the needBankCardNo flag, the caller's msgType and the customer id from UserInfo,
 * under the GET_ORDERINFO function tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONObject;

public class RequestGetOrderInfo extends CommonHeaderData implements IGetCommonInfo{ 
	
    /**
     * 平台订单号
     */
    public String orderId;
    /**
     * 消息类型
     */
    public String msgType;
    /**
     * 是否需要更新银行卡信息  
     */
    public String needBankCardNo;

    /**
     * needBankCardNo defaults to "0", so the key is always sent even when the caller never sets
     * it.
     */
    public RequestGetOrderInfo(){
    	needBankCardNo = "0";
    }
    
    
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.GET_ORDERINFO.getFunctionTag();
	}

	public String getFunctionName() {
		return null;
	}


	@Override
	public String getInfo() {
		JSONObject root = new JSONObject();
		// 加入公共部分
		addJson(root);
		
		try {
			//other部分----------------------------------------------
			root.put("orderId", orderId);
			// A null orderId or msgType is dropped from the body by put rather than sent as null.
			root.put("needBankCardNo", needBankCardNo);
			root.put("msgType", msgType);
			root.put("customerId", UserInfo.USER_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root.toString();
	}
}
