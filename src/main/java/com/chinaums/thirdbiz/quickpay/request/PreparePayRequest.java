/*
 * Builds the prepare-pay request JSON from many public fields that the caller fills before calling
 * getInfo. CommonHeaderData fields come first, then the card, identity and order fields. cvn2 and
 * cvn21 are sent only when non-empty, and userName only when requiredFactor contains "NM". The
 * account and remark fields at the end go through two parallel arrays. The message type comes from
 * msgType, while getFunctionTag is fixed to THIRDBIZPAY_PREPARE.
 */
package com.chinaums.thirdbiz.quickpay.request;

import android.text.TextUtils;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.user.request.CommonHeaderData;

import org.json.JSONObject;

public final class PreparePayRequest extends CommonHeaderData implements IGetInfo {
    public String msgType;
    public String saleType;
    public String cardType;
    public String pAccount;
    public String issuerNo;
    public String mobileId;
    public String carderMobileId;
    public String smsCode;
    public String accountNo;
    public String payChannel;
    public String expiDate;
    public String cvn2;
    public String cvn21;
    public String userName;    
    public String personIdDataKsn;
    public String personIdData1;
    public String customerId;
    public String requiredFactor;
    public String optionalFactor;
    public String callFlow;
    public String dcKey;
    public String voucherType;
    public String voucherId;
    public String billsMID;
    public String billsTID;
    public String orderId;
    public String merOrderId;
    // 支付账户与订单附加信息
    public String payType;
    public String debitCreditFlag;
    public String payAccountNo;
    public String bankCode;
    public String mobile;
    public String cardRemark;
    public String verifyCode;
    public String accountInfo;
    public String accountRemark;
    public String payRemark;
    public String orderRemark;
    public String userSerial;
    public String reserved;
    public String extension;
    public String attachment;
    public String merchantId;
     
    @Override
	public final void addJson(JSONObject reqData) {
		super.addJson(reqData);
	}
     
    @Override
	public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.THIRDBIZPAY_PREPARE.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject reqData = new JSONObject();
        addJson(reqData);
        try {
            // msgType has no default here, unlike in the real-pay request, so a null value leaves
            // the key out.
            reqData.put("msgType", msgType);
            reqData.put("saleType", saleType);
            reqData.put("cardType", cardType);
            reqData.put("pAccount", pAccount);
            reqData.put("issuerNo", issuerNo);
            reqData.put("mobileId", mobileId);
            reqData.put("carderMobileId", carderMobileId);
            reqData.put("smsCode", smsCode);
            reqData.put("accountNo", accountNo);
            reqData.put("payChannel", payChannel);
            reqData.put("expiDate", expiDate);
            // TextUtils.isEmpty treats null and "" alike, so an empty security code is left out
            // rather than sent as an empty string.
            if(!TextUtils.isEmpty(cvn2)){
            	reqData.put("cvn2", cvn2);
            }
            if(!TextUtils.isEmpty(cvn21)){
            	reqData.put("cvn21", cvn21);
            }
		    // requiredFactor is matched by substring, so a value such as "NM|ID" enables both
		    // branches. If requiredFactor is null, contains throws a NullPointerException that the
		    // catch below prints, and the JSON is returned without this field or any field after
		    // it.
		    if(requiredFactor.contains("NM")) {
		    	reqData.put("userName", userName);
		    }
		    if(requiredFactor.contains("ID")) {
		    	reqData.put("voucherId", voucherId);
		    }
		    reqData.put("personIdDataKsn", personIdDataKsn);
		    reqData.put("personIdData1", personIdData1);
		    reqData.put("customerId", customerId);
		    reqData.put("requiredFactor", requiredFactor);
		    reqData.put("optionalFactor", optionalFactor);
		    reqData.put("callFlow", callFlow);
		    reqData.put("dcKey", dcKey);
		    reqData.put("voucherType", voucherType);
		    reqData.put("voucherId", voucherId);
		    reqData.put("billsMID", billsMID);
		    reqData.put("billsTID", billsTID);
		    reqData.put("orderId", orderId);
		    reqData.put("merOrderId", merOrderId);
		    // names and values are paired by position, so both arrays must keep the same order and
		    // length; a new field must go in at the same index in each.
		    String[] names = { "payType", "debitCreditFlag", "payAccountNo", "bankCode", "mobile",
		            "cardRemark", "verifyCode", "accountInfo", "accountRemark", "payRemark", "orderRemark",
		            "userSerial", "reserved", "extension", "attachment", "merchantId" };
		    String[] values = { payType, debitCreditFlag, payAccountNo, bankCode, mobile, cardRemark,
		            verifyCode, accountInfo, accountRemark, payRemark, orderRemark, userSerial, reserved,
		            extension, attachment, merchantId };
		    // The loop runs to names.length, so values must be at least as long as names; a
		    // shorter values array throws ArrayIndexOutOfBoundsException, which is caught below.
		    for (int i = 0; i < names.length; i++) {
		        reqData.put(names[i], values[i]);
		    }
        }catch(Exception e) {
        	e.printStackTrace();
        }
        return new String[] { reqData.toString() };
    }
}
