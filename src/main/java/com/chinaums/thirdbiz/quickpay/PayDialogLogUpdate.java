package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import com.chinaums.thirdbiz.quickpay.response.ErrorResult;
import com.welbera.chinaums.common.callback.IUpdateData;

import de.akquinet.android.androlog.Log;

/**
 * 支付对话框日志更新 Payment dialog log updates
 *
 */
class PayDialogLogUpdate implements IUpdateData {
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
    PayDialogLogUpdate(final ActivityPayDialog dialog) {
        // Final payment result handler. "0000" calls showPaySuccessDialog; anything else clears the
        // password and shows errInfo in a dialog.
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
     * @param error
     *            错误信息 error message
     */
    @Override
    public void handleErrorData(String error) {
        ActivityPayDialog.clearPassword(activity);
        ActivityPayDialog.showPayFailDialog(activity, activity, error);
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 更新UI界面 Update UI interface
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param obj
     *            UI更新对象 UI update object
     */
    @Override
    public void updateUi(Object obj) {
        final String responseJson = ActivityPayDialog.parseEncryptedJson(obj);
        Log.d("textJson============>" +responseJson);
        final ErrorResult log = new ErrorResult();
        log.parseJson(responseJson);

        /**
         * 根据错误码判断错误 Misjudgment error code
         */
        if (TextUtils.isEmpty(log.errCode) || !log.errCode.equals("0000")) {
            // An empty errCode is handled as failure, the same as a non-"0000" one, so a response
            // without a code never reaches showPaySuccessDialog.
            ActivityPayDialog.clearPassword(activity);
            final String message = log.errInfo;
            ActivityPayDialog.showPayFailDialog(activity, activity, message);
        } else {
            // showPaySuccessDialog receives the activity itself as its argument.
            ActivityPayDialog.showPaySuccessDialog(activity, activity);
        }
    }
}
