/*
 * Extends the common header with a transaction code and an interface version tag, for requests
 * that need both in their payload.
 */
package com.welbera.chinaums.user.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带交易码的公共报文头
 */
public abstract class TransCommonHeaderData extends CommonHeaderData {
    /**
     * 处理业务所对应的唯一的交易码
     */
    public String TransCode;

    /**
     * 接口标识位 exp:20
     */
    public String versionType = "20";

    /**
     * 写入交易码和接口标识位
     */
    @Override
    public void addJson(JSONObject jsonObject) {
        // Base header keys go first; TransCode and VersionType follow and replace any same-named
        // base key.
        super.addJson(jsonObject);
        try {
            jsonObject.put("TransCode", this.TransCode);
            // The JSON key is capitalized though the field is not; it defaults to 20, and a null
            // TransCode drops its key.
            jsonObject.put("VersionType", this.versionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
