package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 支付对话框代理网络回调 Payment dialog network agent callback
 *
 */
class PayDialogPayCallBack implements ICallBack {
    final ActivityPayDialog activity;

    /**
     * 镶嵌对象构造 Inlaid object structure
     * 
     * @param dialog
     *            镶嵌对象构造 Inlaid object structure
     */
    PayDialogPayCallBack(final ActivityPayDialog dialog) {
        // The raw response goes to handleResponse with cardPayUpdate, which handles this request's
        // outcome.
        activity = dialog;
    }

    /**
     * 
     *
     * @param info
     *            响应报文 Response message
     */
    @Override
    public void handleData(byte[] info) {
        /**
         * Function : 处理请求信息
         */
        activity.handleResponse(info, activity.cardPayUpdate);
    }
}
