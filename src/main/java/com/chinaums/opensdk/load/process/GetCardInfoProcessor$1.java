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
    final GetCardInfoProcessor processor;
    final DynamicWebModel model;

    GetCardInfoProcessor$1(GetCardInfoProcessor processor, DynamicWebModel dynamicWebModel) {
        this.processor = processor;
        this.model = dynamicWebModel;
    }

    public void onSuccess(Context context, BaseResponse baseResponse) {
        QueryBankCardAction.QueryBankCardResponse r = (QueryBankCardAction.QueryBankCardResponse) baseResponse;
        GetCardInfoProcessor.GetCardInfoResponse response = this.processor.new GetCardInfoResponse();
        response.setBankName(r.bankName);
        response.setCardNumber(r.account);
        response.setCardType(r.cardType);
        this.processor.setRespAndCallWeb(this.model, this.processor.createSuccessResponse(JsonUtils.convert2Json(response)));
    }

    public void onError(Context context, String errCode, String errInfo, BaseResponse baseResponse) {
        this.processor.setRespAndCallWeb(this.model, this.processor.createErrorResponse(errCode, errInfo, "error"));
    }

    public void onTimeout(Context context) {
        this.processor.setRespAndCallWeb(this.model, this.processor.createErrorResponse("获取卡信息超时", "timeout"));
    }

    public void onNetError(Context context, String errCode, String errInfo, int httpCode) {
        this.processor.setRespAndCallWeb(this.model, this.processor.createErrorResponse(errCode, errInfo, "error"));
    }
}
