/*
 * Shows the swipe prompt and starts the swipe guide animation. It stores the drawable in
 * animDrawable so that StopAnimRunnable can later stop it.
 */
package com.welbera.chinaums.querybalance.ui;

import android.graphics.drawable.AnimationDrawable;

class SwipeGuideAnimRunnable implements Runnable {
    final SwipeCardActivity activity;

    SwipeGuideAnimRunnable(SwipeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tvSwipeCardTitle.setText("\u8bf7\u6309\u56fe\u793a\u5237\u5361");
        activity.animatedImageView1.setImageResource(2130837594);

        activity.animDrawable = (AnimationDrawable) activity.animatedImageView1.getDrawable();
        activity.animDrawable.start();
    }
}
