package com.chinaums.opensdk.net.http;

/**
 * 描述 网络通讯接口
 */
public interface IHttpTransport {

}
