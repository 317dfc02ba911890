package com.chinaums.opensdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.activity.view.IDialog;
import com.chinaums.opensdk.cons.OpenEnvironment;
import com.chinaums.opensdk.manager.OpenEnvManager;
import com.chinaums.opensdk.net.base.APIPortalRequest;
import com.chinaums.opensdk.net.base.BaseRequest;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.UmsLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 开放平台 REST 通讯。请求以 POST 发往 &lt;服务地址&gt;&lt;接口地址&gt;（如 /v1/session/handshake），
 * 报文为 APIPortalRequest 的 JSON：{"appId":..., "bizData":{...}, "envData":{"appName":..., "externalSession":{...}}}；
 * 应答 JSON 解析为指定的应答类。HTTP 200 时由应答的 hasError 决定 onSuccess 或 onError；
 * 其他状态码读取应答中的 errCode/errInfo 交给 onNetError。回调在主线程执行。
 */
public final class UmsConnection {

    private static volatile OpenEnvironment environment = OpenEnvironment.PROD;

    private UmsConnection() {
    }

    public static void setEnvironment(OpenEnvironment env) {
        environment = env;
    }

    public static OpenEnvironment getEnvironment() {
        return environment;
    }

    /** 服务地址与接口地址相接，接口地址缺开头的 "/" 时补上 */
    static String buildUrl(String host, String actionCode) {
        return host + (actionCode.startsWith("/") ? actionCode : "/" + actionCode);
    }

    public static <T extends BaseResponse> void doServerRequest(Context context, BaseRequest request, Timeout timeout,
                                                                Class<T> responseClass, IRequestCallback callback) {
        doServerRequest(context, request, timeout, responseClass, null, callback);
    }

    public static <T extends BaseResponse> void doServerRequest(Context context, BaseRequest request, Timeout timeout,
                                                                Class<T> responseClass, IDialog dialog,
                                                                IRequestCallback callback) {
        doServerRequest(context, request.getActionCode(), null, JsonUtils.convert2Json(request), timeout,
                responseClass, dialog, callback);
    }

    public static <T extends BaseResponse> void doServerRequest(final Context context, final String actionCode,
                                                                String appId, JSONObject bizData,
                                                                final Timeout timeout, final Class<T> responseClass,
                                                                final IDialog dialog, final IRequestCallback callback) {
        APIPortalRequest portalRequest = new APIPortalRequest();
        portalRequest.setAppId(appId);
        portalRequest.setBizData(bizData);
        portalRequest.setEnvData(null);
        final String body = portalRequest.toJsonString();
        final String url = buildUrl(environment.getRestHost(), actionCode);
        UmsLog.d("请求 {} {}", url, body);
        if (dialog != null && context != null) {
            dialog.showLoading(context, "加载中...", false);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    result = exchange(context, url, body, timeout, responseClass, callback);
                } catch (SocketTimeoutException e) {
                    UmsLog.e("请求超时 " + url, e);
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callback.onTimeout(context);
                        }
                    };
                } catch (final IOException e) {
                    UmsLog.e("网络错误 " + url, e);
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callback.onNetError(context, "", "网络连接失败", 0);
                        }
                    };
                }
                final Runnable deliver = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && context != null) {
                            dialog.cancelLoading();
                        }
                        deliver.run();
                    }
                });
            }
        }, "ums-open-request").start();
    }

    private static <T extends BaseResponse> Runnable exchange(final Context context, String url, String body,
                                                              Timeout timeout, Class<T> responseClass,
                                                              final IRequestCallback callback) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout.getMillis());
            conn.setReadTimeout(timeout.getMillis());
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            String userAgent = OpenEnvManager.getNetUserAgent();
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            final int httpCode = conn.getResponseCode();
            InputStream in = httpCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            final String text = in == null ? "" : new String(readAll(in), "UTF-8");
            UmsLog.d("应答 {} {} {}", url, httpCode, text);
            if (httpCode != HttpURLConnection.HTTP_OK) {
                String code = "";
                String msg = "网络错误(" + httpCode + ")";
                try {
                    JSONObject json = JSON.parseObject(text);
                    if (json != null) {
                        code = json.getString("errCode") != null ? json.getString("errCode") : code;
                        msg = json.getString("errInfo") != null ? json.getString("errInfo") : msg;
                    }
                } catch (Exception e) {
                    UmsLog.e("", e);
                }
                final String errCode = code;
                final String errMsg = msg;
                return new Runnable() {
                    @Override
                    public void run() {
                        callback.onNetError(context, errCode, errMsg, httpCode);
                    }
                };
            }
            final T response = BaseResponse.fromJsonString(text, responseClass);
            return new Runnable() {
                @Override
                public void run() {
                    if (response == null) {
                        callback.onNetError(context, "", "应答解析失败", httpCode);
                        return;
                    }
                    boolean hasError;
                    try {
                        hasError = response.hasError();
                    } catch (RuntimeException e) {
                        UmsLog.e("", e);
                        hasError = true;
                    }
                    if (hasError) {
                        callback.onError(context, response.getErrorCode(), response.getErrorMsg(), response);
                    } else {
                        callback.onSuccess(context, response);
                    }
                }
            };
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
