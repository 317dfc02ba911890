package com.chinaums.opensdk.net.action.model;

/**
 * 宿主应用的外部会话：会话号、递增的 nonce 及对 id+nonce 的签名
 */
public class ExternalSession {

    public String id;

    public String nonce;

    public String signature;
}
