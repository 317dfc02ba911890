/*
 * Builds the JSON body that asks for a user's notification setting. getInfo writes the common
 * header and then only userCode and msgType, both tied to the TTF_TRADE_NOTIFICATION_QUERY entry.
 * The function tag comes from the same entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 天天富获取消息通知状态的请求报文
 */
public class RequestTtfGetNotifyState extends CommonHeaderData implements IGetInfo {

    /**
     * 用户唯一代码
     */
    public String userCode;

    @Override
    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    public String getMessageType() {
        return UmsConstant.FunctionTagTable.TTF_TRADE_NOTIFICATION_QUERY.getMsgType();
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.TTF_TRADE_NOTIFICATION_QUERY.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject json = new JSONObject();
        addJson(json);
        try {
            json.put("userCode", userCode);
            json.put("msgType", getMessageType());
            // The whole body is logged here because it carries no PIN.
            de.akquinet.android.androlog.Log.d("RequestTtfGetNotifyState=====params=====>" + json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{json.toString()};
    }

}
