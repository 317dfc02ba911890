/*
 * Prepares the encrypted password for the unbind request. It reads a length-prefixed UTF-8 string
 * from the buffer, parses it, stores and logs the value as pendingLabel, and uses it to encrypt
 * the password into payType. It then submits the unbind.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class UnbindSessionUpdater implements IUpdateData {
    final POSPassportUnBindActivity activity;

    UnbindSessionUpdater(POSPassportUnBindActivity unbindActivity) {
        activity = unbindActivity;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        activity.showToast(errorMsg);
    }

    @Override
    public void updateUi(Object data) {
        // The data object must be a ByteBuffer, or this cast throws.
        byte[] respDataBytes = ByteUtils.readLengthPrefixed((ByteBuffer) data);
        String respString = null;
        try {
            respString = new String(respDataBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        ResultInfo timeStampResult = ResponseParser.parseResultInfo(respString);
        activity.pendingLabel = timeStampResult.value;
        LogUtil.log("timeStamp=" + activity.pendingLabel);

        // The factor is "2" followed by allPayLabel, so an allPayLabel of "1234" gives "21234".
        activity.passwordEdit.setCalcFactor("2" + activity.allPayLabel);
        activity.payType = activity.passwordEdit.getEncryptedValue(
                activity.pendingLabel);

        // payType is set just above, so submitUnbind runs with the freshly encrypted value.
        activity.submitUnbind();
    }
}
