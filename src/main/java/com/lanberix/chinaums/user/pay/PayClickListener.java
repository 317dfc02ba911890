/*
 * Checks a pay tap before any request is sent. The balance must cover the amount, and a payment
 * password must be entered. Only when both hold does it ask the activity to fetch common info.
 */
package com.lanberix.chinaums.user.pay;

import android.view.View;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class PayClickListener implements View.OnClickListener {
    final ActivityAccountPay activity;

    PayClickListener(ActivityAccountPay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        int acctBal, amt;
        // A null or non-numeric value counts as 0. For example, a balance of "abc" against an
        // amount of "500" becomes 0 < 500 and shows the insufficient balance dialog.
        try{
            acctBal = Integer.parseInt(activity.balance);
        } catch (Exception e) {
            e.printStackTrace();
            acctBal = 0;
        }
        try{
            amt = Integer.parseInt(activity.amount);
        } catch (Exception e) {
            e.printStackTrace();
            amt = 0;
        }

        de.akquinet.android.androlog.a.b(ActivityAccountPay.TAG, "acctBal = " + acctBal);
        de.akquinet.android.androlog.a.b(ActivityAccountPay.TAG, "amt = " + amt);

        // The balance check comes before the password check, so a short balance is reported even
        // when the password is empty.
        if(acctBal < amt) {
            Common.showHintDialog(activity, "提示", "账户余额不足，请去充值！");
        } else if(Common.isNullOrEmpty(activity.passwordEdit.getText().toString())){
            activity.showToast("支付密码不能为空!");
        } else {
            activity.fetchCommonInfo();
        }
    }
}
