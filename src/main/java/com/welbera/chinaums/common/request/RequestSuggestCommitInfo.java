/*
 * Feedback request that serialises its fields into one JSON object. getInfo first lets
 * CommonHeaderData add its shared entries through addJson, then adds the feedback fields and a
 * fixed msgType, and returns the JSON text as the single element of an array.
 */
package com.welbera.chinaums.common.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.user.request.CommonHeaderData;

import org.json.JSONObject;

/**
 * 意见建议反馈信息
 */
public class RequestSuggestCommitInfo extends CommonHeaderData implements IGetInfo {
    public String content;

    public String contact;

    public String customerId;

    public String clientType;

    public String score;

    public String clientVer;

    public String terminalInfo;

    public String bizCode;

    public String pics;

    @Override
    public void addJson(JSONObject jo) {
        // Only delegates to CommonHeaderData, so the shared entries come before the feedback
        // fields in the same object.
        super.addJson(jo);
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.SUGGEST_COMMIT_INFO.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject jo = new JSONObject();
        addJson(jo);
        try {
            jo.put("content", content);
            jo.put("contact", contact);
            jo.put("customerId", customerId);
            jo.put("clientType", clientType);
            jo.put("score", score);
            jo.put("clientVer", clientVer);
            jo.put("terminalInfo", terminalInfo);
            jo.put("bizCode", bizCode);
            jo.put("pics", pics);
            // Written after the feedback fields, so a msgType key set by the superclass is
            // replaced here.
            jo.put("msgType", "71000034");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{jo.toString()};
    }
}
