/*
 * Builds the JSON body that fetches a user's history records of one dataType, on top of the
 * inherited common parameters, under the GET_USER_HISTORYDATA tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class GetUserHistoryRequest extends TransBaseRequest implements IGetCommonInfo {
    public String dataType;

    @Override
    public String getBody() {
        JSONObject jsonObject = new JSONObject();

        addCommonParams(jsonObject);

        try {
            jsonObject.put("dataType", dataType);
        } catch (Exception e) {
            // A put failure is logged with the class name, and the body is still returned with
            // whatever was added.
            LogUtil.log("Exception " + getClass().getSimpleName() + e.getMessage());
        }

        return jsonObject.toString();
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.GET_USER_HISTORYDATA.getFunctionTag();
    }
}
