/*
 * Builds the payment request for a second business. Callers set the public fields, then getInfo
 * writes the shared header, a fixed msgType and the fields, and returns them as a single JSON
 * string. The function tag and getMessageType both come from the THIRDBIZPAY_SECOND_PAY table
 * entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 支付请求参数
 */
public class RequestSecondPay extends CommonHeaderData implements IGetInfo {

    public String saleType;
    public String mobileId;
    public String payChannel;
    public String requiredFactor;
    public String optionalFactor;
    public String callFlow;
    public String pAccount;
    public String billsMID;
    public String orderId;
    public String accountNo;
    public String customerId;
    public String personIdData1;

    public String msgType;
    private static final String TAG = "RequestSecondPay";
    @Override
    public void addJson(JSONObject root) {
        super.addJson(root);
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.THIRDBIZPAY_SECOND_PAY.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addJson(root);
        try {
            // The body's msgType is this literal; neither the msgType field nor getMessageType is
            // consulted here, so changing either one leaves the body unchanged.
            root.put("msgType", "21000310");
            root.put("saleType", saleType);//行业类型：00--标准类型,02--缴费类型
            root.put("mobileId", mobileId);//客户信息
            root.put("payChannel", payChannel);//支付通道
            root.put("requiredFactor", requiredFactor);//必输要素
            root.put("optionalFactor", optionalFactor);//选输要素
            root.put("callFlow", callFlow);//回调地址
            root.put("pAccount", pAccount);//商户代码
            root.put("billsMID", billsMID);//账单信息
            root.put("orderId", orderId);//订单信息
            root.put("accountNo", accountNo);//签约账号
            root.put("customerId", customerId);//客户号
            root.put("personIdData1", personIdData1);//客户信息

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringBuilder("\u652f\u4ed8\u8bf7\u6c42").append(root.toString());

        return new String[]{root.toString()};
    }

    /**
     * Reads the message type from the table entry; getInfo does not call this method.
     */
    public String getMessageType() {
        return UmsConstant.FunctionTagTable.THIRDBIZPAY_SECOND_PAY.getMsgType();
    }
}
