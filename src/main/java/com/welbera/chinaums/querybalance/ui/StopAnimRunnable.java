/*
 * Resets the title prompt and stops whichever animation was last stored in animDrawable. The null
 * check covers the case where no animation has been started yet.
 */
package com.welbera.chinaums.querybalance.ui;

class StopAnimRunnable implements Runnable {
    final SwipeCardActivity activity;

    StopAnimRunnable(SwipeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tvSwipeCardTitle.setText("\u8bf7\u63d2\u5165\u5237\u5361\u5668");

        if (activity.animDrawable != null) {
            activity.animDrawable.stop();
        }
    }
}
