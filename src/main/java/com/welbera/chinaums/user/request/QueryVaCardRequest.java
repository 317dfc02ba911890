/*
 * Builds the virtual-account card query message: getInfo writes the shared parameters, user code,
 * business type, card type and a fixed message type into one JSON object and returns its text as a
 * one-element array routed through VIRTUALACCOUNT_REQUEST.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONObject;

import de.akquinet.android.androlog.Log;

public class QueryVaCardRequest extends CommonRequestParams implements IGetInfo {
    public String userCode; // 用户标识
    public String businessType; // 业务类型
    public String cardType; // 卡类型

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
            root.put("businessType", businessType);
            root.put("cardType", cardType);
            // A literal, not a field, so callers cannot change this message type.
            root.put("msgType", "71000353");
            // Logs the full JSON, shared parameters included, at debug level; it runs only when
            // every put above succeeded.
            Log.d("root.toString()=====RequestVAQueryCard======>" + root
                    .toString());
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
