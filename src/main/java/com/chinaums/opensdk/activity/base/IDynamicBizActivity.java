/*
 * Contract for a business activity that sets its title, builds its view with optional title bar,
 * watermark and swipe-back, and reacts to loading and page errors.
 */
package com.chinaums.opensdk.activity.base;

import com.chinaums.opensdk.cons.DynamicWebviewLoadingState;

public interface IDynamicBizActivity {
    void setTitleText(String titleText);

    void initView(boolean showTitleLayout, boolean showWatermark, boolean enableSwipeBack);

    void changedViewByLoadingState(DynamicWebviewLoadingState loadingState);

    void onPageLoadException();

    void onPageReceiveError();
}
