package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.util.HandleDialogData;

/**
 * 支付界面消息显示 Payment interface message display
 * 
 *
 */
class PayDialogShowHandler implements HandleDialogData {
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
     *            构造对象 Structural objects
     */
    PayDialogShowHandler(final ActivityPayDialog dialog) {
        activity = dialog;
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 处理弹出框 Processing Popup Frame
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     */
    @Override
    public void handle() {
        // When payDialog is null, handle() does nothing instead of throwing.
        if (activity.payDialog != null) {
            activity.payDialog.show();
        }
    }
}
