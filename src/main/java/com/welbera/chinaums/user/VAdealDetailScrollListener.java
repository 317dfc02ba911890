/*
 * Scroll listener that asks for the next page of deal records when the list comes to rest on its
 * last row; onScroll does nothing.
 */
package com.welbera.chinaums.user;

import android.view.View;
import android.widget.AbsListView;

class VAdealDetailScrollListener implements AbsListView.OnScrollListener {

    final ActivityVAdealDetail activity;

    VAdealDetailScrollListener(ActivityVAdealDetail a){
        activity = a;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState){
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // load the next page once the list is scrolled to its end
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    // loadingFlag gates the request, so one stop at the end asks for exactly one
                    // page. For example, pageIndex 1 requests page 2 once. The flag stays false
                    // here, so further stops send nothing until it is set true again.
                    if(activity.loadingFlag){
                        activity.loadingRow.setVisibility(View.VISIBLE);
                        activity.loadingFlag = false;
                        activity.pageIndex += 1;
                        activity.requestPage(activity.pageIndex);
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
