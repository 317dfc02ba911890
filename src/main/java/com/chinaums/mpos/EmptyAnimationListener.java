/*
 * Animation listener whose three callbacks do nothing. It holds the activity reference but never
 * uses it, so attaching it adds no behavior at animation start, repeat or end.
 */
package com.chinaums.mpos;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener {
    final BoxSwipeActivity activity;

    EmptyAnimationListener(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
