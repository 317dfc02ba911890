/*
 * Builds the virtual-account opening message: getInfo writes the shared parameters, the user's
 * code and type, the account type and currency, plus a fixed branch code and message type, and
 * returns the JSON text as the single array element routed through VIRTUALACCOUNT_REQUEST.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONObject;

public class OpenAccountRequest2 extends CommonRequestParams implements IGetInfo {
    public String acctType; // 账户类型
    public String userCode; // 平台用户标识
    public String currencyCode; // 货币代码
    public String userType; // 用户类型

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
            root.put("userType", userType);
            root.put("acctType", acctType);
            root.put("currencyCode", currencyCode);
            // Only the four public fields vary between calls; branchCode and msgType are
            // constants, and a null field is left out of the JSON by org.json.
            root.put("branchCode", "100000");
            root.put("msgType", "11000373");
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
