package com.chinaums.opensdk.net.base;

/**
 * 普通业务请求（请求对象的字段即 bizData）
 */
public abstract class NormalBaseRequest extends BaseRequest {
}
