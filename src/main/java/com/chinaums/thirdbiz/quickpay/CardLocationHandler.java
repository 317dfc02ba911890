/*
 * Reacts to the location lookup made for a pay dialog. On success it builds a pay-channel request
 * from the logged-in user and from the dialog's card, amount and merchant, and runs it through an
 * InfoTask. On failure, denied permission or disabled service it reports an error code through
 * QuickPayLauncher and closes the dialog. Result codes outside these cases are ignored.
 */
package com.chinaums.thirdbiz.quickpay;

import android.content.Context;

import com.chinaums.location.LocationInterface;
import com.chinaums.thirdbiz.quickpay.request.PayChannelRequest;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;

final class CardLocationHandler implements LocationInterface {
    
    final ActivityPayDialog dialog;
    
    final String payType;
    
    final Context context;
    
    CardLocationHandler(final ActivityPayDialog dialog, 
            final String payType, 
            final Context context) {
        this.dialog = dialog;
        this.payType = payType;
        this.context = context;
    }

    @Override
    public void onLocationResult(int resultCode) {
        switch (resultCode) {
            case LocationInterface.Result.SUCCESS:
                PayChannelRequest request = new PayChannelRequest();
                request.accountNo = UserInfo.ACCOUNTNO;
                request.customerId = UserInfo.USER_NAME;
                request.pAccount = dialog.cardNo;
                request.amount = dialog.amount;
                request.billsMID = dialog.merchantId;
                request.msgType = "19902561";

                // saleType is set only for pay type "02"; for any other value, including null, the
                // request keeps its default saleType.
                if ("02".equals(payType)) {
                    request.saleType = "34";
                }

                // The reply goes to dialog.payConfirmCallback.
                InfoTask task = new InfoTask(context,
                        true, dialog.payConfirmCallback, true);
                task.execute(request);
                break;
            // notifyResult reports only if a launcher callback is still registered and then clears
            // it, so a later report through it does nothing.
            case LocationInterface.Result.FAILURE:
                QuickPayLauncher.notifyResult("1012", "获取地理位置信息失败");
                dialog.finish();
                break;
            // Permission denial and a disabled location service share one code and message.
            case LocationInterface.Result.PERMISSION_DENIED:
            case LocationInterface.Result.SERVICE_DISABLED:
                QuickPayLauncher.notifyResult("1011", "定位权限/功能未开启");
                dialog.finish();
                break;
        }
    }
}
