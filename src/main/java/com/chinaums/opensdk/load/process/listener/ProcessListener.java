package com.chinaums.opensdk.load.process.listener;

import java.util.Map;

/**
 * 设备等异步操作的结果监听
 */
public interface ProcessListener {

    void onSuccess(Map<String, Object> map);

    void onError(String code, String msg);
}
