/*
 * Carries environment values for a request. APIPortalRequest.setEnvData fills appName and
 * externalSession, then turns the bean into JSON with JsonUtils.convert2Json.
 */
package com.chinaums.opensdk.net.action.model;

import com.alibaba.fastjson.JSONArray;

public class EnvDataBean {

    public String appName;

    public ExternalSession externalSession;

    private JSONArray dynamicOperation;


    public JSONArray getDynamicOperation() {
        return dynamicOperation;
    }

    public void setDynamicOperation(JSONArray dynamicOperation) {
        this.dynamicOperation = dynamicOperation;
    }
}
