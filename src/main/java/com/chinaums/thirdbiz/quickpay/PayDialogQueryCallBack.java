package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 支付回调请求 Payment callback request
 * 
 *
 */
class PayDialogQueryCallBack implements ICallBack {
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
    PayDialogQueryCallBack(final ActivityPayDialog dialog) {
        // The raw response goes to handleResponse with accountInfoUpdate, so that updater
        // processes this result rather than orderInfoUpdate or balanceUpdate.
        activity = dialog;
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 处理回调请求 Handle callback request
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param info
     *            支付对象 Payment object
     */
    @Override
    public void handleData(byte[] info) {
        /**
         * Function : 处理请求信息 Processing request information
         */
        activity.handleResponse(info, activity.accountInfoUpdate);
    }
}
