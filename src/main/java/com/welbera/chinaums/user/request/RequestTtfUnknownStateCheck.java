/*
 * Builds the JSON body that checks for trades in an unknown state. The body is the common header
 * plus userCode, transType and the msgType of TTF_TRADE_HISTORY_UNKNOW_STATE, and the function tag
 * comes from the same entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 天天富查询未知状态的请求报文
 */
public class RequestTtfUnknownStateCheck extends CommonHeaderData implements IGetInfo {

    /**
     * 用户唯一代码
     */
    public String userCode;
    /**
     * 交易类型：0为非提现,1为提现
     */
    public String transType;

    @Override
    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    public String getMessageType() {
        return UmsConstant.FunctionTagTable.TTF_TRADE_HISTORY_UNKNOW_STATE.getMsgType();
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.TTF_TRADE_HISTORY_UNKNOW_STATE.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject json = new JSONObject();
        addJson(json);
        try {
            json.put("userCode", userCode);
            // transType is sent as-is; per its doc, "0" means non-withdrawal and "1" means
            // withdrawal.
            json.put("transType", transType);
            json.put("msgType", getMessageType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{json.toString()};
    }

}
