package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import com.chinaums.thirdbiz.quickpay.response.ErrorResult;
import com.welbera.chinaums.common.callback.IUpdateData;

/**
 * 支付订单更新 Update payment order
 *
 */
class PayDialogOrderUpdate implements IUpdateData {
    /**
     * 页面全局对象 Page global object
     */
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
    PayDialogOrderUpdate(final ActivityPayDialog dialog) {
        // Handles a result that must be "0000" before card payment is submitted. Both failure
        // paths clear the password before showing the message.
        activity = dialog;
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 处理错误数据 Error handling data
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * 
     * @param error
     *            错误提示信息 Error message
     */
    @Override
    public void handleErrorData(String error) {
        // Clearing first means the password must be entered again after any error dialog.
        ActivityPayDialog.clearPassword(activity);
        ActivityPayDialog.showPayFailDialog(activity, activity, error);
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : UI更新对象更新 Update UI objects
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param obj
     *            更新对象 Update object
     */
    @Override
    public void updateUi(Object obj) {
        final String responseJson = ActivityPayDialog.parseEncryptedJson(obj);
        final ErrorResult order = new ErrorResult();
        order.parseJson(responseJson);

        /**
         * 根据错误代码判断 Based on the error code
         */
        if (TextUtils.isEmpty(order.errCode) || !order.errCode.equals("0000")) {
            ActivityPayDialog.clearPassword(activity);
            final String message = order.errInfo;
            ActivityPayDialog.showPayFailDialog(activity, activity, message);
        } else {
            // Only "0000" continues to requestRealPay; an empty errCode counts as failure.
            ActivityPayDialog.requestRealPay(activity);
        }
    }
}
