package com.chinaums.opensdk.net.action.model;

/**
 * 动态页面随请求带给服务端的操作信息的基类
 */
public class DynamicOperationBean {
}
