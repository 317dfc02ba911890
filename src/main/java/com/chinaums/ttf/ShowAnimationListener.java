/*
 * Makes the profit type list visible as soon as its show animation starts, so the list is seen
 * during the animation rather than only after it. The end and repeat callbacks do nothing.
 */
package com.chinaums.ttf;

import android.view.View;
import android.view.animation.Animation;

/**
 * 收益list显示动画监听
 */
final class ShowAnimationListener implements Animation.AnimationListener {

    final ActivityTtfProfits profits;

    ShowAnimationListener(ActivityTtfProfits profits) {
        this.profits = profits;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        profits.typeListView.setVisibility(View.VISIBLE);
    }
}
