package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BaseResultResponse;

/**
 * 获取动态码网络回调 Access to dynamic network callback
 *
 */
class VerifySmsCodeSendUpdate implements IUpdateData {
    /**
     * 短信验证页面对象 Check the page object
     */
    final ActivityVerifySmsCode activity;

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 镶嵌对象构造 Embedded object structure
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param send 发送短信对象 Send Short Message Object
     */
    VerifySmsCodeSendUpdate(final ActivityVerifySmsCode send) {
        activity = send;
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
     * @param err
     *            错误提示信息 Error message
     */
    @Override
    public void handleErrorData(String err) {
        // Errors reported before any response is parsed only show err, and the countdown is not
        // started.
        activity.showToast(err);
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : UI对象更新 UI object update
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
        // parseEncryptedJson turns the body into JSON text, and the parsed errorCode then decides
        // the branch below.
        final String responseJson = ActivityVerifySmsCode.parseEncryptedJson(obj);
        final BaseResultResponse sms = new BaseResultResponse();
        sms.parseResponse(responseJson);

        /**
         * 根据错误代码判断 Based on the error code
         */
        if (TextUtils.isEmpty(sms.errorCode) || !sms.errorCode.equals("0000")) {
            // An empty errorCode counts as failure, the same as any code other than "0000", and
            // the server's errorInfo is shown.
            activity.showToast(sms.errorInfo);
        } else {
            /**
             * Function : 短信倒计时
             */
            activity.getSmsButton.startCountdown(activity, Common.second, activity.smsCodeEdit, null);
            activity.showToast("请注意查收您的短信");
        }
    }
}
