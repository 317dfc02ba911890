package com.chinaums.opensdk.load.process;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.manager.OpenDelegateManager;

import java.util.List;

/**
 * Returns the offline transactions that the process delegate's handler holds, keeping those whose
 * identifier starts with the requested identifier.
 */
public final class GetOfflineDataProcessor extends AbsStdDynamicProcessor {
    class GetOfflineDataRequestModel extends AbsWebRequestModel {
        private String identifier;

        public GetOfflineDataRequestModel(JSONObject requestObj) {
            super(requestObj);
        }

        public String getIdentifier() {
            return this.identifier;
        }

        /**
         * No try/catch here: a missing "data" object throws out of initByRequest instead of
         * leaving the identifier null. A missing "identifier" key leaves it null, which makes the
         * listener's prefix test fail for every entry.
         */
        protected void initByRequest() {
            this.identifier = getRequest().getJSONObject("data").getString("identifier");
        }
    }

    class OfflineDataBean {
        private String cardNumber;
        private String identifier;
        private String orderId;
        private String transactionAmount;
        private String transactionId;
        private String transactionTime;

        public String getCardNumber() {
            return this.cardNumber;
        }

        public String getIdentifier() {
            return this.identifier;
        }

        public String getOrderId() {
            return this.orderId;
        }

        public String getTransactionAmount() {
            return this.transactionAmount;
        }

        public String getTransactionId() {
            return this.transactionId;
        }

        public String getTransactionTime() {
            return this.transactionTime;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setTransactionAmount(String transactionAmount) {
            this.transactionAmount = transactionAmount;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public void setTransactionTime(String transactionTime) {
            this.transactionTime = transactionTime;
        }
    }

    class GetOfflineDataResponse {
        private String boxId;
        private List<OfflineDataBean> offlineTransactionData;

        public String getBoxId() {
            return this.boxId;
        }

        public List<OfflineDataBean> getOfflineTransactionData() {
            return this.offlineTransactionData;
        }

        public void setBoxId(String boxId) {
            this.boxId = boxId;
        }

        public void setOfflineTransactionData(List<OfflineDataBean> offlineTransactionData) {
            this.offlineTransactionData = offlineTransactionData;
        }
    }

    private void requestOfflineData(final DynamicWebModel model) {
        final GetOfflineDataRequestModel requestModel = (GetOfflineDataRequestModel) model.getRequestModel();
        // The request model is captured now, so the listener filters against the identifier of
        // this request. The response is built asynchronously in onSuccess or onError.
        OpenDelegateManager.getProcessDelegate().getDeviceAndPay().startCardQuery(model.getActivity(), new GetOfflineDataProcessor$1(this, requestModel, model));
    }

    public final int getType() {
        return 6012;
    }

    public final DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    protected final void execute(DynamicWebModel model) {
        try {
            // Reported to the web page through apiRunExceptionCallBack rather than thrown to the
            // caller.
            if (model.getRequestModel() == null) {
                throw new Exception("我去，怎么没有，肯定哪里错了.");
            }
            requestOfflineData(model);
        } catch (Exception e) {
            apiRunExceptionCallBack(model, e);
        }
    }

    protected final AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        return new GetOfflineDataRequestModel(model.getRequestObj());
    }

    public final void onCallback(DynamicWebModel model, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. The query is retried after the started activity succeeds. Any
        // other result code sends a fixed "0011" error response.
        if (resultCode == -1) {
            requestOfflineData(model);
        } else {
            setRespAndCallWeb(model, createErrorResponse("0011", "设备连接失败", "error"));
        }
    }
}
