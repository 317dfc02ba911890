/*
 * Location callback used at launch. Once the position is obtained it moves on to order creation
 * with the caller's bundle; otherwise it reports a location error to the launcher's callback.
 * Unlike the dialog variant it closes no activity, and unknown result codes do nothing.
 */
package com.chinaums.thirdbiz.quickpay;

import android.os.Bundle;

import com.chinaums.location.LocationInterface;
import com.welbera.chinaums.common.ui.BasicActivity;

final class LocationResultHandler implements LocationInterface {
    
    final BasicActivity activity;
    
    final Bundle bundle;
    
    LocationResultHandler(final BasicActivity activity, 
            final Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }
    
    @Override
    public void onLocationResult(int resultCode) {
        switch (resultCode) {
            case LocationInterface.Result.SUCCESS:
                QuickPayLauncher.createOrder(activity, bundle);
                break;
            case LocationInterface.Result.FAILURE:
                QuickPayLauncher.notifyResult("1012", "获取地理位置信息失败");
                break;
            case LocationInterface.Result.PERMISSION_DENIED:
            case LocationInterface.Result.SERVICE_DISABLED:
                QuickPayLauncher.notifyResult("1011", "定位权限/功能未开启");
                break;
        }
    }
}
