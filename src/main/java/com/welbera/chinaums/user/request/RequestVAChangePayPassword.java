/*
 * Builds a virtual-account payment password change. getInfo puts the header, the account
 * identifiers and the old, new and confirmation PIN ciphertexts, then passes the object to
 * Common.addRiskJson. All three PINs are passed on as given; this class does not compare newPIN
 * with confirmPIN.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class RequestVAChangePayPassword extends CommonHeaderData implements IGetInfo {

    /**
     * Read by getInfo, so a caller may replace the default code before sending.
     */
    public String msgType = "11000383";

    public String userCode;//虚拟账户认证号

    public String acctType;// 账户类型

    public String acctCode;// 虚拟账户账号

    public String accountPIN;// 用户账户密码密文

    public String newPIN;// 用户账户新密码密文

    public String confirmPIN;// 用户账户新密码密文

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
        addJson(jsonObject);
        try {
            jsonObject.put("userCode", userCode);
            jsonObject.put("acctCode", acctCode);
            // Account type is always the literal 101, whatever the acctType field holds.
            jsonObject.put("acctType", "101");
            jsonObject.put("msgType", msgType);
            jsonObject.put("accountPIN", accountPIN);
            jsonObject.put("newPIN", newPIN);
            jsonObject.put("confirmPIN", confirmPIN);
            // Runs inside the try after every password key, so if it throws the caller still
            // receives those keys, without anything it would have added.
            Common.addRiskJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{jsonObject.toString()};
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
    }

}
