/*
 * Carries a balance transfer out of a virtual account. Callers fill the outgoing account, PIN,
 * amount, flags and incoming user code. getInfo writes the common header followed by twelve body
 * keys into one JSON object. The message is routed under the shared virtual-account tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 余额转出   转账接口
 */
public class RequestVATransfer extends CommonHeaderData implements IGetInfo {

    /**
     * Default transfer code, sent as the msgType key unless a caller replaces it before getInfo.
     */
    public String msgType = "11000370";// 交易码

    public String orderSource = "android";// 终端来源

    public String outUserCode;// 转出虚拟账户认证号

    public String outAcctCode;// 转出虚拟账户账号

    public String inUserCode;// 转入虚拟账户认证号

    public String transAmt;// 转账金额


    public String acctType;// 账户类型

    public String accountPIN;// 转出用户账户密码密文

    public String notifyFlag;// 通知标志

    public String transferFlag;// 转账标志

    public String termType;//终端类型


    public String authCode;//密钥密文

    public String bankCardNo;//收银卡卷号

    public String mobileNo;// 手机号


    public String message;

    public String channelId;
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
        // Header first; each body put replaces a header key of the same name, and a null field
        // removes its key, so leaving inUserCode null yields a payload without inUserCode.
        addJson(jsonObject);
        try {
            jsonObject.put("msgType", msgType);
            jsonObject.put("transferFlag", transferFlag);
            jsonObject.put("outUserCode", outUserCode);
            jsonObject.put("outAcctCode", outAcctCode);
            jsonObject.put("acctType", acctType);
            jsonObject.put("transAmt", transAmt);
            jsonObject.put("accountPIN", accountPIN);
            jsonObject.put("termType", termType);
            jsonObject.put("bankCardNo", bankCardNo);
            jsonObject.put("authCode", authCode);
            jsonObject.put("notifyFlag", notifyFlag);
            jsonObject.put("inUserCode", inUserCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Errors from put are only printed, so the returned array may hold a partly built object.
        return new String[]{jsonObject.toString()};
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
    }

}
