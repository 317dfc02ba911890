/*
 * Dialog action that opens the public "BIZ-NATIONAL-BUY-EPOS" biz app from the pay activity, but
 * only when that app is present and can be entered.
 */
package com.chinaums.fragments;

import android.app.Activity;

import com.chinaums.activity.ActivityPay;
import com.welbera.chinaums.common.util.HandleDialogData;

import cn.welbera.util.BizAppUtils;

class EposServiceCheckCallback implements HandleDialogData {
    final FragmentBoxPay pay;

    EposServiceCheckCallback(final FragmentBoxPay pay) {
        this.pay = pay;
    }

    @Override
    public void handle() {
        // The && stops early, so canEnterBizApp runs only when the app is not missing. If either
        // check fails, nothing happens. The host must be an ActivityPay, or the casts throw.
        if((!BizAppUtils.isBizAppMissing(((ActivityPay)this.pay.payActivity), "BIZ-NATIONAL-BUY-EPOS")) && (BizAppUtils.canEnterBizApp(((ActivityPay)this.pay.payActivity), null, false, false))) {
            BizAppUtils.loadPublicBizApp(((Activity)(((ActivityPay)this.pay.payActivity))), "BIZ-NATIONAL-BUY-EPOS");
        }
    }
}
