/*
 * Extends the shared request parameters with a transaction code and a version type that
 * addCommonParams writes after the parent's keys, so the box card and card-name requests built on
 * it carry both keys.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TransBaseRequest extends CommonRequestParams {
    public String transCode;
    public String versionType = "20";

    @Override
    public void addCommonParams(JSONObject root) {
        super.addCommonParams(root);
        try {
            root.put("TransCode", transCode);
            root.put("VersionType", versionType);
        } catch (JSONException e) {
            LogUtil.log(getClass().getSimpleName() + e.getMessage());
        }
    }

}
