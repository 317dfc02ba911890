/*
 * Starts a card swipe on the device named by the request's boxType and later reports the result to
 * the web page. execute checks the model, and swipeCard hands the activity and box type to the
 * delegate's device-and-pay component. The outcome comes back through onCallback as a request code
 * and intent, which buildSwipeResponse turns into a response object. A success sends the card
 * fields as JSON, a cancel sends a "cancel" error, RESULT_FAIL sends an "error" reply and logs it,
 * and any other code sends nothing.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.delegate.OpenSwipeCardDelegateParamDefined;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.UmsLog;

public class SwipeCardProcessor extends AbsStdDynamicProcessor {

    /**
     * This result code is distinct from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so
     * onCallback can tell a failed read apart from those two.
     */
    public static final int RESULT_FAIL = 1000;

    public static final String MPOS_BOXTYPE = "mpos";
    public static final String SQUARE_BOXTYPE = "square";

    @Override
    public int getType() {
        return 6011;
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        return new SwipeCardRequestModel(model.getRequestObj());
    }

    @Override
    protected void execute(DynamicWebModel model) {
        // Any exception, including the one thrown for a null model, goes to
        // apiRunExceptionCallBack rather than escaping execute.
        try {
            if (model == null) {
                throw new Exception("数据上下文出现异常");
            }

            swipeCard(model);

        } catch (Exception e) {
            apiRunExceptionCallBack(model, e);
        }
    }

    private void swipeCard(DynamicWebModel model) {
        SwipeCardRequestModel swipeCardRequestModel = (SwipeCardRequestModel) model.getRequestModel();
        // boxType may be null if initByRequest could not read it. It is passed to the delegate
        // unchanged.
        OpenDelegateManager.getProcessDelegate().getDeviceAndPay()
                .startSwipeCardByType(model.getActivity(), swipeCardRequestModel.getBoxType());
    }

    @Override
    public void onCallback(DynamicWebModel model, int requestCode, Intent data) {
        OpenSwipeCardDelegateParamDefined.OpenSwipeCardResponse result = OpenDelegateManager.getProcessDelegate()
                .getDeviceAndPay().buildSwipeResponse(requestCode, data);

        // Integer.MAX_VALUE in result.resultCode means the delegate set no code, so requestCode
        // decides instead. For example, if resultCode is MAX_VALUE and requestCode is 0, the case
        // is handled as RESULT_CANCELED.
        int realResultCode = (result.resultCode == Integer.MAX_VALUE) ? requestCode
                : result.resultCode;

        switch (realResultCode) {
            case Activity.RESULT_OK:
                SwipeCardResponse swipeCardResponse = new SwipeCardResponse();
                swipeCardResponse.setTrackKsn(result.trackKsn);
                swipeCardResponse.setTrack2DataKsn(result.track2DataKsn);
                swipeCardResponse.setCardNumber(result.cardNumber);
                swipeCardResponse.setBoxSid(result.boxSid);
                swipeCardResponse.setTrack2(result.track2);

                // Only the five copied fields reach the page. Other data in the delegate's
                // response is not sent.
                setRespAndCallWeb(model,
                        createSuccessResponse(JsonUtils.convert2Json(swipeCardResponse)));
                break;
            case Activity.RESULT_CANCELED:
                setRespAndCallWeb(model, createErrorResponse("用户取消", "cancel"));
                break;
            case RESULT_FAIL:
                setRespAndCallWeb(model, createErrorResponse("获取卡信息失败", "error"));
                UmsLog.e("获取卡信息失败");
                break;
            // Unrecognised codes end without calling back the page.
            default:
                break;
        }
    }

    @Override
    public DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    private class SwipeCardRequestModel extends AbsWebRequestModel {

        private String boxType;

        public SwipeCardRequestModel(JSONObject webRequestObj) {
            super(webRequestObj);
        }


        public String getBoxType() {
            return boxType;
        }

        @Override
        protected void initByRequest() {
            try {
                // A missing data object or boxType is logged here instead of failing the request,
                // and boxType stays null.
                boxType = getRequest().getJSONObject("data").getString("boxType");
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }
    }


    /**
     * Holds only the track KSNs, card number, box serial and track-2 data. Its getters and setters
     * exist for conversion by JsonUtils.convert2Json in onCallback.
     */
    private class SwipeCardResponse {

        private String trackKsn;

        private String track2DataKsn;

        /**
         * 刷卡参数, 卡号
         */
        private String cardNumber;

        /**
         * 刷卡参数, 刷卡盒的序列号
         */
        private String boxSid;

        /**
         * 刷卡参数, 二磁磁道信息
         */
        private String track2;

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

        public void setBoxSid(String boxSid) {
            this.boxSid = boxSid;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void setTrack2(String track2) {
            this.track2 = track2;
        }

        public void setTrack2DataKsn(String track2DataKsn) {
            this.track2DataKsn = track2DataKsn;
        }

        public void setTrackKsn(String trackKsn) {
            this.trackKsn = trackKsn;
        }
    }


}
