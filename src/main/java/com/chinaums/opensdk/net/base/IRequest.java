package com.chinaums.opensdk.net.base;

/**
 * 请求报文：接口地址与 JSON 文本
 */
public interface IRequest {

    String getActionCode();

    String toJsonString();
}
