/*
 * Dialog callback for the cancel button of the retry dialog built by
 * ElectricVoucherUpdateCallback. It reaches the voucher activity through that parent and finishes
 * it.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

final class ElectricVoucherCancelHandler implements HandleDialogData {
    final ElectricVoucherUpdateCallback parent;

    ElectricVoucherCancelHandler(ElectricVoucherUpdateCallback parent) {
        this.parent = parent;
    }

    @Override // com.welbera.chinaums.common.util.HandleDialogData
    public final void handle() {
        this.parent.activity.finish();
    }
}
