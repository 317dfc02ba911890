package com.chinaums.opensdk.download.process;

/**
 * 页面资源的准备结果
 */
public abstract class ResourceProcessListener {

    public abstract void onError(String msg, Exception e);

    public abstract void onUpdated();
}
