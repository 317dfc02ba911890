/*
 * Shows a short toast with the given message; a duration of 0 equals Toast.LENGTH_SHORT.
 */
package com.welbera.chinaums.querybalance.ui;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    private final CharSequence message;
    final SwipeCardActivity activity;

    ToastRunnable(SwipeCardActivity activity, CharSequence message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, 0).show();
    }
}
