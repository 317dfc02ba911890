/*
 * Listens to the hide animation of ActivityTtfProfits. Only the end of the animation is acted on.
 */
package com.chinaums.ttf;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {

    final ActivityTtfProfits activity;

    HideViewAnimationListener(ActivityTtfProfits action) {
        this.activity = action;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The mask is removed only after the animation completes, so it stays visible while it
        // fades or slides. GONE also frees its layout space.
        activity.maskView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
