package com.chinaums.opensdk.download.model;

import com.alibaba.fastjson.JSONObject;

/**
 * 业务列表中的包。列表项的 "packType" 决定具体类型：biz（页面业务包）、app（第三方应用）、
 * common（公共资源）、excluded（不在本客户端展示的包）。
 */
public abstract class BasePack extends Resource {

    private String appId;
    private String categoryCode;
    private String iconUrl;
    private JSONObject params;

    @Override
    protected void fill(JSONObject json) {
        super.fill(json);
        appId = json.getString("appId");
        categoryCode = json.getString("categoryCode");
        iconUrl = json.getString("iconUrl");
        params = json.getJSONObject("params");
    }

    /** 由业务列表的一项构造包；未知类型返回 null */
    public static BasePack fromJson(JSONObject json) {
        String type = json.getString("packType");
        BasePack pack;
        if ("biz".equals(type)) {
            pack = new BizPack();
        } else if ("app".equals(type)) {
            pack = new AppPack();
        } else if ("common".equals(type)) {
            pack = new CommonPack();
        } else if ("excluded".equals(type)) {
            pack = new ExcludedPack();
        } else {
            return null;
        }
        pack.fill(json);
        return pack;
    }

    public String getAppId() {
        return appId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public JSONObject getParams() {
        return params;
    }
}
