/*
 * Background thread that waits 200 ms and then checks whether the basic audio card reader is
 * present. If the reader object is null or reports no device, it asks the activity to show a toast
 * and start the plug-in animation.
 */
package com.welbera.chinaums.querybalance.ui;

import com.chinaums.audio.umsswipe.api.UMSSwipeBasic;

class BasicDeviceCheckThread extends Thread {
    private final UMSSwipeBasic swipeBasic;
    final SwipeCardActivity activity;

    BasicDeviceCheckThread(SwipeCardActivity activity, UMSSwipeBasic swipeBasic) {
        this.activity = activity;
        this.swipeBasic = swipeBasic;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {}
        // a() reports whether the reader device is present
        if (swipeBasic == null || !swipeBasic.isDevicePlugged()) {
            activity.displayToast("\u8bf7\u63d2\u5165\u5237\u5361\u5668");
            activity.startPlugAnim();
        }
    }
}
