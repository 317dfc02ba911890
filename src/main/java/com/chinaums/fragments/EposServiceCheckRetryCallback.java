/*
 * Dialog action that opens the public "BIZ-NATIONAL-BUY-EPOS" biz app, but only when that app is
 * present and can be entered.
 */
package com.chinaums.fragments;

import android.app.Activity;

import com.chinaums.activity.ActivityPay;
import com.welbera.chinaums.common.util.HandleDialogData;

import cn.welbera.util.BizAppUtils;

class EposServiceCheckRetryCallback implements HandleDialogData {
    final FragmentBoxPay pay;

    EposServiceCheckRetryCallback(final FragmentBoxPay pay) {
        this.pay = pay;
    }

    @Override
    public void handle() {
        // canEnterBizApp is checked only when the app is not missing; if either check fails, the
        // action does nothing. payActivity must be an ActivityPay for the casts.
        if((!BizAppUtils.isBizAppMissing(((ActivityPay)this.pay.payActivity), "BIZ-NATIONAL-BUY-EPOS")) && (BizAppUtils.canEnterBizApp(((ActivityPay)this.pay.payActivity), null, false, false))) {
            BizAppUtils.loadPublicBizApp(((Activity)(((ActivityPay)this.pay.payActivity))), "BIZ-NATIONAL-BUY-EPOS");
        }
    }
}
