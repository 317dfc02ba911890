/*
 * Builds the weak real-name card unbinding message: getInfo writes the shared parameters, bank
 * code, account and card numbers, PIN, customer id, message type and business type into one JSON
 * object and returns its text in a one-element array; both tag getters read the WEAK_UNBIND_CARD
 * entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class WeakUnbindCardRequest extends CommonRequestParams implements IGetInfo {
    public String acctPIN;
    public String accountNo;
    public String bankCode;
    public String msgType;
    public String cardNo;
    public String customerId;
    public String bizType;

    public String getSubFunctionTag() {
        return UmsConstant.FunctionTagTable.WEAK_UNBIND_CARD.getMsgType();
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.WEAK_UNBIND_CARD.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            root.put("bankCode", bankCode);
            root.put("accountNo", accountNo);
            root.put("acctPIN", acctPIN);
            root.put("customerId", customerId);
            // msgType comes from the field as the caller set it; getSubFunctionTag is not used
            // here.
            root.put("msgType", msgType);
            root.put("cardNo", cardNo);
            root.put("bizType", bizType);
        } catch (JSONException e) {
        }
        return new String[]{root.toString()};
    }
}
