/*
 * Default callback handling that shows a hint dialog for network errors, business errors and
 * timeouts. Subclasses may override any of these. One network case is handled differently: HTTP
 * 412 with error code 2000 or 2100 goes to the process delegate's onSessionTimeout instead of
 * showing a hint.
 */
package com.chinaums.opensdk.net.base;

import android.content.Context;

import com.chinaums.opensdk.cons.OpenConst;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.util.UmsLog;

/**
 * 网络请求方法默认实现回调
 */
public abstract class DefaultRequestCallback implements IRequestCallback {

    /**
     * 请求网络错误
     *
     * @param activity
     * @param errorCode
     * @param errorMsg
     * @param httpCode
     */
    @Override
    public void onNetError(Context activity, String errorCode, String errorMsg, int httpCode) {
        // Both conditions must hold. For example, 412 with "3000", or 500 with "2000", falls
        // through to the hint.
        if (412 == httpCode && ("2000".equals(errorCode) || "2100".equals(errorCode))) {
            try {
                OpenDelegateManager.getProcessDelegate().onSessionTimeout(activity);
            } catch (Exception e) {
                // A failure in the session-timeout handler is only logged, and no hint is shown in
                // that case.
                UmsLog.e("", e);
            }
        } else {
            OpenDialogManager.getInstance().showHint(activity, errorMsg);
        }
    }

    /**
     * 请求业务错误
     *
     * @param activity
     * @param errorCode
     * @param errorMsg
     * @param response
     */
    @Override
    public void onError(Context activity, String errorCode, String errorMsg, BaseResponse response) {
        // Shows only errorMsg. The response object is not consulted.
        OpenDialogManager.getInstance().showHint(activity, errorMsg);
    }

    /**
     * 连接网络超时
     *
     * @param activity
     */
    @Override
    public void onTimeout(Context activity) {
        OpenDialogManager.getInstance().showHint(activity, OpenConst.Message.CONNECT_TIMEOUT);
    }
}
