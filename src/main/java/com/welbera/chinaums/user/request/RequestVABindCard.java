/*
 * Holds the inputs of a virtual-account card binding and turns them into one JSON message. Callers
 * fill the public fields, then getInfo writes the common header followed by the binding keys and
 * returns the text as a one-element array. getFunctionTag routes the message under the shared
 * virtual-account tag, like the other VA requests here.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 虚拟账户绑卡请求
 */
public class RequestVABindCard extends CommonHeaderData implements IGetInfo {
    public String userCode;//虚拟账户认证号


    public String userRealName;//姓名

    public String userSex;//性别

    public String bankCode;//银行编码

    public String bankName;//银行名称

    public String bankCardNo;//卡号

    public String province;//省

    public String city;//市

    public String subbranch;//支行名称

    public String IDType;//证件类型

    public String IDNo;//证件号码

    public String debitCreditFlag;//存贷记账标志

    public String accountPIN;//密码
    public String authCode;//安全认证
    public String msgType;//交易码

    public String channelId;
    public String orderSource;
    public String signature;
    public String srcReqDate;
    public String srcReqId;
    public String srcReqSettleDate;
    public String srcReqTime;
    public String transCode;

    @Override
    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    @Override
    public String[] getInfo() {
        JSONObject jsonObject = new JSONObject();
        // The header goes in first, so any later put with the same key replaces its header value.
        // A field left null removes its key rather than writing JSON null, so an unset bankCode
        // simply leaves bankCode out.
        addJson(jsonObject);
        try {
            // Written from this literal, not from the msgType field.
            jsonObject.put("msgType", "11000389");
            jsonObject.put("userCode", this.userCode);
            jsonObject.put("bankName", this.bankName);
            jsonObject.put("bankCardNo", this.bankCardNo);
            jsonObject.put("bankCode", this.bankCode);
            jsonObject.put("IDType", this.IDType);
            jsonObject.put("IDNo", this.IDNo);
            jsonObject.put("userSex",this.userSex);
            jsonObject.put("debitCreditFlag", this.debitCreditFlag);
            // Province, city and subbranch are always sent as the literal unknown, whatever the
            // matching fields hold.
            jsonObject.put("province","unknown");
            jsonObject.put("city","unknown");
            jsonObject.put("subbranch","unknown");
            jsonObject.put("userRealName",this.userRealName);
            jsonObject.put("accountPIN",this.accountPIN);
            jsonObject.put("authCode",this.authCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failing put is only printed, so the caller still gets a one-element array with the
        // keys added before the failure.
        return new String[]{jsonObject.toString()};
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
    }
}
