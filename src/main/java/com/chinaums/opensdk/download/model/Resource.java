package com.chinaums.opensdk.download.model;

import com.alibaba.fastjson.JSONObject;

/**
 * 开放平台资源：业务号、名称、版本与下载地址（业务列表中的一项）
 */
public abstract class Resource {

    private String code;
    private String name;
    private String version;
    private String resUrl;
    private String md5;

    protected void fill(JSONObject json) {
        code = json.getString("code");
        name = json.getString("name");
        version = json.getString("version");
        resUrl = json.getString("resUrl");
        md5 = json.getString("md5");
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    /** 资源包下载地址；以 "/" 开头时相对开放平台服务地址 */
    public String getResUrl() {
        return resUrl;
    }

    /** 资源包的 MD5（十六进制），为空时不校验 */
    public String getMd5() {
        return md5;
    }
}
