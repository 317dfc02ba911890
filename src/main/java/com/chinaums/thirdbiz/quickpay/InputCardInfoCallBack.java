package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 可输入银行卡信息回调 Can enter bank card information callback
 * 
 *
 */
class InputCardInfoCallBack implements ICallBack {
    final ActivityInputCardInfo activity;

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 获取可输入银行卡信息对象 Get information can enter the object card
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param input 镶嵌对象构造 Inlaid object structure
     */
    InputCardInfoCallBack(final ActivityInputCardInfo input) {
        // The raw response goes to handleResponse with updateCallback, so whatever IUpdateData
        // that field holds at that moment handles this result.
        activity = input;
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
     * @param info 服务器请求相应的信息 Server request the corresponding information
     */
    @Override
    public void handleData(byte[] info) {
        /**
         * Function : 处理回调信息 Processing callback information
         */
        activity.handleResponse(info, activity.updateCallback);
    }
}
