/*
 * Dialog action that opens BankCardBindActivity for the pay fragment. It passes the device id, the
 * track KSN, the id number and name from the last card query, and the fragment's bundle.
 */
package com.chinaums.fragments;

import android.content.Intent;

import com.welbera.chinaums.common.ui.BankCardBindActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

class BankCardBindCallback implements HandleDialogData {
    final FragmentBoxPay pay;

    BankCardBindCallback(final FragmentBoxPay pay) {
        this.pay = pay;
    }

    @Override
    public void handle() {
        Intent intent = new Intent(this.pay.getActivity(), BankCardBindActivity.class);
        intent.putExtra("deviceId", Common.mDeviceId);
        intent.putExtra("trackKsn", this.pay.trackKsn);
        // responsequery must already be set by QueryResponseCallback; otherwise these reads throw.
        intent.putExtra("idNo", this.pay.responsequery.idNo);
        intent.putExtra("name", this.pay.responsequery.name);
        intent.putExtra("data", this.pay.bundle);
        // The result returns to the host activity under request code 5001. The password field is
        // cleared after the launch.
        this.pay.getActivity().startActivityForResult(intent, 5001);
        this.pay.clearPasswordEd();
    }
}
