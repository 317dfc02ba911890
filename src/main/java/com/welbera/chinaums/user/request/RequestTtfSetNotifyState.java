/*
 * Builds the JSON body that sets a user's trade-notification push state. getInfo adds userCode,
 * status and the msgType of TTF_TRADE_NOTIFICATION_SET to the common header, and the function tag
 * comes from the same entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 天天富设置消息通知状态的请求报文
 */
public class RequestTtfSetNotifyState extends CommonHeaderData implements IGetInfo {

    /**
     * 用户唯一代码
     */
    public String userCode;
    /**
     * 参数 0:不推送、1：推送
     */
    public String status;

    @Override
    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    public String getMessageType() {
        return UmsConstant.FunctionTagTable.TTF_TRADE_NOTIFICATION_SET.getMsgType();
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.TTF_TRADE_NOTIFICATION_SET.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject json = new JSONObject();
        addJson(json);
        try {
            json.put("userCode", userCode);
            // status is sent unchecked, so values other than "0" or "1" reach the server as given.
            json.put("status", status);
            json.put("msgType", getMessageType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{json.toString()};
    }

}
