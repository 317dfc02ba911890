package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 短信网络地址回调 A message network address callback
 * 
 *
 */
class PayDialogSmsCallBack implements ICallBack {
    final ActivityPayDialog activity;

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 构造对象 Structural objects
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param dialog
     *            镶嵌对象构造 Inlaid object structure
     */
    PayDialogSmsCallBack(final ActivityPayDialog dialog) {
        // Responses arriving here go to handleResponse with submitUpdate, so changing that field
        // changes which updater handles the SMS request result.
        activity = dialog;
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 处理数据回调 Handle data callback
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param info
     *            请求信息对象 Request information object
     */
    @Override
    public void handleData(byte[] info) {
        /**
         * Function : 处理回调信息 Processing callback information
         */
        activity.handleResponse(info, activity.submitUpdate);
    }
}
