package com.chinaums.opensdk.load.model.data;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;

/**
 * 一次页面请求：发起的页面、请求报文 {"info":{"type","action","callback"}, "data":{...}}、解析后的参数模型及应答
 */
public class DynamicWebModel {

    private final Activity activity;
    private final WebView webView;
    private final Handler handler;
    private final JSONObject requestObj;
    private AbsWebRequestModel requestModel;
    private JSONObject response;

    public DynamicWebModel(Activity activity, WebView webView, Handler handler, JSONObject requestObj) {
        this.activity = activity;
        this.webView = webView;
        this.handler = handler;
        this.requestObj = requestObj;
    }

    public Activity getActivity() {
        return activity;
    }

    public WebView getWebView() {
        return webView;
    }

    public Handler getHandler() {
        return handler;
    }

    public JSONObject getRequestObj() {
        return requestObj;
    }

    /** 请求的处理器类型：数字类型码或扩展处理器名称 */
    public String getType() {
        return info("type");
    }

    public String getAction() {
        return info("action");
    }

    /** 页面接收应答的 JS 函数名 */
    public String getCallback() {
        return info("callback");
    }

    private String info(String key) {
        JSONObject info = requestObj == null ? null : requestObj.getJSONObject("info");
        return info == null ? null : info.getString(key);
    }

    public AbsWebRequestModel getRequestModel() {
        return requestModel;
    }

    public void setRequestModel(AbsWebRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    public JSONObject getResponse() {
        return response;
    }

    public void setResponse(JSONObject response) {
        this.response = response;
    }
}
