/*
 * Shows the driver's API version in the activity's output view on click, fetched on the UI thread
 * and prefixed with the method name, as "getApiVersion:" followed by the returned value.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

final class ApiVersionClickListener implements View.OnClickListener
{
    final ApiFunctionActivity activity;

    ApiVersionClickListener(ApiFunctionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        UMSSwipeBasic driver = SwipeApplication.getDriver();
        activity.output.setText("getApiVersion:" + driver.getApiVersion());
    }
}
