/*
 * No-op dialog action: handle returns without touching the owning fragment or its activity.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.util.HandleDialogData;

class DialogCancelHandler implements HandleDialogData {
    final FragmentAccountPay owner;

    DialogCancelHandler(FragmentAccountPay fragment) {
        owner = fragment;
    }

    @Override
    public void handle() {
    }
}
