/*
 * Sets the title prompt and loads the plug-in animation drawable into the image view. It keeps the
 * drawable in the activity's animDrawable and starts it.
 */
package com.welbera.chinaums.querybalance.ui;

import android.graphics.drawable.AnimationDrawable;

class InsertReaderAnimRunnable implements Runnable {
    final SwipeCardActivity activity;

    InsertReaderAnimRunnable(SwipeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tvSwipeCardTitle.setText("\u8bf7\u63d2\u5165\u5237\u5361\u5668");
        activity.animatedImageView1.setImageResource(2130837585);
        // The cast only succeeds if the image resource is an animation drawable.
        activity.animDrawable = (AnimationDrawable) activity.animatedImageView1.getDrawable();
        activity.animDrawable.start();
    }
}
