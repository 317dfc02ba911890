/*
 * Reads offline transaction records from the connected card device and returns to the web page
 * those whose identifier starts with a requested prefix. GetOfflineDataRequestModel takes
 * data.identifier from the request. execute then calls requestOfflineData, which starts a card
 * query on the delegate's device-and-pay component with an OfflineDataListener. The listener
 * filters the returned records, maps each one to an OfflineDataBean, adds the client's box id and
 * answers the page. onCallback restarts the query after a successful activity result and otherwise
 * answers with error code 0011.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.UmsLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public final class GetOfflineDataProcessor extends AbsStdDynamicProcessor {
    /**
     * Holds the identifier prefix that OfflineDataListener uses to select records.
     */
    class GetOfflineDataRequestModel extends AbsWebRequestModel {
        private String identifier;

        public GetOfflineDataRequestModel(JSONObject requestObj) {
            super(requestObj);
        }

        public String getIdentifier() {
            return this.identifier;
        }

        /**
         * There is no try/catch here, so a request without a data object throws out of this
         * method. A missing identifier key only leaves the field null, which later makes the
         * prefix check throw inside the listener.
         */
        protected void initByRequest() {
            this.identifier = getRequest().getJSONObject("data").getString("identifier");
        }
    }

    /**
     * One matching record as sent to the page; the device record's "PAN" key becomes cardNumber
     * and the other keys keep their names.
     */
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

    /**
     * Success payload: the client's box id plus the matching records. The list is empty, not null,
     * when no record matches.
     */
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

    /**
     * The listener keeps the request model so it can read the identifier prefix when the device
     * results arrive.
     */
    private void requestOfflineData(final DynamicWebModel model) {
        final GetOfflineDataRequestModel requestModel = (GetOfflineDataRequestModel) model.getRequestModel();
        OpenDelegateManager.getProcessDelegate().getDeviceAndPay().startCardQuery(model.getActivity(), new OfflineDataListener(this, requestModel, model));
    }

    public final int getType() {
        return 6012;
    }

    public final DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    /**
     * Only the presence of a request model is checked here; a missing one, or any exception while
     * starting the query, goes to apiRunExceptionCallBack.
     */
    protected final void execute(DynamicWebModel model) {
        try {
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

    /**
     * -1 is the value of Android's Activity.RESULT_OK; on that result the query is started again
     * with the same model.
     */
    public final void onCallback(DynamicWebModel model, int resultCode, Intent data) {
        if (resultCode == -1) {
            requestOfflineData(model);
        } else {
            setRespAndCallWeb(model, createErrorResponse("0011", "设备连接失败", "error"));
        }
    }

    static class OfflineDataListener implements ProcessListener {
        final GetOfflineDataProcessor processor;
        final GetOfflineDataProcessor.GetOfflineDataRequestModel requestModel;
        final DynamicWebModel model;

        OfflineDataListener(GetOfflineDataProcessor processor, GetOfflineDataProcessor.GetOfflineDataRequestModel getOfflineDataRequestModel, DynamicWebModel dynamicWebModel) {
            this.processor = processor;
            this.requestModel = getOfflineDataRequestModel;
            this.model = dynamicWebModel;
        }

        /**
         * Expects result to hold an ArrayList of string Hashtables under "data". A record is kept
         * when its identifier starts with the requested identifier; for example, a request for
         * "A1" keeps "A1" and "A12" but not "B1". Any exception here, such as a missing data list,
         * a record without an identifier or a null requested identifier, is logged and sent to the
         * page as an error carrying the exception's message.
         */
        public void onSuccess(Map<String, Object> result) {
            try {
                ArrayList<Hashtable<String, String>> list = (ArrayList) result.get("data");
                GetOfflineDataProcessor.GetOfflineDataResponse response = this.processor.new GetOfflineDataResponse();
                // The box id is read from the delegate's client when the reply arrives, not from
                // the request.
                response.setBoxId(OpenDelegateManager.getProcessDelegate().getClient().getBoxId());
                ArrayList<GetOfflineDataProcessor.OfflineDataBean> beans = new ArrayList<>();
                for (Hashtable<String, String> h : list) {
                    if (h.get("identifier").startsWith(this.requestModel.getIdentifier())) {
                        GetOfflineDataProcessor.OfflineDataBean bean = this.processor.new OfflineDataBean();
                        bean.setCardNumber(h.get("PAN"));
                        bean.setIdentifier(h.get("identifier"));
                        bean.setOrderId(h.get("orderId"));
                        bean.setTransactionAmount(h.get("transactionAmount"));
                        bean.setTransactionId(h.get("transactionId"));
                        bean.setTransactionTime(h.get("transactionTime"));
                        beans.add(bean);
                    }
                }
                response.setOfflineTransactionData(beans);
                this.processor.setRespAndCallWeb(this.model, this.processor.createSuccessResponse(JsonUtils.convert2Json(response)));
            } catch (Exception e) {
                UmsLog.e("", e);
                this.processor.setRespAndCallWeb(this.model, this.processor.createErrorResponse(e.getMessage(), "error"));
            }
        }

        /**
         * Only msg reaches the page; the err code is not forwarded.
         */
        public void onError(String err, String msg) {
            this.processor.setRespAndCallWeb(this.model, this.processor.createErrorResponse(msg, "error"));
        }
    }
}
