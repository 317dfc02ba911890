/*
 * Shows the stored message as a short toast over the fragment's activity when run. getActivity
 * must be non-null at that moment.
 */
package com.chinaums.fragments;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final FragmentBoxPay pay;
    private final CharSequence message;

    ShowToastRunnable(final FragmentBoxPay pay, final CharSequence message) {
        this.pay = pay;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.pay.getActivity(), this.message, Toast.LENGTH_SHORT).show();
    }
}
