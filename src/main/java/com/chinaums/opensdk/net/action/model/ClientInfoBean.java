package com.chinaums.opensdk.net.action.model;

/**
 * 握手请求中的客户端信息
 */
public class ClientInfoBean {

    public String sysCode;

    public String type;

    public String version;

    public String releaseState;

    public String imei;

    public String imsi;
}
