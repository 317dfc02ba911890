package com.chinaums.opensdk.manager;

import android.content.Context;

/**
 * 开放平台内部管理器：随平台初始化与销毁
 */
public interface IOpenManager {

    void init(Context context);

    void destroy();
}
