/*
 * Runs the same delayed presence check as for the basic reader, but for the ICC reader. After 200
 * ms, a null reader or an absent device triggers the activity's toast and plug-in animation.
 */
package com.welbera.chinaums.querybalance.ui;

import com.chinaums.umsswipe.api.UMSSwipeICC;

class IccDeviceCheckThread extends Thread {
    final SwipeCardActivity activity;
    private final UMSSwipeICC swipeIcc;

    IccDeviceCheckThread(SwipeCardActivity activity, UMSSwipeICC swipeIcc) {
        this.activity = activity;
        this.swipeIcc = swipeIcc;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {}
        if (swipeIcc == null || !swipeIcc.isDevicePresent()) {
            activity.displayToast("\u8bf7\u63d2\u5165\u5237\u5361\u5668");
            activity.startPlugAnim();
        }
    }
}
