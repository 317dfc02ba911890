/*
 * Asks the host's card device to read offline transactions for upload and answers the page
 * asynchronously under code 8002. makeNewWebRequestModel parses the page's data object into
 * RequestModel. execute casts it back, passes the transaction id and box id to the device
 * delegate, and turns the listener's result into the page response. Every failure, whether thrown
 * here or reported by the delegate, goes back to the page through apiRunExceptionCallBack.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.manager.OpenDelegateManager;

import java.util.Map;

/**
 * @Package com.chinaums.opensdk.load.process
 * @description 离线交易上送
 */
public final class UploadOfflineDataProcessor extends AbsStdDynamicProcessor {
    /**
     * Response shape holding one detail block of upload totals.
     */
    class UploadOfflineDataResponse {
        private UploadDetail detail;

        public UploadDetail getDetail() {
            return detail;
        }

        public void setDetail(UploadDetail detail) {
            this.detail = detail;
        }
    }

    /**
     * The amount and the error, success and timeout counts are all kept as strings.
     */
    class UploadDetail {
        private String amount;
        private String errorCount;
        private String successCount;
        private String timeoutCount;

        public String getAmount() {
            return amount;
        }

        public String getErrorCount() {
            return errorCount;
        }

        public String getSuccessCount() {
            return successCount;
        }

        public String getTimeoutCount() {
            return timeoutCount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setErrorCount(String errorCount) {
            this.errorCount = errorCount;
        }

        public void setSuccessCount(String successCount) {
            this.successCount = successCount;
        }

        public void setTimeoutCount(String timeoutCount) {
            this.timeoutCount = timeoutCount;
        }
    }

    @Override
    protected void execute(final DynamicWebModel webModel) {
        final Activity currentContext = webModel.getActivity();
        try {
            // The cast holds because makeNewWebRequestModel builds this RequestModel. A null model
            // throws and lands in the catch below, so the page still gets an error.
            RequestModel requestModel = (RequestModel) webModel.getRequestModel();
            if (requestModel == null) {
                throw new Exception("我去，怎么没有，肯定哪里错了.");
            }

            // The device and pay delegate is supplied by the host through OpenDelegateManager.
            OpenDelegateDefined.IDynamicUmsDeviceAndPay dynamicUmsDeviceAndPay = OpenDelegateManager.getProcessDelegate().getDeviceAndPay();
            requestModel.getIdentifier();
            // The device checks the box id, then reads its offline transactions whose
            // transactionId starts with the requested one.
            dynamicUmsDeviceAndPay.startSwipeWithData(currentContext,
                    requestModel.getTransactionId(),
                    requestModel.getBoxId(),
                    new ProcessListener() {
                        @Override
                        public void onSuccess(Map<String, Object> map) {
                            // The map the device returns is wrapped as it is into the JSON success
                            // payload for the page.
                            setRespAndCallWeb(webModel, createSuccessResponse(new JSONObject(map)));
                        }

                        @Override
                        public void onError(String code, String msg) {
                            // Only the message reaches the page, after the call-error prefix; the
                            // code is dropped.
                            apiRunExceptionCallBack(webModel, "调用出错 " + msg, currentContext);
                        }
                    });
        } catch (Exception e) {
            apiRunExceptionCallBack(webModel, e);
        }
    }

    @Override
    public void onCallback(DynamicWebModel webModel, int requestCode, Intent data) {
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel webModel) {
        return new RequestModel(webModel.getRequestObj());
    }

    @Override
    public DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 8002;
    }

    private class RequestModel extends AbsWebRequestModel {
        private String identifier;
        private String transactionId;
        private String boxId;

        public RequestModel(com.alibaba.fastjson.JSONObject param) {
            super(param);
        }

        public String getBoxId() {
            return boxId;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getTransactionId() {
            return transactionId;
        }

        @Override
        protected void initByRequest() {
            // Expects the request to carry a "data" object; a key missing from it leaves the
            // matching field null.
            com.alibaba.fastjson.JSONObject data = getRequest().getJSONObject("data");
            identifier = data.getString("identifier");
            transactionId = data.getString("transactionId");
            boxId = data.getString("boxId");
        }
    }
}
