/*
 * Hides the profit type list on ActivityTtfProfits once its hide animation ends; the start and
 * repeat callbacks do nothing.
 */
package com.chinaums.ttf;

import android.view.View;
import android.view.animation.Animation;

/**
 * 收益list动画监听
 */
final class HideAnimationListener implements Animation.AnimationListener {

    final ActivityTtfProfits profits;

    HideAnimationListener(ActivityTtfProfits profits) {
        this.profits = profits;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The list is set to GONE at the end rather than the start, so it stays visible while it
        // animates out.
        profits.typeListView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

}
