package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 获取短信网络回调 Obtain a short message callback
 *
 */
class VerifySmsCodeGetCallBack implements ICallBack {
    /**
     * 短信验证页面对象 Check the page object
     */
    final ActivityVerifySmsCode activity;

    /**
     * 镶嵌对象构造 Inlaid object structure
     * 
     * @param sms
     *            短信验证页面对象 Check the page object
     */
    VerifySmsCodeGetCallBack(final ActivityVerifySmsCode sms) {
        // The raw response bytes go to handleResponse together with sendSmsUpdater, so that
        // updater handles the SMS-send result. Pairing this callback with another updater changes
        // which result logic runs.
        activity = sms;
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 获取短信网络回调方法 Get short message callback method
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param info
     *            响应报文消息 Response packet messages
     */
    @Override
    public void handleData(byte[] info) {
        /**
         * Function : 请求短信 Request SMS
         */
        activity.handleResponse(info, activity.sendSmsUpdater);
    }
}
