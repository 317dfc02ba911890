/*
 * Builds the query asking whether a customer has a card bound for the QR code flow. Both the
 * function tag and the body msgType come from the THRID_WEAK_SEARCH table entry, so the two stay
 * in step. getInfo puts customerId, cardType and bizType after header data and returns the JSON in
 * a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询二维码是否绑卡
 * 
 */

public class RequestQmhSearchBindCard extends CommonHeaderData implements
        IGetInfo {

    /** 客户号 */
    public String customerId;

    /** 业务类型 */
    public String bizType;

    /**
     * 卡类型
     */
    public String cardType;

    public String msgType;

    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.THRID_WEAK_SEARCH
                .getFunctionTag();
    }

    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addJson(root);
        try {
            root.put("customerId", customerId);
            root.put("cardType", cardType);
            root.put("bizType", bizType);
            // msgType is read from the table entry each time getInfo runs, keeping it matched to
            // the tag from getFunctionTag.
            root.put("msgType", UmsConstant.FunctionTagTable.THRID_WEAK_SEARCH
                    .getMsgType());
        } catch (JSONException e) {
            // Only JSONException is caught here, and the string is still returned after the stack
            // trace is printed.
            e.printStackTrace();
        }
        String[] arry = {root.toString()};
        return arry;
    }
}
