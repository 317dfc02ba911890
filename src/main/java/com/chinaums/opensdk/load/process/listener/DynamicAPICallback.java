package com.chinaums.opensdk.load.process.listener;

import android.content.Intent;

/**
 * 宿主把结果交回开放平台的回调
 */
public interface DynamicAPICallback {

    void onAPICallback(int requestCode, Intent data);
}
