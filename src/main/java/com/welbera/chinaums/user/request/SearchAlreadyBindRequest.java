/*
 * Builds the query for bank cards already bound to a customer: getInfo writes the shared
 * parameters and the four public fields into one JSON object and returns its text in a one-element
 * array; both tag getters read the SEARCH_ALREADY_BIND entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已绑定的银行卡
 */
public class SearchAlreadyBindRequest extends CommonRequestParams implements IGetInfo {
    public String msgType;
    public String customerId;
    public String bizType;
    public String cardType;

    public String getSubFunctionTag() {
        return UmsConstant.FunctionTagTable.SEARCH_ALREADY_BIND.getMsgType();
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.SEARCH_ALREADY_BIND.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            root.put("customerId", customerId);
            // msgType is taken from the public field, not from getSubFunctionTag, so it is left
            // out when the caller leaves it null.
            root.put("msgType", msgType);
            root.put("bizType", bizType);
            root.put("cardType", cardType);
        } catch (JSONException e) {

        }
        return new String[]{root.toString()};
    }
}
