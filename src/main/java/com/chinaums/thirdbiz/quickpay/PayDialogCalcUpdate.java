package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 计算银行卡信息更新 Calculate bank information updates
 *
 */
class PayDialogCalcUpdate implements IUpdateData {
    final ActivityPayDialog activity;

    /**
     * 镶嵌对象构造 Inlaid object structure
     * 
     * @param dialog
     *            镶嵌对象构造 Inlaid object structure
     */
    PayDialogCalcUpdate(final ActivityPayDialog dialog) {
        activity = dialog;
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
     *            错误消息 Error message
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
     * Function : 计算银行卡信息后UI更新 After calculation card information UI update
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
        // Only the length-prefixed body is read and then decoded as UTF-8. UTF-8 is always
        // available, so the catch block never runs.
        final byte[] data = ByteUtils.readLengthPrefixed((ByteBuffer) obj);
        String json = null;
        try {
            json = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        final String textJson = ResponseParser.parseTimestamp(json).value;

        // passwordInput is encrypted with calc factor "1", and the result is kept in payerName for
        // the submit calls below.
        activity.passwordInput.setCalcFactor("1");
        activity.payerName = activity.passwordInput.encrypt(textJson);

        // Only payMethod "02" goes to submitQuickPay. A null or any other value goes to
        // submitCardPay.
        if ("02".equals(activity.payMethod)) {
            activity.submitQuickPay();
        } else {
            activity.submitCardPay();
        }
    }
}
