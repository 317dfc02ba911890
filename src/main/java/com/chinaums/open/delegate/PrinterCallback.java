/*
 * Receives swipe-device events for a print request and reports each outcome to the stored
 * ProcessListener. When the device connects, it validates the content and copy count, repeats the
 * content once per copy, and sends it with printInfo on the stored DriverConfig's swipeICC. The
 * print result then arrives through onReturnPrintInfoResult. Every callback first cancels the
 * shared loading indicator, because onDeviceConnected replaces it with a printing message.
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

final class PrinterCallback extends UMSSwipeDelegateAdaptor {
    final DynamicProcessor processor;

    final Activity activity;
    final String printContent;
    final ProcessListener listener;
    final String copies;
    final DriverConfig printer;

    PrinterCallback(DynamicProcessor processor, Activity activity,
                    String printContent, ProcessListener listener, String copies,
                    DriverConfig printer) {
        this.processor = processor;
        this.activity = activity;
        this.printContent = printContent;
        this.listener = listener;
        this.copies = copies;
        this.printer = printer;
    }

    @Override
    public final void onBatteryLow(UMSSwipeBasic.BatteryStatus value) {
        Common.cancelLoading();
        switch (value) {
            // A toast appears only for LOW, but every battery status ends the request as error
            // 0001.
            case LOW:
                DialogUtil.showToast(activity, R.string.powerlow);
                break;
            default:
                break;
        }
        listener.onError("0001", "电量低");
    }

    @Override
    public final void onDeviceConnected() {
        Common.cancelLoading();
        DialogUtil.showLoadingMessage(activity, R.string.open_electric_printing);
        // Blank or null content fails at once with 0001, before the copy count is parsed.
        if (!StringUtils.hasText(printContent)) {
            String failMsg = activity.getResources()
                    .getString(R.string.open_electric_print_content_null);
            Common.cancelLoading();
            listener.onError("0001", failMsg);
        } else {
            int printNum;
            boolean validCopies = true;
            // Missing copies default to one print, and text that is not an integer marks the
            // request invalid. Zero or negative counts pass the check, run the loop zero times and
            // send an empty string.
            if (StringUtils.hasText(copies)) {
                try {
                    printNum = Integer.parseInt(copies);
                } catch (NumberFormatException e) {
                    printNum = 0;
                    validCopies = false;
                }
            } else {
                printNum = 1;
            }
            // Guards the StringBuilder length: for 3 copies, any content longer than 715,827,882
            // characters (Integer.MAX_VALUE / 3) is rejected instead of overflowing.
            if (!validCopies
                    || (printNum > 0 && printContent.length() > Integer.MAX_VALUE / printNum)) {
                Common.cancelLoading();
                listener.onError("0001", activity.getResources()
                        .getString(R.string.open_electric_print_fail));
                return;
            }
            StringBuilder printInfo = new StringBuilder();
            for (int i = 0; i < printNum; i++) {
                printInfo.append(printContent);
            }
            printer.swipeICC.printInfo(printNum, printInfo.toString());
        }
    }

    @Override
    public final void onDeviceDisconnected() {
        Common.cancelLoading();
        // A disconnect goes back to the processor's machine-type selection with request code 6021,
        // keeping the same listener.
        processor.selectMachineType(activity, listener, 6021);
    }

    @Override
    public final void onError(UMSSwipeBasic.ErrorCode errorCode, String errorDesc) {
        Common.cancelLoading();
        listener.onError("0001", errorDesc);
    }

    @Override
    public final void onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult result) {
        Common.cancelLoading();
        // OK reports success with a null payload. NOT_SUPPORTED, NO_PAPER and FAIL each report
        // 0001 with their own message, and any other value ends without calling the listener.
        switch (result) {
            case OK:
                listener.onSuccess(null);
                break;
            case NOT_SUPPORTED:
                listener.onError("0001", "设备不支持");
                break;
            case NO_PAPER:
                listener.onError("0001", activity.getResources()
                        .getString(R.string.open_electric_no_paper));
                break;
            case FAIL:
                listener.onError("0001", activity.getResources()
                        .getString(R.string.open_electric_print_fail));
                break;
            default:
                break;
        }
    }

}
