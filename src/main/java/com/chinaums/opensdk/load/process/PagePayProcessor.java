/*
 * Turns a payment request from a web page into one of two flows and reports the outcome back to
 * the page. Most requests start a card payment through the process delegate; transaction type 30
 * instead sends a withholding request straight to the server. execute builds the transaction info
 * from the parsed request model and runs on the model's handler. The delegate path returns through
 * onCallback, and the withholding path returns through its request callback. Both reply paths
 * finish with setRespAndCallWeb, passing an error code, a message, a status string and a JSON
 * payload built from PagePayResponse; exceptions go to apiRunExceptionCallBack.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined;
import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.net.action.PayAction;
import com.chinaums.opensdk.net.action.WithHoldingAction;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.DefaultRequestCallback;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.StringUtils;
import com.chinaums.opensdk.util.UmsLog;

import java.util.Map;

public class PagePayProcessor extends AbsStdDynamicProcessor {

    public final static String TRANSACTION_INFO_BASIC = "TransactionInfoBasic";
    public final static String TRANSACTION_INFO_LIST = "TransactionInfoList";
    public final static String SALESLIP_RESULT = "SaleSlipResult";
    /**
     * Transaction type that execute sends to processWithHolding instead of the delegate's
     * startPay.
     */
    public final static int WITH_HOLDING_TRANSACTION_TYPE = 30;
    /**
     * Result code that onCallback treats exactly like Activity.RESULT_OK.
     */
    public static final int RESULT_OK_OFFLINE_PAY = 341;
    /**
     * Result code that onCallback maps to errCode "0001", with "error" as the default status.
     */
    public static final int RESULT_FAIL = 1000;

    /**
     * Copies the request fields into a new transaction info and dispatches it on the model's
     * handler, so the delegate or network call starts on that handler's thread rather than the
     * caller's.
     */
    @Override
    protected void execute(final DynamicWebModel model) {
        Handler handler = model.getHandler();
        // The cast relies on the request model having been built by makeNewWebRequestModel, which
        // creates a PagePayWebRequestModel.
        final PagePayWebRequestModel requestModel = (PagePayWebRequestModel) model
                .getRequestModel();
        handler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    final com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.DefaultOpenTransactionInfo openTransactionInfo = new com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.DefaultOpenTransactionInfo();

                    //填充信息
                    openTransactionInfo.orderId = requestModel.getOrderId();
                    openTransactionInfo.msgType = requestModel.getMsgType();
                    openTransactionInfo.supportICCard = requestModel.getSupportICCard();
                    // supportOffline is filled from the request's contactless flag.
                    openTransactionInfo.supportOffline = requestModel.getSupportContactless();
                    openTransactionInfo.supportDowngrade = requestModel.getSupportDowngrade();
                    openTransactionInfo.supportReversal = requestModel.getSupportRevert();
                    openTransactionInfo.transactionType = requestModel.getTransactionType();
                    openTransactionInfo.title = requestModel.getTitle();
                    openTransactionInfo.hint = requestModel.getHint();
                    openTransactionInfo.supportSaleSlip = requestModel.getSupportSaleSlip();
                    openTransactionInfo.saleTypes = requestModel.getSaleTypes();
                    // is3rdPay is true only when the request's info.action equals "thirdPay"; null
                    // or any other action gives false.
                    openTransactionInfo.is3rdPay = "thirdPay".equals(requestModel.getAction()) ? true : false;
                    openTransactionInfo.MerSign = requestModel.getMerSign();
                    openTransactionInfo.MerchantID = requestModel.getMerchantID();
                    openTransactionInfo.ChrCode = requestModel.getChrCode();
                    openTransactionInfo.TransId = requestModel.getTransId();
                    openTransactionInfo.uri = requestModel.getUri();
                    openTransactionInfo.amount = requestModel.getAmount();

                    // Type 30 never reaches startPay; its result comes back through
                    // processWithHolding's request callback instead of onCallback.
                    if (requestModel.getTransactionType() == WITH_HOLDING_TRANSACTION_TYPE) {
                        processWithHolding(model, openTransactionInfo);
                    } else {
                        // The web view's base pack code goes along to startPay, and the callback
                        // forwards the delegate's result code and intent to onCallback.
                        OpenDelegateManager.getProcessDelegate()
                                .getProcessorDelegate()
                                .startPay(model.getActivity(), openTransactionInfo, ((AbsBizWebView) model
                                        .getWebView()).getBasePack().getCode(),
                                        new DynamicAPICallback() {
                                            @Override
                                            public void onAPICallback(int requestCode,
                                                                      Intent returnIntent) {
                                                // Exceptions thrown while building the reply in
                                                // onCallback are reported to the page through
                                                // apiRunExceptionCallBack instead of escaping the
                                                // delegate's callback.
                                                try {
                                                    PagePayProcessor.this.onCallback(model,
                                                            requestCode, returnIntent);
                                                } catch (Exception e) {
                                                    apiRunExceptionCallBack(model, e);
                                                }
                                            }
                                        });
                    }
                } catch (Exception e) {
                    // Catches failures from filling the info or starting either path, such as a
                    // failed AbsBizWebView cast, so the page still receives an answer.
                    apiRunExceptionCallBack(model, e);
                }
            }
        });
    }

    /**
     * Asynchronous: execute returns before the result exists, and the page is answered later
     * through setRespAndCallWeb.
     */
    @Override
    public IDynamicProcessor.DynamicRequestType getProcessorType() {
        return IDynamicProcessor.DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 3003;
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        // Wraps the raw request JSON; the fields themselves are filled in by initByRequest.
        return new PagePayWebRequestModel(model.getRequestObj());
    }

    /**
     * Answers the page for a withholding request that ended in error or timeout. When payResponse
     * is null, as after a timeout, one is built from resultDesc with code "0001". The payResult
     * JSON carries that response, and the info's errCode, errInfo and callResultStatus form the
     * rest of the reply.
     */
    final void WithHoldingNotSuccessCallWeb(DynamicWebModel model,
                                            com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenTransactionInfo openTransactionInfo) {
        PagePayResponse pagePayResponse = new PagePayResponse();
        if (openTransactionInfo.payResponse == null) {
            openTransactionInfo.payResponse = getPayResponse(
                    openTransactionInfo.resultDesc, "0001");
        }
        pagePayResponse.setPayResult(JsonUtils.convert2Json(openTransactionInfo
                .payResponse));
        setRespAndCallWeb(model, createResponse(openTransactionInfo.errCode, openTransactionInfo.errInfo,
                openTransactionInfo.callResultStatus,
                JsonUtils.convert2Json(pagePayResponse)));
    }

    /**
     * Builds a pay response that holds only a message and a code. A message that
     * StringUtils.isNotEmpty rejects is replaced by an empty string.
     */
    private PayAction.PayResponse getPayResponse(String message, String errCode) {
        PayAction.PayResponse payResponse = new PayAction.PayResponse();
        payResponse.errInfo = !StringUtils.isNotEmpty(message) ? "" : message;
        payResponse.errCode = errCode;
        return payResponse;
    }

    /*
     * Adds the device box id to the request data; a failure is only logged.
     */
    private void fillBoxIdForBizData(JSONObject bizData) {
        try {
            bizData.fluentPut("boxId", OpenDelegateManager.getProcessDelegate().getClient().getBoxId());
        } catch (Exception e) {
            UmsLog.e("\u62a5\u6587\u901a\u8baf\u7c7b\u4e2d\u9644\u52a0\u8bbe\u5907\u4fe1\u606f\u51fa\u9519");
        }
    }

    /**
     * Sends the withholding request to the server instead of starting a pay screen. The request
     * carries the order id, the message type, person id data looked up by merchantNo and the fixed
     * sale type "5". The call uses the VERY_SLOW timeout, parses the reply as
     * PayAction.PayResponse and uses the OpenDialogManager instance for dialogs.
     */
    final void processWithHolding(
            final DynamicWebModel model,
            final com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenTransactionInfo openTransactionInfo) {
        final PagePayWebRequestModel requestModel = (PagePayWebRequestModel) model
                .getRequestModel();
        WithHoldingAction.Request request = new WithHoldingAction.Request();
        request.orderId = requestModel.getOrderId();
        request.msgType = requestModel.getMsgType();
        request.personIdData = OpenDelegateManager.getProcessDelegate().getProcessorDelegate()
                .getPersonIdData(requestModel.getMerchantNo());
        request.saleType = "5";
        JSONObject bizData = JsonUtils.convert2Json(request);
        // boxId is written into bizData, the body passed to doServerRequest, so it must come
        // before the send. If the lookup fails, the request goes out without it.
        fillBoxIdForBizData(bizData);
        UmsConnection.doServerRequest(model.getActivity(), request.getActionCode(), null, bizData,
                Timeout.VERY_SLOW, PayAction.PayResponse.class, OpenDialogManager.getInstance(),
                new DefaultRequestCallback() {
                    @Override
                    public void onError(Context context, String errCode, String errInfo,
                                        BaseResponse response) {
                        // The response is cast to PayAction.PayResponse because that class was
                        // given as the response type. It is kept so that
                        // WithHoldingNotSuccessCallWeb can report the server's own errInfo and
                        // errCode.
                        openTransactionInfo.payResponse = (PayAction.PayResponse) response;
                        openTransactionInfo.callResultStatus = "error";
                        WithHoldingNotSuccessCallWeb(model, openTransactionInfo);
                    }

                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        openTransactionInfo.payResponse = (PayAction.PayResponse) response;
                        openTransactionInfo.callResultStatus = "success";
                        try {
                            OpenDelegateManager.getProcessDelegate();
                            model.getActivity();
                        } catch (Exception e) {
                            apiRunExceptionCallBack(model, e);
                        }
                    }

                    @Override
                    public void onTimeout(Context context) {
                        // A timeout does not touch payResponse, so WithHoldingNotSuccessCallWeb
                        // builds one from resultDesc with code "0001" when it is still null.
                        openTransactionInfo.callResultStatus = "timeout";
                        WithHoldingNotSuccessCallWeb(model, openTransactionInfo);
                    }
                });
    }

    /**
     * Turns the delegate's result code and intent into the page's reply. buildPayResponse supplies
     * the transaction info, an optional sales slip and an extra map. The switch fills errCode,
     * errInfo and callResultStatus, then payResponse is back-filled and serialized into a
     * PagePayResponse.
     */
    @Override
    public void onCallback(DynamicWebModel model, int requestCode, Intent returnIntent) {
        com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenPayResponse payResponse = OpenDelegateManager.getProcessDelegate().getProcessorDelegate()
                .buildPayResponse(requestCode, returnIntent, model.getActivity());
        com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenTransactionInfo openTransactionInfo = payResponse
                .openTransactionResult;
        com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenSalesSlipResult openSalesSlipResult = payResponse
                .openSalesSlipResult;
        Map<String, Object> openResponseMap = payResponse.openResponseMap;
        // Makes sure payResponse exists, since the switch and the back-fill below both read and
        // write its fields.
        openTransactionInfo.payResponse = openTransactionInfo.payResponse == null ? new PayAction.PayResponse()
                : openTransactionInfo.payResponse;
        // Activity.RESULT_OK is -1 and RESULT_CANCELED is 0. Every branch except RESULT_CANCELED
        // sets needBackHome on the web view.
        switch (requestCode) {
            case Activity.RESULT_OK:
            case RESULT_OK_OFFLINE_PAY:
                ((AbsBizWebView) model.getWebView()).setNeedBackHome(true);
                // Status precedence is the info's own callResultStatus, then payResponse's, then
                // "success". For example, both empty gives "success"; an empty info status with
                // payResponse "error" gives "error".
                openTransactionInfo.callResultStatus = StringUtils.isEmpty(openTransactionInfo
                        .callResultStatus) ? StringUtils
                        .isEmpty(openTransactionInfo.payResponse
                                .callResultStatus) ? "success" : openTransactionInfo
                        .payResponse.callResultStatus : openTransactionInfo
                        .callResultStatus;
                // Message precedence is resultDesc, then payResponse.errInfo, then a fixed
                // message. errCode is set to "0000" whatever the message is.
                openTransactionInfo.errInfo = StringUtils.isEmpty(openTransactionInfo
                        .resultDesc) ? StringUtils.isEmpty(openTransactionInfo
                        .payResponse.errInfo) ? "\u652f\u4ed8\u6210\u529f" : openTransactionInfo
                        .payResponse.errInfo : openTransactionInfo
                        .resultDesc;
                openTransactionInfo.errCode = "0000";
                break;
            case RESULT_FAIL:
                ((AbsBizWebView) model.getWebView()).setNeedBackHome(true);
                // Same precedence as the success branch, with "error" as the last fallback status
                // and errCode "0001".
                openTransactionInfo.callResultStatus = StringUtils.isEmpty(openTransactionInfo
                        .callResultStatus) ? StringUtils
                        .isEmpty(openTransactionInfo.payResponse
                                .callResultStatus) ? "error" : openTransactionInfo
                        .payResponse.callResultStatus : openTransactionInfo
                        .callResultStatus;
                openTransactionInfo.errInfo = StringUtils.isEmpty(openTransactionInfo
                        .resultDesc) ? StringUtils.isEmpty(openTransactionInfo
                        .payResponse.errInfo) ? "\u7cfb\u7edf\u9519\u8bef" : openTransactionInfo
                        .payResponse.errInfo : openTransactionInfo
                        .resultDesc;
                openTransactionInfo.errCode = "0001";
                break;
            case Activity.RESULT_CANCELED:
                // Cancellation leaves needBackHome unchanged, falls back to the status "cancel"
                // and sets errCode "0001".
                openTransactionInfo.callResultStatus = StringUtils.isEmpty(openTransactionInfo
                        .callResultStatus) ? StringUtils
                        .isEmpty(openTransactionInfo.payResponse
                                .callResultStatus) ? "cancel" : openTransactionInfo
                        .payResponse.callResultStatus : openTransactionInfo
                        .callResultStatus;
                openTransactionInfo.errInfo = StringUtils.isEmpty(openTransactionInfo
                        .resultDesc) ? StringUtils.isEmpty(openTransactionInfo
                        .payResponse.errInfo) ? "\u7528\u6237\u5df2\u53d6\u6d88" : openTransactionInfo
                        .payResponse.errInfo : openTransactionInfo
                        .resultDesc;
                openTransactionInfo.errCode = "0001";
                break;
            // Any other result code, for example 5, overrides whatever the delegate set: errCode
            // "0001", a fixed message and the status "timeout".
            default:
                ((AbsBizWebView) model.getWebView()).setNeedBackHome(true);
                openTransactionInfo.errCode = "0001";
                openTransactionInfo.errInfo = "\u672a\u77e5\u9519\u8bef";
                openTransactionInfo.callResultStatus = "timeout";
                break;
        }

        // Back-fills payResponse from the values chosen above, but only where its own fields are
        // empty. For example, RESULT_CANCELED with both statuses empty sets the info status to
        // "cancel", which is then copied here.
        openTransactionInfo.payResponse.callResultStatus =
                StringUtils.isEmpty(openTransactionInfo.payResponse
                        .callResultStatus) ? openTransactionInfo
                        .callResultStatus : openTransactionInfo
                        .payResponse.callResultStatus;
        openTransactionInfo.payResponse.errInfo =
                StringUtils.isEmpty(openTransactionInfo.payResponse
                        .errInfo) ? openTransactionInfo.errInfo
                        : openTransactionInfo.payResponse.errInfo;

        final PagePayResponse pagePayResponse = new PagePayResponse();
        // The sales slip is serialized only when the delegate returned one; otherwise
        // saleSlipResult stays unset.
        if (openSalesSlipResult != null) {
            pagePayResponse.setSaleSlipResult(JsonUtils.convert2Json(openSalesSlipResult));
        }

        pagePayResponse.setPayResult(JsonUtils.convert2Json(openTransactionInfo
                .payResponse));
        // Extra entries from the delegate's map are merged into the payResult JSON, replacing any
        // keys of the same name taken from payResponse.
        if (openResponseMap != null && !openResponseMap.isEmpty()) {
            pagePayResponse.getPayResult().putAll(openResponseMap);
        }

        // The top-level reply repeats errCode, errInfo and the status, with the whole
        // PagePayResponse serialized as its data.
        setRespAndCallWeb(model, createResponse(openTransactionInfo.errCode,
                openTransactionInfo.errInfo, openTransactionInfo.callResultStatus,
                JsonUtils.convert2Json(pagePayResponse)));
    }

    /**
     * Holds the request fields read from the page's JSON by initByRequest. The getters feed
     * execute and processWithHolding.
     */
    public class PagePayWebRequestModel extends AbsWebRequestModel {
        private String orderId;
        private String msgType;
        private Boolean supportICCard;
        private Boolean supportContactless;
        private Boolean supportDowngrade;
        private Boolean supportRevert;
        private Boolean supportSaleSlip;
        private String action;
        private int transactionType;
        private String title;
        private String hint;
        private String merchantNo;
        private JSONArray saleTypes;
        private String MerSign;
        private String ChrCode;
        private String TransId;
        private String MerchantID;
        private String uri;
        private int amount;

        public PagePayWebRequestModel(JSONObject info) {
            super(info);
        }

        public String getAction() {
            return action;
        }

        public int getAmount() {
            return amount;
        }

        public String getChrCode() {
            return ChrCode;
        }

        public String getHint() {
            return hint;
        }

        public String getMerchantID() {
            return MerchantID;
        }

        public String getMerchantNo() {
            return merchantNo;
        }

        public String getMerSign() {
            return MerSign;
        }

        public String getMsgType() {
            return msgType;
        }

        public String getOrderId() {
            return orderId;
        }

        public JSONArray getSaleTypes() {
            return saleTypes;
        }

        public Boolean getSupportContactless() {
            return supportContactless;
        }

        public Boolean getSupportDowngrade() {
            return supportDowngrade;
        }

        public Boolean getSupportICCard() {
            return supportICCard;
        }

        public Boolean getSupportRevert() {
            return supportRevert;
        }

        public Boolean getSupportSaleSlip() {
            return supportSaleSlip;
        }

        public String getTitle() {
            return title;
        }

        public String getTransId() {
            return TransId;
        }

        public int getTransactionType() {
            return transactionType;
        }

        public String getUri() {
            return uri;
        }

        @Override
        protected void initByRequest() {
            // Most fields come from the request's "data" object. A request without "data" throws
            // at the first read below.
            JSONObject dataObj = getRequest().getJSONObject("data");
            this.orderId = dataObj.getString("orderId");
            this.msgType = dataObj.getString("msgType");
            // Only supportICCard defaults to true when its key is absent; the other four support
            // flags default to false.
            if (dataObj.containsKey("supportICCard")) {
                this.supportICCard = dataObj.getBoolean("supportICCard");
            } else {
                this.supportICCard = true;
            }
            if (dataObj.containsKey("supportContactless")) {
                this.supportContactless = dataObj.getBoolean("supportContactless");
            } else {
                this.supportContactless = false;
            }
            if (dataObj.containsKey("supportDowngrade")) {
                this.supportDowngrade = dataObj.getBoolean("supportDowngrade");
            } else {
                this.supportDowngrade = false;
            }
            if (dataObj.containsKey("supportRevert")) {
                this.supportRevert = dataObj.getBoolean("supportRevert");
            } else {
                this.supportRevert = false;
            }
            if (dataObj.containsKey("supportSaleSlip")) {
                this.supportSaleSlip = dataObj.getBoolean("supportSaleSlip");
            } else {
                this.supportSaleSlip = false;
            }
            // getIntValue yields 0 for a missing key, as it does for amount below. A request
            // without transactionType therefore never takes the type 30 withholding path.
            this.transactionType = dataObj.getIntValue("transactionType");
            this.title = dataObj.getString("title");
            this.hint = dataObj.getString("hint");
            this.merchantNo = dataObj.getString("merchantNo");
            this.saleTypes = dataObj.getJSONArray("saleTypes");
            // action is read from the request's "info" object, not "data"; execute compares it
            // with "thirdPay".
            this.action = getRequest().getJSONObject("info").getString("action");
            this.MerSign = dataObj.getString("MerSign");
            this.ChrCode = dataObj.getString("ChrCode");
            this.TransId = dataObj.getString("TransId");
            this.MerchantID = dataObj.getString("MerchantID");
            this.uri = dataObj.getString("uri");

            this.amount = dataObj.getIntValue("amount");
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setSupportContactless(Boolean supportContactless) {
            this.supportContactless = supportContactless;
        }

        public void setSupportDowngrade(Boolean supportDowngrade) {
            this.supportDowngrade = supportDowngrade;
        }

        public void setSupportICCard(Boolean supportICCard) {
            this.supportICCard = supportICCard;
        }

        public void setSupportRevert(Boolean supportRevert) {
            this.supportRevert = supportRevert;
        }

        public void setSupportSaleSlip(Boolean supportSaleSlip) {
            this.supportSaleSlip = supportSaleSlip;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTransactionType(int transactionType) {
            this.transactionType = transactionType;
        }
    }

    /**
     * Holder serialized by JsonUtils.convert2Json into the reply's data. onCallback may fill both
     * fields, while WithHoldingNotSuccessCallWeb fills only payResult.
     */
    private class PagePayResponse {
        private JSONObject saleSlipResult;
        private JSONObject payResult;

        public JSONObject getPayResult() {
            return payResult;
        }

        public JSONObject getSaleSlipResult() {
            return saleSlipResult;
        }

        public void setPayResult(JSONObject payResult) {
            this.payResult = payResult;
        }

        public void setSaleSlipResult(JSONObject saleSlipResult) {
            this.saleSlipResult = saleSlipResult;
        }
    }

}
