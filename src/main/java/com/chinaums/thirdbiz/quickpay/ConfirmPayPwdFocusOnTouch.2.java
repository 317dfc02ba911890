package com.chinaums.thirdbiz.quickpay;

import android.view.MotionEvent;
import android.view.View;

/**
 * 确认支付密码触摸监听 Confirm Pay password touch listener
 *
 */
class ConfirmPayPwdFocusOnTouch implements View.OnTouchListener {
    /**
     * 页面全局对象 Page global object
     */
    final ActivitySetPayPwd activity;

    /**
     * 镶嵌对象构造 Inlaid object structure
     * 
     * @param set 镶嵌对象构造 Inlaid object structure
     */
    ConfirmPayPwdFocusOnTouch(final ActivitySetPayPwd set) {
        activity = set;
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 确认支付密码触摸事件 Confirm the password touch event
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param view
     *            组件对象 Component object
     * @param event
     *            触摸事件 Touch events
     * 
     * @return boolean 消费事件返回true ;不消费返回false Consumed return true; otherwise return false
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Each touch event on the listened view sends focus to confirmPwdEdit rather than
        // payPwdEdit; this target is the only difference between the two listeners.
        activity.confirmPwdEdit.requestFocus();
        // Not consuming the event lets the view's own touch handling continue.
        return false;
    }
}
