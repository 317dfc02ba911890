/*
 * Queries the state of an IC card load order. getInfo writes the inherited header, the orderId
 * field and the msgType from the IC_SERVICE_QUANCUN_ORDER_INQUIRY entry, which also gives
 * getFunctionTag its value.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * <b>ic卡圈存查询</b>
 */
public class RequestIcServiceQuancunOrderInquiry extends CommonHeaderData implements IGetInfo {

    /** 订单号 */
    public String orderId;

    /**
     * orderId starts as an empty string, so the key is sent as "" rather than left out when no
     * order id was set.
     */
    public RequestIcServiceQuancunOrderInquiry() {
        this.orderId="";
    }
    
    @Override
    public void addJson(JSONObject json) {
        super.addJson(json);
        
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.IC_SERVICE_QUANCUN_ORDER_INQUIRY.getFunctionTag();
    }
    
    public String getMessageType() {
        return UmsConstant.FunctionTagTable.IC_SERVICE_QUANCUN_ORDER_INQUIRY.getMsgType();
    }
    
    @Override
    public String[] getInfo() {
        JSONObject sData = new JSONObject();
        addJson(sData);
        try {
            sData.put("orderId", this.orderId);
            sData.put("msgType", getMessageType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{sData.toString()};
    }
}
