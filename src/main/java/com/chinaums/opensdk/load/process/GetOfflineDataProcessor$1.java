package com.chinaums.opensdk.load.process;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.UmsLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * Builds the offline data response from the handler's result. Every outcome, including an
 * exception, ends in exactly one setRespAndCallWeb call.
 */
class GetOfflineDataProcessor$1 implements ProcessListener {
    final GetOfflineDataProcessor processor;
    final GetOfflineDataProcessor.GetOfflineDataRequestModel requestModel;
    final DynamicWebModel model;

    GetOfflineDataProcessor$1(GetOfflineDataProcessor processor, GetOfflineDataProcessor.GetOfflineDataRequestModel getOfflineDataRequestModel, DynamicWebModel dynamicWebModel) {
        this.processor = processor;
        this.requestModel = getOfflineDataRequestModel;
        this.model = dynamicWebModel;
    }

    public void onSuccess(Map<String, Object> result) {
        try {
            // The result must hold an ArrayList of Hashtables under "data". If it is missing, the
            // loop throws and the catch below sends an error response.
            ArrayList<Hashtable<String, String>> list = (ArrayList) result.get("data");
            GetOfflineDataProcessor.GetOfflineDataResponse response = this.processor.new GetOfflineDataResponse();
            // The box id comes from the delegate's current box info, not from the query result.
            response.setBoxId(OpenDelegateManager.getProcessDelegate().getClient().getBoxId());
            ArrayList<GetOfflineDataProcessor.OfflineDataBean> beans = new ArrayList<>();
            for (Hashtable<String, String> h : list) {
                // Prefix match: a requested "A1" keeps "A1" and "A100". An entry with no
                // "identifier" throws, which turns the whole reply into an error.
                if (h.get("identifier").startsWith(this.requestModel.getIdentifier())) {
                    GetOfflineDataProcessor.OfflineDataBean bean = this.processor.new OfflineDataBean();
                    // The handler's "PAN" key is exposed to the web page as cardNumber.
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

    public void onError(String err, String msg) {
        // Only msg is forwarded; the err code is not passed to the web page.
        this.processor.setRespAndCallWeb(this.model, this.processor.createErrorResponse(msg, "error"));
    }
}
