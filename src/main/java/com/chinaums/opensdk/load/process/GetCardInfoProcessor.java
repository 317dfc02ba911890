/*
 * Answers a web page's asynchronous request for bank card details. makeNewWebRequestModel wraps
 * the request JSON in GetCardInfoRequestModel, which reads either track data or a card number
 * depending on info.action. execute passes that model to getCardInfo, which copies the fields into
 * a QueryBankCardRequest and sends it through UmsConnection. CardQueryCallback later receives the
 * server reply and answers the page through setRespAndCallWeb, so nothing is returned to the page
 * from execute itself.
 */
package com.chinaums.opensdk.load.process;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.net.action.QueryBankCardAction;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.UmsLog;

public class GetCardInfoProcessor extends AbsStdDynamicProcessor {
    /**
     * Both action names are compared case-insensitively against info.action once a single leading
     * slash has been removed.
     */
    private static final String ACTION_BYCARDNUMBER = "byCardNumber";
    private static final String ACTION_BYTRACK = "byTrack";

    /**
     * Success payload, filled from the server reply in CardQueryCallback.onSuccess; as a
     * non-static inner class it is created through the processor instance with processor.new.
     */
    class GetCardInfoResponse {
        private String bankName;
        private String cardNumber;
        private String cardType;

        public String getBankName() {
            return bankName;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCardType() {
            return cardType;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }
    }

    /**
     * Parsed view of the page request; only the fields for the matched action are set and the rest
     * stay null.
     */
    private class GetCardInfoRequestModel extends AbsWebRequestModel {
        private String boxSid;
        private String cardNumber;
        private String track2;
        private String track2DataKsn;
        private String trackKsn;

        public GetCardInfoRequestModel(JSONObject requestObj) {
            super(requestObj);
        }

        public String getBoxSid() {
            return boxSid;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getTrack2() {
            return track2;
        }

        public String getTrack2DataKsn() {
            return track2DataKsn;
        }

        public String getTrackKsn() {
            return trackKsn;
        }

        /**
         * The leading slash is stripped so that "/byTrack" and "BYTRACK" both match byTrack. For
         * byTrack it reads boxSid, trackKsn, track2DataKsn and track2 from data; for byCardNumber
         * it reads only cardNumber; any other action leaves every field null. A missing info or
         * data object or action key throws inside the try and is only logged, so the model still
         * exists with null fields.
         */
        protected void initByRequest() {
            try {
                String action = getRequest().getJSONObject("info").getString("action");
                if (action.startsWith("/")) {
                    action = action.substring(1);
                }
                if (GetCardInfoProcessor.ACTION_BYTRACK.equalsIgnoreCase(action)) {
                    this.boxSid = getRequest().getJSONObject("data").getString("boxSid");
                    this.trackKsn = getRequest().getJSONObject("data").getString("trackKsn");
                    this.track2DataKsn = getRequest().getJSONObject("data").getString("track2DataKsn");
                    this.track2 = getRequest().getJSONObject("data").getString("track2");
                } else if (GetCardInfoProcessor.ACTION_BYCARDNUMBER.equalsIgnoreCase(action)) {
                    this.cardNumber = getRequest().getJSONObject("data").getString("cardNumber");
                }
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }
    }

    /**
     * Track fields are always copied, even when null. The card number becomes the account only
     * when both track2 and track2DataKsn are null or empty. Example: a byCardNumber request leaves
     * the track fields null, so account gets cardNumber; a byTrack request with track2 set never
     * fills account.
     */
    private void getCardInfo(final DynamicWebModel model, GetCardInfoRequestModel requestModel) {
        QueryBankCardAction.QueryBankCardRequest r = new QueryBankCardAction.QueryBankCardRequest();
        r.boxId = requestModel.getBoxSid();
        r.track2DataKsn = requestModel.getTrack2DataKsn();
        r.trackKsn = requestModel.getTrackKsn();
        r.track2 = requestModel.getTrack2();
        if ((r.track2 == null || r.track2.length() == 0) && (r.track2DataKsn == null || r.track2DataKsn.length() == 0)) {
            r.account = requestModel.getCardNumber();
        }
        // The reply arrives later in CardQueryCallback, which keeps this processor and the model
        // so it can answer the same page.
        UmsConnection.doServerRequest(model.getActivity(), r, Timeout.NORMAL, QueryBankCardAction.QueryBankCardResponse.class, OpenDialogManager.getInstance(), new CardQueryCallback(this, model));
    }

    public int getType() {
        return 8001;
    }

    public DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    /**
     * The cast relies on the request model having been built by makeNewWebRequestModel. A null
     * model, a failed cast or an error while starting the request is logged and reported through
     * apiRunExceptionCallBack instead of a normal response.
     */
    protected void execute(DynamicWebModel model) {
        try {
            GetCardInfoRequestModel requestModel = (GetCardInfoRequestModel) model.getRequestModel();
            if (requestModel == null) {
                throw new Exception("AbsWebRequestModel == null");
            }
            getCardInfo(model, requestModel);
        } catch (Exception e) {
            UmsLog.e("", e);
            apiRunExceptionCallBack(model, e);
        }
    }

    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        return new GetCardInfoRequestModel(model.getRequestObj());
    }

    public void onCallback(DynamicWebModel model, int resultCode, Intent data) {
    }

    /**
     * Turns the card query reply into the web response. Every outcome ends in one setRespAndCallWeb
     * call.
     */
    static class CardQueryCallback implements IRequestCallback {
        /**
         * Used both to create the inner GetCardInfoResponse and to send the answer to the page.
         */
        final GetCardInfoProcessor processor;
        final DynamicWebModel model;

        CardQueryCallback(GetCardInfoProcessor processor, DynamicWebModel dynamicWebModel) {
            this.processor = processor;
            this.model = dynamicWebModel;
        }

        public void onSuccess(Context context, BaseResponse baseResponse) {
            // The cast relies on the reply being the QueryBankCardResponse class requested in
            // getCardInfo. The server's account field becomes cardNumber in the payload.
            QueryBankCardAction.QueryBankCardResponse r = (QueryBankCardAction.QueryBankCardResponse) baseResponse;
            GetCardInfoProcessor.GetCardInfoResponse response = this.processor.new GetCardInfoResponse();
            response.setBankName(r.bankName);
            response.setCardNumber(r.account);
            response.setCardType(r.cardType);
            this.processor.setRespAndCallWeb(this.model, this.processor.createSuccessResponse(JsonUtils.convert2Json(response)));
        }

        /**
         * Server errors pass the server's code and text through unchanged under the "error" label.
         */
        public void onError(Context context, String errCode, String errInfo, BaseResponse baseResponse) {
            this.processor.setRespAndCallWeb(this.model, this.processor.createErrorResponse(errCode, errInfo, "error"));
        }

        public void onTimeout(Context context) {
            // Timeouts use a fixed message with the "timeout" label, so the page can tell them
            // apart from "error" replies.
            this.processor.setRespAndCallWeb(this.model, this.processor.createErrorResponse("获取卡信息超时", "timeout"));
        }

        /**
         * Network failures are reported like server errors; httpCode is not forwarded.
         */
        public void onNetError(Context context, String errCode, String errInfo, int httpCode) {
            this.processor.setRespAndCallWeb(this.model, this.processor.createErrorResponse(errCode, errInfo, "error"));
        }
    }
}
