/*
 * Acts on the ID-card real-name review result before a cash-in. An approved review continues the
 * transfer. Other review states show a hint or open ID-card recognition. Query outcomes are
 * reported as analytics events, and failures also become toasts.
 */
package com.chinaums.ttf;

import android.content.Intent;

import com.analytics.agent.EventReporter;
import com.chinaums.idCardRecognition.RecognitionActivity;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseIdCardRealNameGetResult;

final class RealNameResultCallback implements IUpdateData {

    final ActivityTtfCashIn cashIn;

    RealNameResultCallback(ActivityTtfCashIn cashIn) {
        this.cashIn = cashIn;
    }

    @Override
    public final void handleErrorData(String str) {
        EventReporter.onEvent(cashIn, "RealNameGetResult_failed");
        cashIn.showToast(str);
    }

    @Override
    public final void updateUi(Object obj) {
        String json = ActivityTtfCashIn.parseEncryptedJson(obj);
        ResponseIdCardRealNameGetResult result = new ResponseIdCardRealNameGetResult();
        result.paramJson(json);
        if (result.errCode.equals("0000")) {
            EventReporter.onEvent(cashIn, "QueryIdCardCertification_success");
            new StringBuilder("身份证认证审核").append(result.auditStatus);
            // auditStatus "1" goes on to confirmCashIn; "0" only shows a waiting hint; "2" shows
            // the failure reason in a dialog whose action opens RecognitionActivity; any other
            // value opens RecognitionActivity at once.
            if (result.auditStatus.equals("1")) {
                cashIn.confirmCashIn();
            } else if (result.auditStatus.equals("0")) {
                Common.showHintDialog(cashIn, "提示", "您的身份证认证目前处于审核状态，请耐心等待");
            } else if (result.auditStatus.equals("2")) {
                Common.showHintDialog(cashIn, cashIn.getResources().getString(R.string.prompt), "身份证认证审核未通过，失败原因：" + result.failReason, new RecognitionDialogHandler(this));
            } else {
                Intent intent = new Intent(cashIn, RecognitionActivity.class);
                cashIn.startActivity(intent);
            }
        } else {
            // A non-"0000" code reports the failure event and shows errInfo after a "Failed:"
            // prefix.
            EventReporter.onEvent(cashIn, "QueryIdCardCertification_failed");
            cashIn.showToast("Failed:" + result.errInfo);
        }
    }
}
