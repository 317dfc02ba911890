/*
 * Places an IC card load order. getInfo writes the inherited header, then amount and customerId,
 * then the msgType and function tag of the IC_SERVICE_QUANCUN_ORDER entry, and returns the JSON in
 * a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * <b>ic卡圈存</b>
 */
public class RequestIcServiceQuancunOrder extends CommonHeaderData implements IGetInfo {

    /** 圈存金额 */
    public String amount;
    /** 顾客号 */
    public String customerId;

    /**
     * Both fields start as empty strings, so their keys are always present even if the caller sets
     * neither.
     */
    public RequestIcServiceQuancunOrder() {
        this.amount="";
        this.customerId="";
    }
    
    @Override
    public void addJson(JSONObject json) {
        super.addJson(json);
        
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.IC_SERVICE_QUANCUN_ORDER.getFunctionTag();
    }
    
    public String getMessageType() {
        return UmsConstant.FunctionTagTable.IC_SERVICE_QUANCUN_ORDER.getMsgType();
    }
    
    @Override
    public String[] getInfo() {
        JSONObject sData = new JSONObject();
        addJson(sData);
        try {
            sData.put("amount", this.amount);
            sData.put("customerId", this.customerId);
            sData.put("msgType", getMessageType());
            // The function tag is also written into the body, under the key commandId.
            sData.put("commandId", getFunctionTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{sData.toString()};
    }
}
