package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.util.HandleDialogData;

/**
 * 不做任何处理的对话框Handler Dialog handler that does nothing
 * 
 *
 */
class PayEmptyHandler implements HandleDialogData {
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
     *            构造对象 structural object
     */
    PayEmptyHandler(final ActivityPayDialog dialog) {
        // handle() is empty, so passing this handler means the dialog action runs no follow-up
        // step.
        activity = dialog;
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 空操作 No operation
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     */
    @Override
    public void handle() {
    }
}
