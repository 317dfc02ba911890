/*
 * On click, locks the activity's buttons and shows a progress message before asking the shared
 * driver to check the device; this listener never re-enables the buttons.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

// 检查刷卡器是否可以工作
final class ApiCheckDeviceClickListener implements View.OnClickListener
{
    final ApiFunctionActivity activity;

    ApiCheckDeviceClickListener(ApiFunctionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.setButtons(false);
        activity.output.setText("正在检查设备");
        SwipeApplication.getDriver().checkDevice();
    }
}
