/*
 * Builds the feedback submission request. getInfo copies the shared parameters from the parent
 * class into a JSON object, then adds each public field under its own key plus a fixed msgType. It
 * returns the serialized JSON as the single element of an array. getFunctionTag supplies the tag
 * that names this request type.
 */
package com.welbera.chinaums.common.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.user.request.CommonRequestParams;

import org.json.JSONObject;

public class FeedbackRequest extends CommonRequestParams implements IGetInfo{

    public String content;
    public String contact;
    public String customerId;
    public String clientType;
    public String clientVersion;
    public String terminalInfo;
    public String score;
    public String bizCode;
    public String pics;

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.SUGGEST_COMMIT_INFO.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject request = new JSONObject();
        // Common parameters go in first, so any later put with the same key replaces them.
        addCommonParams(request);

        try {
            request.put("content", content);
            request.put("contact", contact);
            request.put("customerId", customerId);
            request.put("clientType", clientType);
            request.put("score",score);
            // The field is sent under the shorter key clientVer, not clientVersion.
            request.put("clientVer",clientVersion);
            request.put("terminalInfo",terminalInfo);
            request.put("bizCode",bizCode);
            request.put("pics",pics);
            request.put("msgType","71000034");


        } catch (Exception ex) {
        }

        // Callers always get exactly one element holding the whole JSON text.
        String[] params = new String[1];
        params[0] = request.toString();

        return params;
    }

    @Override
    public void addCommonParams(JSONObject request) {
        super.addCommonParams(request);
    }
}
