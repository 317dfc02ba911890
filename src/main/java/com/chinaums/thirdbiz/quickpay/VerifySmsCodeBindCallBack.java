package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 短信数据回调
 * 
 *
 */
class VerifySmsCodeBindCallBack implements ICallBack {
    final ActivityVerifySmsCode activity;

    /**
     * 镶嵌对象构造 Inlaid object structure
     * 
     * @param bind 镶嵌对象构造 Inlaid object structure
     */
    VerifySmsCodeBindCallBack(final ActivityVerifySmsCode bind) {
        // Despite the class name, the response goes to realNameUpdater, so this callback carries
        // the real-name verification result.
        activity = bind;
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
     * @param info 响应报文 Response message
     */
    @Override
    public void handleData(byte[] info) {
        /**
         * Function : 处理实名认证结果 Handle real-name authentication result
         */
        activity.handleResponse(info, activity.realNameUpdater);
    }
}
