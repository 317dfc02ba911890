/*
 * Fetches all offline transactions from a card reader and returns them unfiltered. On connection
 * it asks the driver for them, and the result callback wraps the list in a map under data for the
 * listener. Battery-low, driver errors and disconnects close the loading indicator and report an
 * error. A disconnect also reopens device selection with code 6012.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

 final class OfflineTransactionsDelegate extends UMSSwipeDelegateAdaptor {

    final DynamicProcessor owner;

    final DriverConfig swipe;

    final Activity activity;

    final ProcessListener listener;

    OfflineTransactionsDelegate(DynamicProcessor processor, DriverConfig driverConfig, Activity acti, ProcessListener l) {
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

        // Reported for every battery status; only the toast is limited to LOW.
        listener.onError("0012", "设备电量低");
    }

    /**
     * Connection is the trigger, so the request is only made once the driver reports the device
     * ready.
     */
    @Override
    public final void onDeviceConnected() {
        //设备连接后读取脱机交易
        swipe.swipeICC.getOfflineTransactions(true);
    }

    @Override
    public final void onDeviceDisconnected() {
        Common.cancelLoading();
        owner.selectMachineType(activity, listener, 6012);
    }

    @Override
    public final void onError(UMSSwipeBasic.ErrorCode errorCode, String message) {
        //展示驱动返回的错误信息
        Common.cancelLoading();
        DialogUtil.showToast(activity, message);
        listener.onError("9999", message);
    }

    @Override
    public final void onReturnGetOfflineTransactionsResult(int result, ArrayList<Hashtable<String, String>> transactions) {
        Common.cancelLoading();

        Map<String, Object> answerMap = new HashMap<String, Object>();
        // The driver's list is passed on as received, and the int result argument is not read.
        answerMap.put("data", transactions);
        listener.onSuccess(answerMap);

    }


}
