package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.util.UmsLog;

/**
 * 处理器的标准实现：先由子类解析请求参数，再执行；结果统一为
 * {"errCode":..., "errInfo":..., "status":"success|error|cancel|timeout", "data":{...}} 交回页面。
 */
public abstract class AbsStdDynamicProcessor implements IDynamicProcessor {

    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_ERROR = "error";
    public static final String CODE_SUCCESS = "0000";
    public static final String CODE_ERROR = "0001";

    @Override
    public void process(DynamicWebModel webModel) throws Exception {
        webModel.setRequestModel(makeNewWebRequestModel(webModel));
        execute(webModel);
    }

    /** 解析请求参数；不需要参数的处理器返回 null */
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel webModel) {
        return null;
    }

    /** 执行处理 */
    protected abstract void execute(DynamicWebModel webModel);

    @Override
    public void onDestory(Activity refActivity) {
    }

    @Override
    public Boolean IsSynchronizedProcessor() {
        return getProcessorType() == DynamicRequestType.SYNCHRONIZED;
    }

    /** 保存应答并交回发起请求的页面 */
    protected void setRespAndCallWeb(DynamicWebModel webModel, JSONObject response) {
        webModel.setResponse(response);
        if (webModel.getWebView() instanceof AbsBizWebView) {
            ((AbsBizWebView) webModel.getWebView()).callWeb(webModel);
        }
    }

    protected JSONObject createResponse(String errCode, String errInfo, String status, JSONObject data) {
        JSONObject response = new JSONObject();
        response.put("errCode", errCode);
        response.put("errInfo", errInfo);
        response.put("status", status);
        response.put("data", data == null ? new JSONObject() : data);
        return response;
    }

    /** data 可为 JSONObject、JSON 文本或可转换为 JSON 的对象，null 时为空对象 */
    protected JSONObject createSuccessResponse(Object data) {
        JSONObject json;
        if (data == null) {
            json = null;
        } else if (data instanceof JSONObject) {
            json = (JSONObject) data;
        } else if (data instanceof String) {
            json = JSON.parseObject((String) data);
        } else {
            json = (JSONObject) JSON.toJSON(data);
        }
        return createResponse(CODE_SUCCESS, "", STATUS_SUCCESS, json);
    }

    protected JSONObject createErrorResponse(String errInfo, String status) {
        return createErrorResponse(CODE_ERROR, errInfo, status);
    }

    protected JSONObject createErrorResponse(String errCode, String errInfo, String status) {
        return createResponse(errCode, errInfo, status, null);
    }

    protected void apiRunExceptionCallBack(DynamicWebModel webModel, Exception e) {
        UmsLog.e("", e);
        setRespAndCallWeb(webModel, createErrorResponse(e.getMessage(), STATUS_ERROR));
    }

    protected void apiRunExceptionCallBack(DynamicWebModel webModel, String errInfo, Context context) {
        setRespAndCallWeb(webModel, createErrorResponse(errInfo, STATUS_ERROR));
    }
}
