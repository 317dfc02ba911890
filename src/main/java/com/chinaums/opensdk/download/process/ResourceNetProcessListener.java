package com.chinaums.opensdk.download.process;

/**
 * 从服务端取资源信息的结果
 */
public interface ResourceNetProcessListener<T> {

    void onError(String msg, Exception e);

    void onUpdated(T result);
}
