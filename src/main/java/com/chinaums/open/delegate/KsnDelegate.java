/*
 * Reads a card reader's identity, then its offline transactions, checking the device against an
 * expected id. After connection it requests the KSN. onReturnKsn stores the reported deviceId in
 * the shared DriverConfig, then either stops with a mismatch error or requests the offline
 * transactions. Their callback filters them by transaction-id prefix and returns them with the
 * device id. Unlike the sibling delegates, it passes the driver's own error code through, and
 * reports battery-low and disconnect with an empty code.
 */
package com.chinaums.open.delegate;

import android.app.Activity;

import com.chinaums.mpos.DriverConfig;
import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.util.StringUtils;
import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.drivers.UMSSwipeDelegateAdaptor;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

 final class KsnDelegate extends UMSSwipeDelegateAdaptor {

    final DynamicProcessor owner;

    final DriverConfig swipe;

    final ProcessListener listener;

    final Activity activity;

    /**
     * Expected device id; when it is empty no match check is made.
     */
    final String boxFactor;

    /**
     * Prefix that a transaction id must start with to be returned.
     */
    final String boxSerialNumber;

    KsnDelegate(DynamicProcessor processor, DriverConfig driverConfig, ProcessListener l, Activity acti, String setBoxFactor, String setBoxserialnumb) {
        owner = processor;
        swipe = driverConfig;
        listener = l;
        activity = acti;
        boxFactor = setBoxFactor;
        boxSerialNumber = setBoxserialnumb;


    }

    @Override
    public final void onBatteryLow(UMSSwipeBasic.BatteryStatus batteryStatus) {
        listener.onError("", "电量低，请充电");
        switch (batteryStatus) {
            case LOW: {
                DialogUtil.showToast(activity, R.string.powerlow);
                break;
            }
        }


    }

    @Override
    public final void onDeviceConnected() {
        Common.cancelLoading();
        //设备连接后读取设备信息
        swipe.swipeICC.getKsn();
    }

    @Override
    public final void onDeviceDisconnected() {
        listener.onError("", "设备连接失败");
        Common.cancelLoading();
        owner.selectMachineType(activity, listener, 8002);

    }

    @Override
    public final void onError(UMSSwipeBasic.ErrorCode errorCode, String message) {

        //展示驱动返回的错误信息
        Common.cancelLoading();
        DialogUtil.showToast(activity, message);
        listener.onError(errorCode.toString(), message);
    }

    @Override
    public final void onReturnKsn(Hashtable<String, String> deviceSet) {
        // Stored on the shared DriverConfig so the offline-transactions callback can report it
        // later as boxId.
        swipe.deviceId = deviceSet.get("deviceId");
        // E.g. expected "A1" with reported "A2" fails here and ends the flow without reading
        // transactions; an empty expected id skips the check.
        if (StringUtils.isNotEmpty(boxFactor) && !boxFactor.equals(swipe.deviceId)) {//若要求的设备id与实际不符

            listener.onError("", "设备不匹配");
        } else {
            //若符合要求或不需校验则读取脱机交易

            swipe.swipeICC.getOfflineTransactions(true);
        }
    }

    @Override
    public final void onReturnGetOfflineTransactionsResult(int result, ArrayList<Hashtable<String, String>> transactions) {
        // The Newland driver passes a null list when the device holds no offline transactions.
        if (transactions == null) {
            transactions = new ArrayList<Hashtable<String, String>>();
        }
        String boxId = swipe.deviceId;
        Map<String, Object> answerMap = new HashMap<String, Object>();
        answerMap.put("boxId", boxId);//设备id
        ArrayList<Hashtable<String, String>> list = new ArrayList<Hashtable<String, String>>();
        //筛选交易号以指定前缀开头的脱机交易
        for (Hashtable<String, String> temp : transactions) {
            if (temp.get("identifier").startsWith("")) {
                // E.g. with prefix "8801", transaction id "880100023" is kept and "770100001" is
                // dropped.
                if (temp.get("transactionId").startsWith(boxSerialNumber)) {
                    list.add(temp);
                }
            }
        }
        Common.cancelLoading();
        // An empty list is still returned as success when nothing matches.
        answerMap.put("data", list);
        listener.onSuccess(answerMap);
    }


}
