package com.chinaums.thirdbiz.quickpay.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.user.request.CommonHeaderData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方支付交易：卡信息和验证要素；msgType 未设置时用支付交易的报文类型
 */
public final class ThirdPayRequest extends CommonHeaderData implements IGetInfo {
    public String msgType;
    public String transType;
    public String cardType;
    public String cardNo;
    public String bankCode;
    public String mobileNo;
    public String remark;
    public String smsCode;
    public String accountNo;
    public String payChannel;
    public String expiDate;
    public String cvn2;
    public String reserved;
    public String cardPwd;
    public String customerId;
    public String optionalFactor;
    public String requiredFactor;
    public String callFlow;
    public String extInfo;
    public String attach;
    public String certId;
    public String merchantId;
    public String orderId;
    public String merOrderId;

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.THIRDBIZPAY_REALPAY.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject reqData = new JSONObject();
        addJson(reqData);
        try {
            reqData.put("msgType", msgType != null ? msgType : UmsConstant.FunctionTagTable.THIRDBIZPAY_REALPAY.getMsgType());
            reqData.put("transType", transType);
            reqData.put("cardType", cardType);
            reqData.put("cardNo", cardNo);
            reqData.put("bankCode", bankCode);
            reqData.put("mobileNo", mobileNo);
            reqData.put("remark", remark);
            reqData.put("smsCode", smsCode);
            reqData.put("accountNo", accountNo);
            reqData.put("payChannel", payChannel);
            reqData.put("expiDate", expiDate);
            reqData.put("cvn2", cvn2);
            reqData.put("reserved", reserved);
            reqData.put("cardPwd", cardPwd);
            reqData.put("customerId", customerId);
            reqData.put("optionalFactor", optionalFactor);
            reqData.put("requiredFactor", requiredFactor);
            reqData.put("callFlow", callFlow);
            reqData.put("extInfo", extInfo);
            reqData.put("attach", attach);
            reqData.put("certId", certId);
            reqData.put("merchantId", merchantId);
            reqData.put("orderId", orderId);
            reqData.put("merOrderId", merOrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new String[] { reqData.toString() };
    }
}
