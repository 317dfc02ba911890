/*
 * Builds the version update check body as JSON. It holds the common parameters, then the OS, type
 * and three-part version parsed from platformVersion, plus productId as pId.
 */
package com.welbera.chinaums.common.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.user.request.CommonRequestParams;

import org.json.JSONObject;

public class VersionUpdateRequest extends CommonRequestParams implements IGetCommonInfo{

    public String platformVersion;
    public String productId;

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VERSION_UPDATE.getFunctionTag();
    }

    @Override
    public String getBody() {
        JSONObject json = new JSONObject();

        addCommonParams(json);

        try{
            // Expects the form os_type_major.sub.min; for example, "A_B_1.2.3" gives os A, type B,
            // majorVer 1, subVer 2 and minVer 3.
            String [] versionInfo = platformVersion.split("_");
            json.put("os", versionInfo[0]);
            json.put("type", versionInfo[1]);
            String [] version = versionInfo[2].split("\\.");
            json.put("majorVer", version[0]);
            json.put("subVer", version[1]);
            json.put("minVer", version[2]);
            // Put last, so an exception while parsing skips every later key, pId included.
            json.put("pId", productId);
        }catch(Exception ex){}

        return json.toString();
    }
}
