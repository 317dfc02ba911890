/*
 * Dialog action that returns to the ContentTab screen, clears the fragment's password inputs and
 * finishes the current activity.
 */
package com.chinaums.fragments;

import android.content.Intent;

import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.HandleDialogData;

class BackToHomeDialogHandler implements HandleDialogData {
    final FragmentAccountPay owner;

    BackToHomeDialogHandler(FragmentAccountPay fragment) {
        owner = fragment;
    }

    @Override
    public void handle() {
        Intent intent = new Intent(this.owner.getActivity(), ContentTab.class);
        intent.setFlags(67108864);
        this.owner.startActivity(intent);
        // The password inputs are cleared before the activity finishes, so no entered text stays
        // in the fragment.
        this.owner.clearPasswordInputs();
        this.owner.getActivity().finish();
    }
}
