package com.chinaums.opensdk.manager;

import android.content.Context;

/**
 * 保存宿主注册的代理对象
 */
public final class OpenDelegateManager {

    private static Context appContext;

    private static OpenDelegateDefined.IProcessDelegate processDelegate;

    private OpenDelegateManager() {
    }

    static void setDelegates(Context context, OpenDelegateDefined.IProcessDelegate delegate) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        processDelegate = delegate;
    }

    /**
     * 宿主的总代理；平台未初始化时抛出 IllegalStateException
     */
    public static OpenDelegateDefined.IProcessDelegate getProcessDelegate() {
        if (processDelegate == null) {
            throw new IllegalStateException("开放平台尚未初始化");
        }
        return processDelegate;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getPackeageName() {
        return appContext == null ? null : appContext.getPackageName();
    }
}
