package com.chinaums.umsswipe.log;

import android.view.View;
import android.widget.ScrollView;

/**
 * Scrolls the log view to its bottom when run from a post.
 */
final class ScrollToBottomTask implements Runnable {

    final ScrollView scrollView;

    ScrollToBottomTask(ScrollView scroll) {
        scrollView = scroll;
    }

    @Override
    public final void run() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

}
