/*
 * Describes a top-up of a stored-value card into the user's virtual account and turns it into
 * JSON. It is Serializable rather than an IGetInfo, and getInfo returns a plain string instead of
 * an array. getInfo writes the common header, then order, amount, fee and card header keys.
 * orderSource is forced to android, and the customer id is written twice, under customerId and
 * UserCode.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户收银卡充值
 */
public class RequestVARechargePay extends CommonHeaderData implements Serializable {
    /**
     * 序列化
     */
    private static final long serialVersionUID = 3512198299778808220L;

    public String customerId;//用户登录名
    public String userName;//用户昵称
    public String accountNo;//发卡方提供的卡唯一编号
    public String personIdData;//用户身份信息
    public String currencyCode;//币种
    public String recharge;//充值金额
    public String track2;//收银卡卷二信息
    public String track3;//收银卡卷三信息
    public String amount;//充值金额
    public String fee;//手续费
    public String orderId;//唯一识别交易流水标识
    public String dataHeader;
    public String pAccount;//密钥密文
    /**
     * Has a default and is sent as the secControlInfo key unless a caller overrides it.
     */
    public String secControlInfo = "1600000000000000";//安全控制信息
    public String cvn2;//银行卡cvn2
    public String expiDate;//银行卡过期时间
    /**
     * Read by getInfo, so replacing the default changes the msgType sent.
     */
    public String msgType = "21000390";//交易码
    public String transId;
    public String appUserNo;
    public String boxId;
    public String mobileId;
    public String saleType;

    @Override
    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    public String getFunctionTag() {
        // Routes this message under the VA_RECHARGE_PAY entry, not the shared virtual-account tag.
        return UmsConstant.FunctionTagTable.VA_RECHARGE_PAY.getFunctionTag();
    }

    public String getOrderId() {
        return orderId;
    }

    public String getInfo() {
        JSONObject jsonObject = new JSONObject();
        addJson(jsonObject);
        try {
            jsonObject.put("msgType", msgType);
            jsonObject.put("customerId", this.customerId);
            // Same value as customerId under a second, capitalized key; if customerId is null,
            // both keys are dropped.
            jsonObject.put("UserCode", this.customerId);
            // Always android; this put follows addJson, so it replaces any orderSource the header
            // wrote.
            jsonObject.put("orderSource", "android");//终端来源
            jsonObject.put("accountNo", this.accountNo);
            jsonObject.put("dataHeader", this.dataHeader);
            jsonObject.put("currencyCode", this.currencyCode);
            jsonObject.put("orderId", this.orderId);
            jsonObject.put("secControlInfo", this.secControlInfo);
            jsonObject.put("amount", this.amount);
            jsonObject.put("fee", this.fee);
            jsonObject.put("recharge", this.recharge);
            jsonObject.put("transId", this.transId);
            jsonObject.put("userName", this.userName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned as a single string, unlike the arrays from the IGetInfo requests; after a
        // failed put it holds only the keys written so far.
        return jsonObject.toString();
    }

}
