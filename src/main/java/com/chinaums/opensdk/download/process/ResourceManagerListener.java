package com.chinaums.opensdk.download.process;

import com.chinaums.opensdk.download.model.Resource;

/**
 * 单个资源的下载进度与结果
 */
public interface ResourceManagerListener {

    void onError(Resource resource, boolean unrecoverable, String msg, Exception exception);

    void onProgress(Resource resource, String msg, int percent);

    void onUpdated(Resource resource);
}
