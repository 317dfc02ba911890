/*
 * Builds the JSON body for the box card bind query: getBody writes the version, user code and box
 * id under PascalCase keys, then appends the shared and TransBaseRequest parameters, and
 * getFunctionTag picks the BOX_CARD_BIND_QUERY entry to route it.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxCardBindQueryRequest extends TransBaseRequest implements IGetCommonInfo {
    public String version;
    public String userCode;
    public String boxSid;

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.BOX_CARD_BIND_QUERY.getFunctionTag();
    }

    @Override
    public String getBody() {
        JSONObject body = null;
        try {
            body = new JSONObject();
            body.put("Version", version);
            body.put("UserCode", userCode);
            body.put("BoxSid", boxSid);
            // Common parameters go in after the fields, so a common key with the same name as one
            // above would replace that field's value.
            addCommonParams(body);
        } catch (JSONException e) {
            LogUtil.log(getClass().getSimpleName() + e.getMessage());
        }

        return body.toString();
    }

}
