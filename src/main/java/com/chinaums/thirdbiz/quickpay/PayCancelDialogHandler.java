package com.chinaums.thirdbiz.quickpay;

import android.app.Activity;
import android.content.Intent;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

/**
 * 支付界面取消对话框Handler Payment cancel dialog
 * 
 *
 */
class PayCancelDialogHandler implements HandleDialogData {
    final ActivityPayDialog activity;

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 镶嵌对象构造 Inlaid object structure
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param dialog
     *            镶嵌对象构造 Inlaid object structure
     */
    PayCancelDialogHandler(final ActivityPayDialog dialog) {
        activity = dialog;
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 处理弹出框 Processing Popup Frame
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     */
    @Override
    public void handle() {
        final Intent backData = new Intent();
        // Cancelling still returns RESULT_OK. The outcome is carried in payCenterCallBackInfo with
        // code "2000", alongside "0000" for success and "0002" for failure.
        backData.putExtra("payCenterCallBackInfo", Common.getPayCenterCallbackInfo("2000", "取消支付"));
        // The result has to be set before finish() for the caller to receive it.
        activity.setResult(Activity.RESULT_OK, backData);
        activity.finish();
    }
}
