package com.chinaums.opensdk.download.process;

/**
 * 更新业务列表时使用的汇总监听（列表请求报告用户失效时以 UserInvalidException 交给 sendUnableProcessError）
 */
public abstract class ResourceManagerCheckUserInvalidMultiListener extends ResourceManagerMultiListener {
}
