/*
 * After the permission check succeeds, opens MyCardAddCardActivity from the pay dialog. The
 * dialog's bundleData is passed on, along with a pageFrom derived from its payChoices.
 */
package com.chinaums.thirdbiz.quickpay;

import android.content.Intent;

import com.lanberix.chinaums.MyCardAddCardActivity;
import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;

final class PayDialogAddCardPermission implements IBizAppPermissionCallback {

    final PayDialogUpdateData payDialogUpdater;

    PayDialogAddCardPermission(PayDialogUpdateData updater) {
        payDialogUpdater = updater;
    }

    @Override
    public final void handleSuccess() {
        Intent intent = new Intent(payDialogUpdater.payDialog, MyCardAddCardActivity.class);
        // "25-1" gives "6-1", then "25-2" gives "6-2", and anything else stays "6". "25-1" wins
        // when both are present.
        String pageFrom = "6";
        if (payDialogUpdater.payDialog.payChoices.contains("25-1")) {
            pageFrom = "6-1";
        } else if (payDialogUpdater.payDialog.payChoices.contains("25-2")) {
            pageFrom = "6-2";
        }
        intent.putExtra("pageFrom", pageFrom);
        intent.putExtra("isPayCenter", true);
        intent.putExtra("data", payDialogUpdater.payDialog.bundleData);
        intent.putExtra("pageFlag", ActivitySelectPayMode.class.getSimpleName());
        // Started with startActivity rather than for a result, so the pay dialog receives no
        // result from the add-card screen.
        payDialogUpdater.payDialog.startActivity(intent);
    }

    @Override
    public void handleCancel() {
    }

}
