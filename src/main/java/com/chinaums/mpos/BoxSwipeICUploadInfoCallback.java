/*
 * Handles the decoded reply to an IC card upload. The encrypted JSON is parsed into
 * ResponseICUploadInfo. On errCode "0000" the reader transaction is confirmed and order info is
 * fetched; on any other code errInfo is shown.
 */
package com.chinaums.mpos;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseICUploadInfo;

final class BoxSwipeICUploadInfoCallback implements IUpdateData {
    final BoxSwipeActivity activity;

    BoxSwipeICUploadInfoCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.callback.IUpdateData
    public final void updateUi(Object data) {
        String str = BasicActivity.parseEncryptedJson(data);
        ResponseICUploadInfo responseICUploadInfo = new ResponseICUploadInfo();
        responseICUploadInfo.paramJson(str);
        if (!TextUtils.isEmpty(responseICUploadInfo.errCode) && responseICUploadInfo.errCode.equals("0000")) {
            this.activity.mDriver.confirmTransaction();
            this.activity.getOrderInfo();
        } else {
            // Codes "1000" and "1001" leave the reader transaction unconfirmed; any other failure
            // code confirms it before errInfo is shown.
            if (!responseICUploadInfo.errCode.equals("1000") && !responseICUploadInfo.errCode.equals("1001")) {
                this.activity.mDriver.confirmTransaction();
            }
            this.activity.dataShow(responseICUploadInfo.errInfo);
        }
    }

    @Override // com.welbera.chinaums.common.callback.IUpdateData
    public final void handleErrorData(String errorMsg) {
        // Transport errors only raise a toast and do not confirm the reader transaction.
        this.activity.showToast(errorMsg);
    }
}
