/*
 * Builds a body that carries one Wi-Fi SSID, given to the constructor, after the common params,
 * and uses a literal function tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public class WifiSsidRequest extends CommonRequestParams implements IGetInfo
{
    private String ssid;

    public WifiSsidRequest(String ssid) {
        super();
        this.ssid = ssid;
    }

    @Override
    public String getFunctionTag() {
        return "499_1002";
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
    		// A null SSID leaves the key out of the body.
    		root.put("ssid", ssid);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return new String[]{root.toString()};
    }
}
