/*
 * Powers on the card in a card reader and returns the card's answer data. After connection it
 * sends the power-on command; on success the callback returns ksn, atr and the atr length in a
 * map, otherwise an error. Battery-low, driver errors and disconnects close the loading indicator
 * and report an error. A disconnect also hands control back to the owner's device selection with
 * code 6013.
 */
package com.chinaums.open.delegate;

import android.app.Activity;

import com.chinaums.mpos.DriverConfig;
import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.drivers.UMSSwipeDelegateAdaptor;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.Common;

import java.util.HashMap;
import java.util.Map;

 final class PowerOnIccDelegate extends UMSSwipeDelegateAdaptor {

    final DynamicProcessor owner;

    final DriverConfig swipe;

    final Activity activity;

    final ProcessListener listener;

    PowerOnIccDelegate(DynamicProcessor processor, DriverConfig driverConfig, Activity acti, ProcessListener l) {
        owner = processor;
        swipe = driverConfig;
        activity = acti;
        listener = l;

    }

    @Override
    public final void onBatteryLow(UMSSwipeBasic.BatteryStatus batteryStatus) {
        Common.cancelLoading();
        switch (batteryStatus) {
            case LOW: {
                DialogUtil.showToast(activity, R.string.powerlow);
                break;
            }
        }

        // Reported for every battery status; the toast only for LOW.
        listener.onError("0012", "设备电量低");
    }

    @Override
    public final void onDeviceConnected() {
        //设备连接后给IC卡上电
        swipe.swipeICC.powerOnIcc();
    }

    @Override
    public final void onDeviceDisconnected() {
        Common.cancelLoading();
        owner.selectMachineType(activity, listener, 6013);
    }

    @Override
    public final void onError(UMSSwipeBasic.ErrorCode errorCode, String message) {
        //展示驱动返回的错误信息
        Common.cancelLoading();
        DialogUtil.showToast(activity, message);
        // The driver's error code is dropped; only its message is passed on, with 9999.
        listener.onError("9999", message);
    }

    @Override
    public final void onReturnPowerOnIccResult(boolean success, String ksn, String atr, int atrLength) {
        Common.cancelLoading();
        //若IC卡上电成功，则可以针对IC卡的交互进行操作
        if (success) {
            Map<String, Object> answerMap = new HashMap<String, Object>();
            answerMap.put("ksn", ksn);
            answerMap.put("atr", atr);
            // The length is stored as a string under the key artLength, e.g. 19 becomes "19", so
            // callers must read that exact key.
            answerMap.put("artLength", String.valueOf(atrLength));

            listener.onSuccess(answerMap);
        } else {
            listener.onError("9999", "未知错误");
        }
    }
}
