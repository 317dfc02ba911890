/*
 * Handles the decoded reply to an IC upload made during a reversal or balance flow, parsing the
 * encrypted JSON into ResponseICUploadInfo. On errCode "0000" it either reports a completed
 * reversal or confirms the transaction and opens the balance result for quancunTransactionInfo.
 * Any other code shows errInfo.
 */
package com.chinaums.mpos;

import android.text.TextUtils;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseICUploadInfo;

final class BoxSwipeReversalCallback implements IUpdateData {
    final BoxSwipeActivity activity;

    BoxSwipeReversalCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.callback.IUpdateData
    public final void updateUi(Object data) {
        String str = BasicActivity.parseEncryptedJson(data);
        ResponseICUploadInfo responseICUploadInfo = new ResponseICUploadInfo();
        responseICUploadInfo.paramJson(str);
        if (!TextUtils.isEmpty(responseICUploadInfo.errCode) && responseICUploadInfo.errCode.equals("0000")) {
            // The reversal message is chosen only when signed and isHandleReversal are both true.
            // Clearing isHandleReversal means a later success takes the balance path instead.
            if (!this.activity.transactionInfo.signed || !this.activity.isHandleReversal) {
                this.activity.mDriver.confirmTransaction();
                this.activity.activityBalanceResult(this.activity.quancunTransactionInfo);
                return;
            } else {
                this.activity.isHandleReversal = false;
                this.activity.dataShowReversalOk(R.string.reverseOk);
                return;
            }
        }
        // Codes "1000" and "1001" leave the reader transaction unconfirmed; any other failure code
        // confirms it.
        if (!responseICUploadInfo.errCode.equals("1000") && !responseICUploadInfo.errCode.equals("1001")) {
            this.activity.mDriver.confirmTransaction();
        }
        this.activity.dataShow(responseICUploadInfo.errInfo);
    }

    @Override // com.welbera.chinaums.common.callback.IUpdateData
    public final void handleErrorData(String errorMsg) {
        // Transport errors only toast and leave the transaction unconfirmed.
        this.activity.showToast(errorMsg);
    }
}
