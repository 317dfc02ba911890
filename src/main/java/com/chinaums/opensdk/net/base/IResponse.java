package com.chinaums.opensdk.net.base;

/**
 * 应答报文：错误判断
 */
public interface IResponse {

    String getErrorCode();

    String getErrorMsg();

    boolean hasError();
}
