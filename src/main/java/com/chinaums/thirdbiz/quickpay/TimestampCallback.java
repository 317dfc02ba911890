/*
 * Handles the server timestamp reply that comes before payment. The timestamp is used to encrypt
 * the entered pay password onto the dialog. Then pay method "02" goes to the prepare-pay request
 * and any other method goes straight to the real pay request.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.user.manager.UserResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

final class TimestampCallback implements IUpdateData {
    
    final ActivityPayDialog dialog;
    
    TimestampCallback(final ActivityPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void handleErrorData(String errorData) {
        dialog.showToast(errorData);
    }
    
    @Override
    public void updateUi(Object responseData) {
        // responseData must be a ByteBuffer holding a length-prefixed body; any other type fails
        // with ClassCastException.
        byte[] b = ByteUtils.readLengthPrefixed((ByteBuffer) responseData);
        String data = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            data = new String(b, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String 
            timestamp = UserResponseParser.parseTimeStamp(data).timestamp;
        // payPassword (the encrypted pay password, sent by requestRealPay) is set before either flow starts.
        dialog.payPassword = dialog.passwordInput.encrypt(timestamp);
        
        if ("02".equals(dialog.payMethod)) {
            ActivityPayDialog.requestPreparePay(dialog);
        } else {
            ActivityPayDialog.requestRealPay(dialog);
        }
    }
}
