package com.chinaums.opensdk.load.model.reqres;

import com.alibaba.fastjson.JSONObject;

/**
 * 页面请求的参数模型：构造时由子类从请求报文中取出各自的参数
 */
public abstract class AbsWebRequestModel {

    private final JSONObject request;

    public AbsWebRequestModel(JSONObject request) {
        this.request = request;
        initByRequest();
    }

    /** 页面发来的整个请求报文（type、action、data ...） */
    public JSONObject getRequest() {
        return request;
    }

    /** 从请求报文中解析参数 */
    protected abstract void initByRequest();
}
