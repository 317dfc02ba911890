/*
 * Cancels the account. getInfo sends only the shared header plus the TTF_CANCEL_ACCOUNT message
 * type as one JSON string, and the function tag comes from the same entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 泰州通注销账户请求参数
 */
public class RequestTtfCancel extends CommonHeaderData implements IGetInfo {

    private static final String TAG = "RequestTtfCancel";

    public String userCode;//user_name

    @Override
    public void addJson(JSONObject root) {
        super.addJson(root);
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.TTF_CANCEL_ACCOUNT.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addJson(root);
        try {
            // msgType is the only body key written here; userCode is not put, so the body holds
            // only the header fields and this value.
            root.put("msgType",getMessageType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[] { root.toString() };
    }

    public String getMessageType(){
        return UmsConstant.FunctionTagTable.TTF_CANCEL_ACCOUNT.getMsgType();
    }

}
