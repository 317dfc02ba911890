/*
 * Builds the weak real-name bank card binding message: getInfo writes the shared parameters and
 * all thirteen public fields, covering customer, card, holder identity, bank, phone, CVN2, expiry,
 * business type and message type, into one JSON object and returns its text in a one-element
 * array; both tag getters read the WEAK_BIND_CARD entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡绑定（弱实名）
 */
public class WeakBindCardRequest extends CommonRequestParams implements IGetInfo {
    public String cardNo;
    public String customerId;
    public String idNo;
    public String idType;
    public String userRealName;
    public String bankCode;
    public String bankName;
    public String cvn2;
    public String cardExpire;
    public String cardType;
    public String cardPhone;
    public String bizType;
    public String msgType;

    public String getSubFunctionTag() {
        return UmsConstant.FunctionTagTable.WEAK_BIND_CARD.getMsgType();
    }

    @Override
    public void addCommonParams(JSONObject root) {
        super.addCommonParams(root);
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.WEAK_BIND_CARD.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            root.put("customerId", customerId);
            root.put("cardNo", cardNo);
            root.put("userRealName", userRealName);
            root.put("idType", idType);
            root.put("idNo", idNo);
            root.put("cardType", cardType);
            root.put("bankCode", bankCode);
            root.put("bankName", bankName);
            root.put("cardPhone", cardPhone);
            root.put("cvn2", cvn2);
            root.put("cardExpire", cardExpire);
            root.put("bizType", bizType);
            // msgType comes from the public field, not from getSubFunctionTag, and is dropped when
            // null.
            root.put("msgType", msgType);
        } catch (JSONException e) {

        }
        // A JSONException is swallowed without logging; the keys added before it are still
        // returned.
        return new String[]{root.toString()};
    }
}
