/*
 * Builds the notification-list request body. getInfo puts a fixed msgType, the current customer id
 * and an ANDROID device type, then lets the parent's addJson add its fields, and returns the JSON
 * text as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * <P>
 * 文件名称: NotificationListRequest.java
 * </P>
 */

public final class NotificationListRequest extends CommonHeaderData implements IGetInfo {

    @Override
    public final void addJson(JSONObject jb) {
        super.addJson(jb);
    }

    @Override
    public final String getFunctionTag() {
        return UmsConstant.FunctionTagTable.NOTIFICATION_LIST.getFunctionTag();
    }

    @Override
    public final String[] getInfo() {
        String[] params = new String[1];
        JSONObject jb = new JSONObject();
        try {
            jb.put("msgType", "71000067");
            jb.put("customerId", UserInfo.USER_NAME);
            jb.put("deviceType", "ANDROID");
            addJson(jb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even if a put failed, so the caller gets whatever keys were set before the
        // exception.
        params[0] = jb.toString();
        return params;
    }
}
