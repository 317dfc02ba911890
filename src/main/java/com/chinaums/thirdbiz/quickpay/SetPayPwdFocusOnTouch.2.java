package com.chinaums.thirdbiz.quickpay;

import android.view.MotionEvent;
import android.view.View;

/**
 * 设置支付密码触摸对象监听 Setting the password touch object monitoring
 *
 */
class SetPayPwdFocusOnTouch implements View.OnTouchListener {
    /**
     * 页面全局对象 Page global object
     */
    final ActivitySetPayPwd activity;

    /**
     * 镶嵌对象构造 Inlaid object structure
     * 
     * @param set 镶嵌对象构造 Inlaid object structure
     */
    SetPayPwdFocusOnTouch(final ActivitySetPayPwd set) {
        activity = set;
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 设置支付密码触摸事件 Set password touch event
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param view
     *            组件对象 Component object
     * @param event
     *            事件对象 Event object
     * 
     * @return boolean 是否消费事件 Whether the event is consumed
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every touch event on the listened view, down, move and up alike, moves focus to
        // payPwdEdit, whichever view the listener is attached to.
        activity.payPwdEdit.requestFocus();
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after focus moves.
        return false;
    }
}
