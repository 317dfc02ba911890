/*
 * Builds the order request for an IC card load. getInfo writes the inherited header, the amount,
 * and the msgType from the IC_SERVICE_BALANCE_ORDER entry, the same entry that supplies the
 * function tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * <b>ic卡圈存</b>
 */
public class RequestIcServiceBalanceOrder extends CommonHeaderData implements IGetInfo {

    /** 圈存金额 */
    public String amount;

    /**
     * amount starts at "0", so a request sent without setting it still carries an amount key.
     */
    public RequestIcServiceBalanceOrder() {
        this.amount="0";
    }
    
    @Override
    public void addJson(JSONObject json) {
        super.addJson(json);
        
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.IC_SERVICE_BALANCE_ORDER.getFunctionTag();
    }
    
    public String getMessageType() {
        return UmsConstant.FunctionTagTable.IC_SERVICE_BALANCE_ORDER.getMsgType();
    }
    
    @Override
    public String[] getInfo() {
        JSONObject sData = new JSONObject();
        addJson(sData);
        try {
            sData.put("amount", this.amount);
            // msgType comes from the same table entry as the function tag, so the two always
            // match.
            sData.put("msgType", getMessageType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{sData.toString()};
    }
}
