/*
 * Builds the recharge order body. getInfo puts the common params, the source card's number, bank
 * and type, the receiving bank, the user's name and ID number, the customer code, the amount, the
 * message type and the customer id. The body is returned as a one-element array under the
 * VA_RECHARGE_SECOND_ORDER tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VaRechargeRequest2
 * */
public class VaRechargeRequest2 extends CommonRequestParams implements IGetInfo{

	//充值代收
	
	/*
     * 转出卡卡号
     */
    public String transferAccount;
    /*
     * 转出卡开户行
     */
    public String transferBankName;
    /*
     * 转出卡卡类型
     */
    public String transferCardType;
    /*
     * 转入卡开户行
     */
    public String bankName;
	/**
     * 用户真实姓名
     */
    public String userName;
    /**
     * 用户身份证号
     */
    public String userId;
    /*
     * 客户号
     */
    public String customCode;
    /*
     * 金额
     */
    public String amount;
    /**
     * Sent unchanged by getInfo, so the caller must set it; a null value leaves msgType out of the
     * body.
     */
    public String msgType;
    public String customerId;
	
	/**
	 * Reads the message type from the VA_RECHARGE_SECOND_ORDER entry, the same entry that supplies
	 * the function tag.
	 */
	public String getMsgType() {
        return UmsConstant.FunctionTagTable.VA_RECHARGE_SECOND_ORDER.getMsgType();
    }
	
	@Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VA_RECHARGE_SECOND_ORDER.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
        	root.put("transferAccount", transferAccount);
        	root.put("transferBankName", transferBankName);
        	root.put("transferCardType", transferCardType);
        	root.put("bankName", bankName);
            root.put("userName", userName);
            root.put("userId", userId);
            root.put("customCode", customCode);
            root.put("amount", amount);
            root.put("msgType", msgType);
            root.put("customerId", customerId);
        } catch (JSONException e) {

        }
        return new String[]{root.toString()};
    }
}
