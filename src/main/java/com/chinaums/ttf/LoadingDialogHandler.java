/*
 * Dialog action that first shows the loading indicator and then requests the real-name review
 * result for UserInfo.USER_NAME through ActivityTtfCashIn.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

final class LoadingDialogHandler implements HandleDialogData {
    final ActivityTtfCashIn cashIn;

    LoadingDialogHandler(ActivityTtfCashIn cashIn) {
        this.cashIn = cashIn;
    }

    @Override
    public void handle() {
        Common.showLoading(cashIn);
        cashIn.requestRealNameResult(UserInfo.USER_NAME);
    }
}
