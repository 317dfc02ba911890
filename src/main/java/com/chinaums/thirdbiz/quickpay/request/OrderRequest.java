/*
 * Builds the JSON body of the third-party order request from public fields the caller sets
 * beforehand. getInfo first adds the common parameters from CommonRequestParams, then msgType and
 * the order fields, and returns the JSON text as a one-element array. Both msgType and the
 * function tag come from the THIRDBIZPAY_ORDER entry.
 */
package com.chinaums.thirdbiz.quickpay.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.request.CommonRequestParams;

import org.json.JSONObject;

public class OrderRequest extends CommonRequestParams implements IGetInfo {

    public String merOrderId;

    public String notifyUrl;

    /**
     * Defaults to "0", so an amount key is sent even if the caller never sets it.
     */
    public String amount = "0";

    public String customerId;

    public String billsMid;

    public String billsTid;

    public String merchantUserId;

    public String sign;

    public String getMsgType() {
        return UmsConstant.FunctionTagTable.THIRDBIZPAY_ORDER.getMsgType();
    }

    @Override
    public void addCommonParams(JSONObject json) {
        // Only delegates, so the body has the same common parameters as the superclass.
        super.addCommonParams(json);
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.THIRDBIZPAY_ORDER.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject json = new JSONObject();
        addCommonParams(json);
        try {
            json.put("msgType", getMsgType());
            json.put("merOrderId", merOrderId);
            json.put("notifyUrl", notifyUrl);
            json.put("amount", amount);
            json.put("customerId", customerId);
            // The JSON keys are "billsMID" and "billsTID", spelled in capitals unlike the field
            // names.
            json.put("billsMID", billsMid);
            json.put("billsTID", billsTid);
            json.put("merchantUserId", merchantUserId);
            json.put("sign", sign);
        } catch (Exception e) {
            LogUtil.log(new StringBuilder(String.valueOf(this.getClass().getSimpleName())).append(e.getMessage()).toString());
        }
        return new String[] { json.toString() };
    }
}
