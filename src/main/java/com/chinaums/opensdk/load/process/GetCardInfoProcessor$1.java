package com.chinaums.opensdk.load.process;

import android.content.Context;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.net.action.QueryBankCardAction;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.util.JsonUtils;

/**
 * Turns the card query reply into the web response. Every outcome ends in one setRespAndCallWeb
 * call.
 */
class GetCardInfoProcessor$1 implements IRequestCallback {
    final GetCardInfoProcessor this$0;
    final DynamicWebModel val$model;

    GetCardInfoProcessor$1(GetCardInfoProcessor this$0, DynamicWebModel dynamicWebModel) {
        this.this$0 = this$0;
        this.val$model = dynamicWebModel;
    }

    public void onSuccess(Context context, BaseResponse baseResponse) {
        QueryBankCardAction.QueryBankCardResponse r = (QueryBankCardAction.QueryBankCardResponse) baseResponse;
        GetCardInfoProcessor.GetCardInfoResponse response = this.this$0.new GetCardInfoResponse();
        response.setBankName(r.bankName);
        response.setCardNumber(r.account);
        response.setCardType(r.cardType);
        this.this$0.setRespAndCallWeb(this.val$model, this.this$0.createSuccessResponse(JsonUtils.convert2Json(response)));
    }

    public void onError(Context context, String errCode, String errInfo, BaseResponse baseResponse) {
        this.this$0.setRespAndCallWeb(this.val$model, this.this$0.createErrorResponse(errCode, errInfo, "error"));
    }

    public void onTimeout(Context context) {
        this.this$0.setRespAndCallWeb(this.val$model, this.this$0.createErrorResponse("获取卡信息超时", "timeout"));
    }

    public void onNetError(Context context, String errCode, String errInfo, int httpCode) {
        this.this$0.setRespAndCallWeb(this.val$model, this.this$0.createErrorResponse(errCode, errInfo, "error"));
    }
}
