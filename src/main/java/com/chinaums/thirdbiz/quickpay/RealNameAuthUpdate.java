package com.chinaums.thirdbiz.quickpay;

import android.content.Intent;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.user.response.TransactionRecord2;

/**
 * 用于更新实名认证
 *
 */
class RealNameAuthUpdate implements IUpdateData {
    final ActivityVerifySmsCode activity;

    /**
     * 镶嵌对象构造 Inlaid object structure
     * 
     * @param auth 镶嵌对象构造 Inlaid object structure
     */
    RealNameAuthUpdate(final ActivityVerifySmsCode auth) {
        activity = auth;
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
     *            接收消息信息 Receiving message
     */
    @Override
    public void handleErrorData(String err) {
        activity.showToast(err);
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
     *            更新UI对象 Update UI object
     */
    @Override
    public void updateUi(Object obj) {
        final String responseJson = ActivityVerifySmsCode.parseEncryptedJson(obj);
        final TransactionRecord2 auth = new TransactionRecord2();
        auth.parseJson(responseJson);

        /**
         * 根据错误码判断 Error code
         */
        if (auth.errCode.equals("0000")) {
            activity.showToast("账户实名认证成功");
            // On "0000" the four UserInfo fields are written before ActivityAddCard starts.
            // They hold the fixed "03" and "01" values plus realName and certNo from this screen.
            UserInfo.IDENTITYVALIDSTAT = "03";
            UserInfo.CERTTYPE = "01";
            UserInfo.REALNAME = activity.realName;
            UserInfo.CERTNO = activity.certNo;
            Intent registerIntent = new Intent(activity, ActivityAddCard.class);
            registerIntent.putExtra("isFinish", true);
            // This is the same navigation as a successful bind: isFinish=true, CLEAR_TOP to an
            // existing ActivityAddCard, then this activity finishes.
            registerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(registerIntent);
            activity.finish();
        } else {
            // Any other errCode leaves UserInfo untouched and only shows errInfo.
            activity.showToast(auth.errInfo);
        }
    }
}
