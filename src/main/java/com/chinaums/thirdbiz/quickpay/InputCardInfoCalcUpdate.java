package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 更新银行卡计算信息监听
 *
 */
class InputCardInfoCalcUpdate implements IUpdateData {
    final ActivityInputCardInfo activity;

    /**
     * 镶嵌对象构造 Inlaid object structure
     * 
     * @param info 镶嵌对象构造 Inlaid object structure
     */
    InputCardInfoCalcUpdate(final ActivityInputCardInfo info) {
        activity = info;
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 处理数据错误 Error handling data
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param err 错误消息 Error message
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
     * Function : 更新UI Update the UI
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param obj 更新UI对象 Update UI object
     */
    @Override
    public void updateUi(Object obj) {
        // Only the length-prefixed body is read and then decoded as UTF-8. UTF-8 is always
        // supported in Java, so the empty catch never runs.
        final byte[] data = ByteUtils.readLengthPrefixed((ByteBuffer) obj);
        String json = null;
        try {
            json = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // Both encrypt calls below use the key taken from parseTimestamp.
        final String textJson = ResponseParser.parseTimestamp(json).value;

        /**
         * 按标志加密CVN2或借记卡密码 Encrypt CVN2 or debit card password by flag
         */
        if (UserInfo.DCTYPE.equals("1")) {
            activity.cvn2Edit.setCalcFactor("0");
            activity.cardCvn2 = activity.cvn2Edit.getEncryptedValue(textJson);
        } else if (UserInfo.DCTYPE.equals("0")) {
            // The calc factor is "2" followed by the card number with spaces removed; for example,
            // cardNo "1234 5678" gives "212345678".
            activity.debitPasswordEdit.setCalcFactor("2" + activity.cardNo.replace(" ", ""));
            activity.debitCardPassword = activity.debitPasswordEdit.getEncryptedValue(textJson);
        }

        // goToVerifySms runs whatever appVersion holds. When it is neither "1" nor "0", nothing is
        // encrypted first.
        activity.goToVerifySms();
    }
}
