/*
 * Builds the virtual-account PIN change message: getInfo puts the shared parameters, user and
 * account ids, a fixed account type, the message type and the three PIN values into one JSON
 * object and returns its text in a one-element array; getFunctionTag routes it through
 * VIRTUALACCOUNT_REQUEST.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONObject;

public class ChangePinRequest extends CommonRequestParams implements IGetInfo {
    public String msgType = "11000383"; // 信息类型
    public String userCode; // 用户标识
    public String acctCode; // 账户标识
    public String accountPIN; // 原密码
    public String newPIN; // 新密码
    public String confirmPIN; // 确认密码

    @Override
    public void addCommonParams(JSONObject root) {
        super.addCommonParams(root);
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            root.put("userCode", userCode);
            root.put("acctCode", acctCode);
            // Fixed here rather than taken from a field, so every PIN change goes out with this
            // account type.
            root.put("acctType", "101");
            root.put("msgType", msgType);
            root.put("accountPIN", accountPIN);
            root.put("newPIN", newPIN);
            // getInfo does not compare newPIN with confirmPIN; both go out exactly as given.
            root.put("confirmPIN", confirmPIN);
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName() + e.getMessage());
        }
        /** 每个json串放在字符串数组中作为参数 */
        return new String[]{root.toString()};
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
    }

}
