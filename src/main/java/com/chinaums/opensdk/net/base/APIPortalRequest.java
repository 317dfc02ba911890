/*
 * Models an API portal request made of appId, bizData and envData, which fastjson serializes to
 * JSON. setEnvData always adds the app name from the process delegate's client. It also adds the
 * external session, but only when that session has a non-empty signature. These values are merged
 * over any entries the caller supplied. toJsonString serializes the request and caches the text,
 * and toString reuses that text.
 */
package com.chinaums.opensdk.net.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.net.action.model.EnvDataBean;
import com.chinaums.opensdk.net.action.model.ExternalSession;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.StringUtils;

/**
 * 描述 api 门户请求对象
 */
public class APIPortalRequest {

    private final String DYNAMIC_OPERATION = "dynamicOperation";

    private String appId;
    private JSONObject bizData;
    private JSONObject envData;
    /**
     * Holds the most recent serialized text and is excluded from serialization, so the cache never
     * appears inside the JSON it stores.
     */
    @JSONField(serialize = false)
    private String _rawJson;

    public APIPortalRequest() {
    }

    public String getAppId() {
        return appId;
    }

    public JSONObject getBizData() {
        return bizData;
    }

    public JSONObject getEnvData() {
        return envData;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBizData(JSONObject bizData) {
        this.bizData = bizData;
    }

    /**
     * If the argument is non-empty, the bean's keys are put into the caller's own object,
     * overwriting keys with the same name, and that object is kept. For example,
     * {"x":1,"appName":"a"} becomes {"x":1,"appName":<client name>}. A null or empty argument is
     * discarded, and envData holds only the bean's JSON.
     */
    public void setEnvData(JSONObject envData) {
        EnvDataBean envDataBean = new EnvDataBean();
        envDataBean.appName = OpenDelegateManager.getProcessDelegate().getClient().getAppName();
        ExternalSession externalSession = OpenDelegateManager.getProcessDelegate().getExternalSession();
        if (externalSession != null && StringUtils.isNotEmpty(externalSession.signature)) {
            envDataBean.externalSession = externalSession;
        }
        if (envData != null && envData.size() > 0) {
            this.envData = JsonUtils.convert2Json(envDataBean);
            //将AppName ,external session等信息合并到传入的envData中
            envData.putAll(this.envData);
            this.envData = envData;
        } else {
            //仅添加AppName ,external session等信息
            this.envData = JsonUtils.convert2Json(envDataBean);
        }
    }

    /**
     * 完整转换为Json文本
     */
    public String toJsonString() {
        this._rawJson = JSON.toJSONString(this);
        return this._rawJson;
    }

    @Override
    public String toString() {
        // Serializes only when no cached text exists yet. Otherwise it returns whatever the last
        // toJsonString call produced.
        if (_rawJson == null) toJsonString();
        return _rawJson;
    }
}
