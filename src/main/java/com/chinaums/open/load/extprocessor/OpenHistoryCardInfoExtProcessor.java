/*
 * Lets a web page pick a bank card, either from the user's saved history or by reading a new one,
 * and answers with the chosen card. `execute` fetches the history list from the server, filters it
 * by card type, and opens the history screen. `onCallback` handles two outcomes. On result 110,
 * the screen's card data is sent to a bank-card query, the result is saved as a new history entry,
 * and the saved card is returned with source "swipe". On result 9102, the picked entry is returned
 * directly with source "history". The history key is kept in `mKey` between `execute` and the
 * later save.
 */
package com.chinaums.open.load.extprocessor;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.open.action.QueryUserHistoryDataAction;
import com.chinaums.open.action.SaveUserHistoryDataAction;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.AbsStdDynamicProcessor;
import com.chinaums.opensdk.load.process.IDynamicProcessor;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.net.action.QueryBankCardAction;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.StringUtils;
import com.chinaums.opensdk.util.UmsLog;
import com.lanberix.chinaums.ActivityCreditPaymentsHistory;
import com.welbera.chinaums.common.util.HexCodec;

import java.util.Iterator;
import java.util.Locale;

public class OpenHistoryCardInfoExtProcessor extends AbsStdDynamicProcessor {
    /**
     * Set by `execute` from the request's `key` and read later by `saveHistoryCardInfo` as the
     * save's data type. A save can therefore only follow an `execute` on the same instance.
     */
    private String mKey;

    /**
     * Removes every entry whose `dataDetail.cardType` is not a substring of `cardTypes`, ignoring
     * case, and wraps the rest as {"dataList": [...]}. For example, with filter "debit,credit", an
     * entry of type "CREDIT" stays and one of type "PREPAID" is dropped.
     */
    final String filterInfo(String str, String cardTypes) {
        JSONObject filterData = new JSONObject();
        // The cast throws if the text is not a JSON array, and that exception reaches the caller.
        // `getHistoryCard` catches it and passes an empty string instead.
        JSONArray data = (JSONArray) JSON.parse(str);
        Iterator<Object> iterator = data.iterator();
        while (iterator.hasNext()) {
            try {
                JSONObject obj = (JSONObject) iterator.next();
                String cardType = obj.getJSONObject("dataDetail").getString("cardType");
                // This is a substring test, not a list match. A card type of "DEB" would also pass
                // the filter "DEBIT".
                if (!cardTypes.toUpperCase(Locale.US).contains(cardType.toUpperCase(Locale.US))) {
                    iterator.remove();
                }
            } catch (Exception e) {
                // An entry that is not an object, has no `dataDetail`, or has a null type is
                // dropped rather than aborting the loop. A null `cardTypes` also lands here, so
                // every entry is dropped.
                iterator.remove();
                UmsLog.e("", e);
            }
        }
        filterData.put("dataList", data);
        return filterData.toString();
    }

    /**
     * Builds the card fields that `getCardInfo` copies into the bank-card query from the extras
     * the history screen returns.
     */
    private JSONObject getCardDetail(Intent intent) {
        String firstSixCardNo = intent.getStringExtra("firstSixNo");
        String lastFourCardNo = intent.getStringExtra("lastFourNo");
        String trackEncryption = intent.getStringExtra("trackEncryption");
        String trackksn = intent.getStringExtra("trackksn");

        String cardNumber = "";
        // Masking needs both parts, for example "622588" and "1234" give "622588****1234". If
        // either part is empty, the card number stays "".
        if (StringUtils.isNotEmpty(firstSixCardNo) && StringUtils.isNotEmpty(lastFourCardNo)) {
            cardNumber = firstSixCardNo.concat("****").concat(lastFourCardNo);
        }

        String fullCardNum = intent.getStringExtra("fullCardNum");
        String boxid = intent.getStringExtra("boxSid");

        String track2 = null;
        if (StringUtils.isNotEmpty(trackEncryption)) {
            try {
                // The hex extra is turned into bytes and encoded. On failure this is only logged,
                // and `track2` stays null.
                track2 = CryptoFacade.encodeString(HexCodec.hexToBytes(trackEncryption));
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }
        JSONObject cardDetail = new JSONObject();
        if (StringUtils.isNotEmpty(fullCardNum)) {
            cardDetail.put("fullCardNum", fullCardNum);
        }
        cardDetail.put("cardNumber", cardNumber);
        cardDetail.put("track2DataKsn", trackEncryption);
        cardDetail.put("trackKsn", trackksn);
        cardDetail.put("boxSid", boxid);
        // The encoded track is sent only when a track KSN is present; otherwise `track2` is an
        // empty string, whatever the encryption extra held.
        if (StringUtils.isNotEmpty(trackksn)) {
            cardDetail.put("track2", track2);
        } else {
            cardDetail.put("track2", "");
        }
        return cardDetail;
    }

    /**
     * Reads back the keys written by `getCardDetail`, so the key names in the two methods must
     * match. On success it passes the server's account, bank name and card type to
     * `saveHistoryCardInfo`. Every failure answers the web caller directly.
     */
    private void getCardInfo(final DynamicWebModel model, JSONObject cardDetail) {
        QueryBankCardAction.QueryBankCardRequest queryBankCardRequest = new QueryBankCardAction.QueryBankCardRequest();
        queryBankCardRequest.boxId = cardDetail.getString("boxSid");
        queryBankCardRequest.track2DataKsn = cardDetail.getString("track2DataKsn");
        queryBankCardRequest.trackKsn = cardDetail.getString("trackKsn");
        queryBankCardRequest.account = cardDetail.getString("cardNumber");
        queryBankCardRequest.track2 = cardDetail.getString("track2");

        // Unlike the other two server calls in this class, this one passes `OpenDialogManager`'s
        // instance to `doServerRequest`.
        UmsConnection.doServerRequest(model.getActivity(), queryBankCardRequest, Timeout.NORMAL,
                QueryBankCardAction.QueryBankCardResponse.class, OpenDialogManager.getInstance(),
                new IRequestCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse t) {
                        QueryBankCardAction.QueryBankCardResponse queryBankCardResponse = (QueryBankCardAction.QueryBankCardResponse) t;
                        saveHistoryCardInfo(model, queryBankCardResponse.account, queryBankCardResponse.bankName, queryBankCardResponse.cardType);
                    }

                    @Override
                    public void onTimeout(Context context) {
                        setRespAndCallWeb(model, createErrorResponse("查询卡历史请求超时!", "error"));
                    }

                    @Override
                    public void onError(Context context, String errorCode, String errorMessage, BaseResponse t) {
                        setRespAndCallWeb(model, createErrorResponse(errorCode, errorMessage, "error"));
                    }

                    @Override
                    public void onNetError(Context context, String httpCode, String message, int pAction) {
                        setRespAndCallWeb(model, createErrorResponse(httpCode, message, "error"));
                    }

                }
        );
    }

    /**
     * First step of the flow. It asks the server for the user's history of `dataType`. On success
     * it opens the history screen with the filtered list, using this processor's type as request
     * code, and the screen's result comes back through `onCallback`.
     */
    private void getHistoryCard(final DynamicWebModel model, final String dataType, final String operType, final String filter) {
        QueryUserHistoryDataAction.Request req = new QueryUserHistoryDataAction.Request();
        req.dataType = dataType;

        UmsConnection.doServerRequest(model.getActivity(), req, Timeout.NORMAL,
                QueryUserHistoryDataAction.Response.class,
                new IRequestCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse t) {
                        QueryUserHistoryDataAction.Response response = (QueryUserHistoryDataAction.Response) t;
                        String data = response.dataList;

                        Intent intent = new Intent(model.getActivity(),
                                ActivityCreditPaymentsHistory.class);
                        intent.putExtra("isOpenPlatform", true);
                        intent.putExtra("operType", operType);
                        intent.putExtra("dataType", dataType);
                        try {
                            // If filtering throws, the screen still opens, but with an empty data
                            // string.
                            intent.putExtra("data", filterInfo(data, filter));
                        } catch (Exception e) {
                            UmsLog.e("", e);
                            intent.putExtra("data", "");
                        }
                        model.getActivity().startActivityForResult(intent, getType());
                    }

                    @Override
                    public void onTimeout(Context context) {
                        setRespAndCallWeb(model, createErrorResponse("获取卡历史请求超时！", "error"));
                    }

                    @Override
                    public void onError(Context context, String errorCode, String errorMessage, BaseResponse t) {
                        setRespAndCallWeb(model, createErrorResponse(errorCode, errorMessage, "error"));
                    }

                    @Override
                    public void onNetError(Context context, String httpCode, String message, int pAction) {
                        setRespAndCallWeb(model, createErrorResponse(httpCode, message, "error"));
                    }
                }
        );
    }

    /**
     * Stores the queried card under the key saved in `mKey` and answers the web caller only after
     * the save succeeds. The response is built from the values passed in, not from the save
     * response.
     */
    final void saveHistoryCardInfo(final DynamicWebModel model, final String cardNumber, String bankName, final String cardType) {
        SaveUserHistoryDataAction.Request req = new SaveUserHistoryDataAction.Request();
        // Built before the request so the success callback can return it, tagged "swipe" to mark a
        // newly read card.
        final CardInfo cardInfo = new CardInfo(cardNumber, bankName, cardType, "swipe");
        JSONObject detail = new JSONObject();
        detail.put("bankName", bankName);
        detail.put("cardNumber", cardNumber);
        detail.put("cardType", cardType);
        req.dataDetail = detail.toString();
        req.dataType = mKey;
        req.insertModel = "1";

        UmsConnection.doServerRequest(model.getActivity(), req, Timeout.NORMAL,
                SaveUserHistoryDataAction.Response.class, new IRequestCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse t) {
                        setRespAndCallWeb(model,
                                createSuccessResponse(JsonUtils.convert2Json(cardInfo)));
                    }

                    @Override
                    public void onTimeout(Context context) {
                        setRespAndCallWeb(model, createErrorResponse("保存卡历史请求超时!", "error"));
                    }

                    @Override
                    public void onError(Context context, String errorCode, String errorMessage, BaseResponse t) {
                        setRespAndCallWeb(model, createErrorResponse(errorCode, errorMessage, "error"));
                    }

                    @Override
                    public void onNetError(Context context, String httpCode, String message, int pAction) {
                        setRespAndCallWeb(model, createErrorResponse(httpCode, message, "error"));
                    }
                });
    }

    @Override
    protected void execute(DynamicWebModel model) {
        OpenHistoryCardInfoRequestModel requestModel = (OpenHistoryCardInfoExtProcessor.OpenHistoryCardInfoRequestModel) model.getRequestModel();
        String dataType = requestModel.getKey();
        mKey = dataType;
        String filter = requestModel.getFilter();
        getHistoryCard(model, dataType, requestModel.getOperType(), filter);
    }

    @Override
    public IDynamicProcessor.DynamicRequestType getProcessorType() {
        return IDynamicProcessor.DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 3105;
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        // Supplies the request subclass, so the cast in `execute` holds for requests built through
        // this method.
        AbsWebRequestModel requestModel = new OpenHistoryCardInfoRequestModel(model.getRequestObj());
        return requestModel;
    }

    @Override
    public void onCallback(DynamicWebModel model, int resultCode, Intent data) {
        // Only codes 110 and 9102 with non-null data produce a response. Any other result, or
        // missing data, returns without calling back to the web page.
        switch (resultCode) {
            case 110:
                if (data != null) {
                    getCardInfo(model, getCardDetail(data));
                }
                break;

            case 9102:
                if (data != null) {
                    String dataDetail = data.getStringExtra("dataDetail");
                    // The picked entry's `dataDetail` JSON is parsed and passed on as-is, tagged
                    // "history" instead of running the query and save steps.
                    JSONObject mianInfos = JsonUtils.convert2Json(dataDetail);
                    setRespAndCallWeb(model,
                            createSuccessResponse(JsonUtils.convert2Json(new CardInfo(mianInfos
                                    .getString("cardNumber"), mianInfos.getString("bankName"), mianInfos.getString("cardType"), "history"))));
                }
                break;
        }
    }

    /**
     * The response payload, converted to JSON by `JsonUtils`. `dataSource` is "swipe" for a newly
     * read card and "history" for a picked entry.
     */
    class CardInfo {
        public CardInfo(String cardNum, String bank, String cardType, String dataSource) {
            this.cardNumber = cardNum;
            this.bankName = bank;
            this.cardType = cardType;
            this.dataSource = dataSource;
        }

        private String cardNumber;
        private String bankName;
        private String cardType;
        private String dataSource;
    }

    /**
     * Expects a request shaped as {"data": {"operType": ..., "historyInfo": {"type", "key",
     * "filter"}}}.
     */
    private class OpenHistoryCardInfoRequestModel extends AbsWebRequestModel {

        private String type;
        private String key;
        private String filter;
        private String operType;

        public OpenHistoryCardInfoRequestModel(JSONObject request) {
            super(request);
        }

        public String getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        public String getFilter() {
            return filter;
        }

        public String getOperType() {
            return operType;
        }

        @Override
        protected void initByRequest() {
            JSONObject data = getRequest().getJSONObject("data");
            JSONObject historyInfo = data.getJSONObject("historyInfo");

            type = historyInfo.getString("type");
            key = historyInfo.getString("key");
            filter = historyInfo.getString("filter");
            operType = data.getString("operType");
        }
    }
}
