package com.chinaums.thirdbiz.quickpay;

import android.content.Intent;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.BaseResultResponse;

/**
 * 绑定银行卡结果更新 Bind card result update
 *
 */
class BindCardResultUpdate implements IUpdateData {
    /**
     * Handles the bind-card result. On success it leaves this screen for ActivityAddCard; on
     * failure it stays and shows errorInfo.
     */
    final ActivityVerifySmsCode activity;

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
     * @param bind 绑卡对象 Bind object
     */
    BindCardResultUpdate(final ActivityVerifySmsCode bind) {
        activity = bind;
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
     *            错误信息 error message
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
     * Function : UI对象更新 UI object update
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param obj
     *            处理UI更新对象 Deal with UI update object
     */
    @Override
    public void updateUi(Object obj) {
        final String responseJson = ActivityVerifySmsCode.parseEncryptedJson(obj);
        final BaseResultResponse verify = new BaseResultResponse();
        verify.parseResponse(responseJson);

        /**
         * 根据错误代码判断 Based on the error code
         */
        if (verify.errorCode.equals("0000")) {
            activity.showToast("绑卡成功");
            Intent registerIntent = new Intent(activity, ActivityAddCard.class);
            registerIntent.putExtra("isFinish", true);
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing ActivityAddCard in
            // the task and brings it forward, and isFinish=true travels with the intent.
            registerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(registerIntent);
            // finish() comes after startActivity, so this screen leaves the back stack once the
            // bind succeeds.
            activity.finish();
        } else {
            activity.showToast(verify.errorInfo);
        }
    }
}
