/*
 * After the permission check succeeds, opens MyCardAddCardActivity from the select screen with its
 * payData and a pageFrom derived from payChoices. It is started for request 101, so
 * ActivitySelectPayMode.onActivityResult can pass a successful result back to its caller.
 */
package com.chinaums.thirdbiz.quickpay;

import android.content.Intent;

import com.lanberix.chinaums.MyCardAddCardActivity;
import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;

final class SelectPayModeAddCardPermission implements IBizAppPermissionCallback {

    final ActivitySelectPayMode selectActivity;

    SelectPayModeAddCardPermission(ActivitySelectPayMode activity) {
        selectActivity = activity;
    }

    @Override
    public final void handleSuccess() {
        Intent intent = new Intent(selectActivity, MyCardAddCardActivity.class);
        // "25" gives "6", else "25-1" gives "6-1", else "25-2" gives "6-2", else "6". With "25"
        // present the result is "6" whatever else the list holds.
        String pageFrom = "6";
        if (selectActivity.payChoices.contains("25")) {
            pageFrom = "6";
        } else if (selectActivity.payChoices.contains("25-1")) {
            pageFrom = "6-1";
        } else if (selectActivity.payChoices.contains("25-2")) {
            pageFrom = "6-2";
        }
        intent.putExtra("pageFrom", pageFrom);
        intent.putExtra("isPayCenter", true);
        intent.putExtra("data", selectActivity.payData);
        intent.putExtra("pageFlag", ActivitySelectPayMode.class.getSimpleName());
        selectActivity.startActivityForResult(intent, 101);

    }

    @Override
    public void handleCancel() {
    }

}
