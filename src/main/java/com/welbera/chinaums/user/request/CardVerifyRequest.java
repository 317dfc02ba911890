/*
 * Builds the virtual-account bank card verification message: getInfo writes the shared parameters,
 * then identity, card, phone and SMS code, adds the PIN, CVN2 and expiry only under the conditions
 * below, and returns the JSON in a one-element array routed through VIRTUALACCOUNT_REQUEST.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONObject;

public class CardVerifyRequest extends CommonRequestParams implements IGetInfo {
    public String certType;// 证件类型
    public String certNo;// 证件号码
    public String userName;// 姓名
    public String cardNo;// 卡号
    public String dcType;// 卡类型
    public String cardCvn2;// CVN2
    public String cardExpire;// 卡有效期
    public String smsCode;// 短信验证码
    public String accountPIN;// 账户口令
    public String cardPhone;// 卡绑定手机号

    @Override
    public void addCommonParams(JSONObject root) {
        super.addCommonParams(root);
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            root.put("userName", userName);// 姓名
            root.put("certType", certType);// 证件类型
            root.put("certNo", certNo);// 证件号码
            root.put("cardNo", cardNo);// 卡号
            root.put("dcType", dcType);// 卡类型
            root.put("cardPhone", cardPhone);// 手机号
            root.put("smsCode", smsCode);// 短信验证码
            // accountPIN is sent only when dcType is "0"; dcType must be non-null, because a null
            // throws here and the catch then skips cardCvn2, cardExpire and msgType.
            if (dcType.equals("0")) {
                root.put("accountPIN", accountPIN);// 账户口令
            }
            // A null or empty value leaves the key out rather than sending ""; for example
            // cardExpire = "" below yields no cardExpire key at all.
            if (!(cardCvn2 == null || cardCvn2.isEmpty() || cardCvn2.equals(""))) {
                //如果cardCvn2不为空
                root.put("cardCvn2", cardCvn2);// CVN2
            }
            if (!(cardExpire == null || cardExpire.isEmpty() || cardExpire.equals(""))) {
                //如果cardExpire不为空
                root.put("cardExpire", cardExpire);// 卡有效期
            }
            // A fixed code, not a field, so callers cannot change this message type.
            root.put("msgType", "11000391");
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName() + e.getMessage());
        }
        // 报文含口令、CVN2和短信验证码，不写入日志
        LogUtil.log("RequestVACardVerify," + "虚拟账户银行卡验证发送报文：");
        /** 每个json串放在字符串数组中作为参数 */
        return new String[]{root.toString()};
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
    }

}
