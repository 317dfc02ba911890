package com.chinaums.thirdbiz.quickpay;

import android.view.MotionEvent;
import android.view.View;

/**
 * 支付密码输入框触摸 Payment password input touch
 *
 */
class PayDialogAmountFocusOnTouch implements View.OnTouchListener {
    /**
     * 页面全局对象 Page global object
     */
    final ActivityPayDialog activity;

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
     * @param dialog
     *            镶嵌对象构造 Inlaid object structure
     */
    PayDialogAmountFocusOnTouch(final ActivityPayDialog dialog) {
        // Despite the class name, a touch sends focus to passwordInput. It fires on every touch
        // event on the listened view, not only the first press.
        activity = dialog;
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 触摸事件 Touch events
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param view
     *            触摸视图对象 Touch view object
     * 
     * @param event
     *            触摸事件 Touch events
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.passwordInput.requestFocus();
        // 不消费事件 Event not consumed
        return false;
    }
}
