/*
 * Click handler that turns the activity's buttons off and then asks the shared driver from
 * SwipeApplication for its KSN.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

/**
 *
 * 封装获取KSN监听器
 *
 */
final class GetKsnClickListener implements View.OnClickListener {

    final ApiFunctionActivity activity;

    GetKsnClickListener(ApiFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setButtons(false);
        SwipeApplication.getDriver().getKsn();
    }
}
