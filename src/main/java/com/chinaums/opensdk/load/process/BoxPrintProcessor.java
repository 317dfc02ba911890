/*
 * Handles a web request to print on the box device. The request's data object supplies pageCount
 * and context, which a nested request model parses, and execute passes them to the device
 * delegate's startPrintingWithData. The answer reaches the web side later through a
 * ProcessListener: a success response built from the listener's map, or an error response carrying
 * its code and message. onCallback reruns the same print with the stored request model when an
 * activity returns RESULT_OK, and otherwise answers with error 0011.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.manager.OpenDelegateManager;

import java.util.Map;

/**
 * 盒子打印
 */
public final class BoxPrintProcessor extends AbsStdDynamicProcessor {

    @Override
    public final int getType() {
        return 6021;
    }

    @Override
    public final DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    /**
     * Holds the two values parsed from the request. Both are kept as the strings read, with no
     * range check on pageCount.
     */
    private class BoxPrintWebRequestModel extends AbsWebRequestModel {
        private String pageCount;
        private String context;

        public BoxPrintWebRequestModel(JSONObject request) {
            super(request);
        }

        @Override
        protected void initByRequest() {
            // A request without a data object makes getJSONObject return null, so the chained
            // getString throws NullPointerException. An absent key only yields null.
            setPageCount(getRequest().getJSONObject("data").getString("pageCount"));
            setContext(getRequest().getJSONObject("data").getString("context"));
        }

        public String getPageCount() {
            return pageCount;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }

    @Override
    protected final AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel webModel) {
        return new BoxPrintWebRequestModel(webModel.getRequestObj());
    }

    @Override
    protected final void execute(DynamicWebModel webModel) {
        try {
            BoxPrintWebRequestModel mRequestModel = (BoxPrintWebRequestModel) webModel.getRequestModel();
            if (mRequestModel == null) {
                throw new Exception("我去，怎么没有，肯定哪里错了.");
            }

            printBoxPages(webModel, mRequestModel.getPageCount(), mRequestModel.getContext());
        } catch (Exception e) {
            apiRunExceptionCallBack(webModel, e);
        }
    }

    @Override
    public final void onCallback(DynamicWebModel webModel, int resultCode, Intent intent) {
        // Any result other than RESULT_OK, including RESULT_CANCELED, answers with code 0011
        // instead of printing.
        if (resultCode == Activity.RESULT_OK) {
            BoxPrintWebRequestModel requestModel = (BoxPrintWebRequestModel) webModel.getRequestModel();
            printBoxPages(webModel, requestModel.getPageCount(), requestModel.getContext());
        } else {
            setRespAndCallWeb(webModel, createErrorResponse("0011", "设备连接失败", "error"));
        }
    }

    private void printBoxPages(final DynamicWebModel webModel, String pageCount, String context) {
        Activity activity = webModel.getActivity();
        // The delegate takes context before pageCount, the reverse of this method's parameter
        // order.
        OpenDelegateManager.getProcessDelegate().getDeviceAndPay().startPrintingWithData(activity, context, pageCount, new ProcessListener() {
            @Override
            public void onSuccess(final Map<String, Object> map) {
                setRespAndCallWeb(webModel, createSuccessResponse(new JSONObject(map)));
            }

            @Override
            public void onError(final String code, final String msg) {
                setRespAndCallWeb(webModel, createErrorResponse(code, msg, "error"));
            }
        });
    }

}
