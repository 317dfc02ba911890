/*
 * Acts on an ID card certification result for ActivityPayDialog, reporting an analytics event for
 * each outcome and routing by audit status. A transport error or an errCode other than "0000"
 * shows a toast. On success, status "1" continues to the balance query, "0" shows a pending-review
 * hint, "2" shows the failure reason with a handler that reopens RecognitionActivity, and any
 * other status opens RecognitionActivity directly.
 */
package com.chinaums.thirdbiz.quickpay;

import android.content.Intent;

import com.chinaums.idCardRecognition.RecognitionActivity;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseIdCardRealNameGetResult;

final class IdCardCertCallback implements IUpdateData {
    final ActivityPayDialog dialog;

    IdCardCertCallback(ActivityPayDialog payDialog) {
        this.dialog = payDialog;
    }

    @Override
    public void handleErrorData(String reason) {
        com.analytics.agent.EventReporter.onEvent(dialog, "RealNameGetResult_failed");
        this.dialog.showToast(reason);
    }


    @Override
    public void updateUi(Object result) {
        String decryptStr = BasicActivity.parseEncryptedJson(result);
        ResponseIdCardRealNameGetResult response = new ResponseIdCardRealNameGetResult();
        response.paramJson(decryptStr);
        // errCode and auditStatus are compared by calling equals on the field itself, so paramJson
        // must leave both non-null.
        if (response.errCode.equals("0000")) {
            com.analytics.agent.EventReporter.onEvent(dialog, "QueryIdCardCertification_success");
            if (response.auditStatus.equals("1")) {
                dialog.queryBalance();
                return;
            } else if (response.auditStatus.equals("0")) {
                Common.showHintDialog(dialog, "提示", "您的身份证认证目前处于审核状态，请耐心等待");
                return;
            } else if (response.auditStatus.equals("2")) {
                // StartRecognitionHandler receives this callback so it can reach the dialog when
                // the user confirms the hint.
                Common.showHintDialog(dialog, dialog.getResources().getString(R.string.prompt), "身份证认证审核未通过，失败原因：" + response.failReason, new StartRecognitionHandler(this));
                return;
            } else {
                Intent intent = new Intent(dialog, RecognitionActivity.class);
                dialog.startActivity(intent);
                return;
            }
        }
        com.analytics.agent.EventReporter.onEvent(dialog, "QueryIdCardCertification_failed");
        dialog.showToast("Failed:" + response.errInfo);
    }
}
