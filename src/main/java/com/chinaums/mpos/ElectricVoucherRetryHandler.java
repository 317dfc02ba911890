/*
 * Dialog callback for the retry button of the same dialog. Through the parent callback, it calls
 * queryOrder again on the voucher activity with transObj.orderId.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

final class ElectricVoucherRetryHandler implements HandleDialogData {
    final ElectricVoucherUpdateCallback parent;

    ElectricVoucherRetryHandler(ElectricVoucherUpdateCallback parent) {
        this.parent = parent;
    }

    @Override // com.welbera.chinaums.common.util.HandleDialogData
    public final void handle() {
        this.parent.activity.queryOrder(this.parent.activity.transObj.orderId);
    }
}
