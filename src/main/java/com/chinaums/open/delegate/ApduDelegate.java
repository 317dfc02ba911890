/*
 * Sends one APDU command to a card reader and reports the reply to a ProcessListener. The driver
 * calls back into it: on connection the stored command is sent, and onReturnApduResult turns the
 * reply into a map. Battery-low, disconnect and driver errors each close the loading indicator and
 * report an error. A disconnect also returns control to the owner's device selection.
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

 final class ApduDelegate extends UMSSwipeDelegateAdaptor {

    final DynamicProcessor owner;

    final DriverConfig swipe;

    /**
     * Command string sent as is, with its length in characters as the length argument; e.g.
     * "00A40400" is sent with length 8.
     */
    final String apdu;

    final Activity activity;

    final ProcessListener listener;

    ApduDelegate(DynamicProcessor processor, DriverConfig driverConfig, String activityApdu, Activity acti, ProcessListener l) {
        owner = processor;
        swipe = driverConfig;
        apdu = activityApdu;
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

        // Reported for every battery status, not only LOW; only the toast depends on LOW.
        listener.onError("0012", "设备电量低");
    }

    @Override
    public final void onDeviceConnected() {
        //设备连接后发送APDU指令
        swipe.swipeICC.sendApdu(apdu, apdu.length());
    }

    @Override
    public final void onDeviceDisconnected() {
        Common.cancelLoading();
        // Reopens device selection through the owner with code 6013, passing the same listener so
        // the later outcome still reaches the caller.
        owner.selectMachineType(activity, listener, 6013);
    }

    @Override
    public final void onError(UMSSwipeBasic.ErrorCode errorCode, String message) {
        //展示驱动返回的错误信息
        Common.cancelLoading();
        DialogUtil.showToast(activity, message);
        listener.onError("9999", message);
    }

    @Override
    public final void onReturnApduResult(boolean success, String apduResult, int apduLength) {

        Common.cancelLoading();
        //返回APDU指令的执行结果
        if (success) {
            Map<String, Object> answerMap = new HashMap<String, Object>();

            answerMap.put("apdu", apduResult);
            // The length is stored as a string next to the reply under the key apdu; e.g. 16
            // becomes "16".
            answerMap.put("apduLength", String.valueOf(apduLength));

            listener.onSuccess(answerMap);
        } else {
            listener.onError("9999", "未知错误");
        }
    }
}
