package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 提交短信验证码网络回调 Submit SMS verification code callback
 * 
 *
 */
class  VerifySmsCodeCheckCallBack implements ICallBack {
    final ActivityVerifySmsCode activity;

    /**
     * 镶嵌对象构造 Inlaid object structure
     * 
     * @param check 镶嵌对象构造 Inlaid object structure
     */
    VerifySmsCodeCheckCallBack(final ActivityVerifySmsCode check) {
        // The response from submitting the verification code is handed to handleResponse along
        // with submitUpdater, so that updater handles this callback's result.
        activity = check;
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
     * @param info 相应的消息内容 The message content with
     */
    @Override
    public void handleData(byte[] info) {
        /**
         * Function : 提交短信验证码 Submit SMS verification code
         */
        activity.handleResponse(info, activity.submitUpdater);
    }
}
