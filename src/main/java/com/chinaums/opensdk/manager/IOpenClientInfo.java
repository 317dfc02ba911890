package com.chinaums.opensdk.manager;

/**
 * 客户端标识：系统号、类型、版本（用于 User-Agent）
 */
public interface IOpenClientInfo {

    String getClientId();

    String getClientType();

    String getClientVersion();
}
