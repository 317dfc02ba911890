/*
 * Dialog action that leaves the payment flow. It brings up ContentTab, clears the password field,
 * and finishes the current activity.
 */
package com.chinaums.fragments;

import android.content.Intent;

import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.HandleDialogData;

class ReturnToContentTabCallback implements HandleDialogData {
    final FragmentBoxPay pay;

    ReturnToContentTabCallback(final FragmentBoxPay pay) {
        this.pay = pay;
    }

    @Override
    public void handle() {
        final Intent intent = new Intent(this.pay.getActivity(), ContentTab.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing ContentTab is reused and
        // activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.pay.startActivity(intent);
        this.pay.clearPasswordEd();
        // Finishing after startActivity closes the pay screen once ContentTab has been requested,
        // so the user does not land back on it.
        this.pay.getActivity().finish();
    }
}
