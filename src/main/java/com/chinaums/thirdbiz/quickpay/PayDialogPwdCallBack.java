package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 账户余额查询回调处理 Account balance query callback processing
 *
 */
class PayDialogPwdCallBack implements ICallBack {
    final ActivityPayDialog activity;

    /**
     * 镶嵌对象构造 Inlaid object structure
     * 
     * @param pwd
     *            镶嵌对象构造 Inlaid object structure
     */
    PayDialogPwdCallBack(final ActivityPayDialog pwd) {
        // Despite the class name, responses go to balanceUpdate, so this callback serves the
        // account balance query.
        activity = pwd;
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 处理请求信息 Processing request information
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param info
     *            响应报文 Response message
     */
    @Override
    public void handleData(byte[] info) {
        /**
         * Function : 处理请求信息 Processing request information
         * 
         */
        activity.handleResponse(info, activity.balanceUpdate);
    }
}
