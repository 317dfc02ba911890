/*
 * Builds the body for the THIRDBIZPAY_SECOND_PAY payment. getInfo puts the common params, then the
 * card issuer, bank name, account, card type, ID number, price, user name, SMS code, message type,
 * order id, account number and mobile id. The body is returned as a one-element array. The
 * function tag and the message type both come from the same FunctionTagTable entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ThirdBizPayRequest
 * */
public class ThirdBizPayRequest extends CommonRequestParams implements IGetInfo{
	
	/*
     * 发卡方机构代码
     */
    public String issuerNo;
    /*
     * 发卡方行名
     */
    public String bankName;
    /*
     * 付款帐号
     */
    public String pAccount;
    /*
     * 卡种
     */
    public String cardType;
    /**
     * 社保卡身份证号码
     */
    public String personIdData1;
    /*
     * 售价 元
     */
    public String saleType;
    /*
     * 姓名
     */
    public String userName;
    /**
     * 手机短信验证码
     */
    public String smsCode;
	
	public String getMsgType() {
        return UmsConstant.FunctionTagTable.THIRDBIZPAY_SECOND_PAY.getMsgType();
    }
	
    public String orderId;
    public String accountNo;
    public String carderMobileId;
	
	/**
	 * Adds nothing beyond the parent's common params.
	 */
	@Override
    public void addCommonParams(JSONObject root) {
        super.addCommonParams(root);
    }

	@Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.THIRDBIZPAY_SECOND_PAY.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
        	root.put("issuerNo", issuerNo);
        	root.put("bankName", bankName);
        	root.put("pAccount", pAccount);
        	root.put("cardType", cardType);
            root.put("personIdData1", personIdData1);
    		root.put("saleType", saleType);
            root.put("userName", userName);
            root.put("smsCode", smsCode);
            // msgType is computed from the table entry, not taken from a field.
            root.put("msgType", getMsgType());
            root.put("orderId", orderId);
            root.put("accountNo", accountNo);
            root.put("carderMobileId", carderMobileId);
            
        } catch (JSONException e) {

        }
        return new String[]{root.toString()};
    }
}
