package com.chinaums.opensdk.net.base;

import android.content.Context;

/**
 * 网络请求回调
 */
public interface IRequestCallback {

    /** 业务成功 */
    void onSuccess(Context context, BaseResponse response);

    /** 业务错误（应答中的错误码） */
    void onError(Context context, String errorCode, String errorMsg, BaseResponse response);

    /** 超时 */
    void onTimeout(Context context);

    /** 网络或 HTTP 错误；httpCode 为 HTTP 状态码，连不上时为 0 */
    void onNetError(Context context, String errorCode, String errorMsg, int httpCode);
}
