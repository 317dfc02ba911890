package com.chinaums.thirdbiz.quickpay;

import android.app.Activity;
import android.content.Intent;

import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

/**
 * 支付失败Handler Payment is failure Handler
 * 
 *
 */
class PayFailHandler implements HandleDialogData {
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
     * @param dialog 镶嵌对象构造 Inlaid object structure
     */
    PayFailHandler(final ActivityPayDialog dialog) {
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
        /**
         * 判断是否是第三方 Determine whether it is a third party
         */
        if (activity.isThirdPay) {
            // Failure also returns RESULT_OK. The caller must read code "0002" in
            // payCenterCallBackInfo to tell it apart from success or cancel.
            final Intent backData = new Intent();
            /**
             * Function : 支付失败错误代码0002 Payment failure error code 0002
             */
            backData.putExtra("payCenterCallBackInfo", Common.getPayCenterCallbackInfo("0002", "支付失败"));
            activity.setResult(Activity.RESULT_OK, backData);
            activity.finish();
        } else {
            // This is the same in-app exit as on success: back to ContentTab with CLEAR_TOP, then
            // finish.
            final Intent tabIntent = new Intent(activity, ContentTab.class);
            tabIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(tabIntent);
            activity.finish();
        }
    }
}
