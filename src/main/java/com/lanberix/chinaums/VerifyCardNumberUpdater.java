/*
 * Handles the result of checking that a user name matches a card number. Server messages and
 * errors appear in a dialog. A non-null result is decrypted to JSON and shown in the name view.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.util.LogUtil;

class VerifyCardNumberUpdater implements IUpdateData2 {
    final TestActivityUserTokenInterface activity;

    VerifyCardNumberUpdater(TestActivityUserTokenInterface activity) {
        this.activity = activity;
    }

    @Override
    public void updateMessage(String msg, String status) {
        activity.showDialog(msg);
    }

    @Override
    public void handleErrorData(String s) {
        activity.showDialog(s);
    }

    @Override
    public void updateUi(Object obj) {
        try {
            if (obj != null) {
                String s = TestActivityUserTokenInterface.parseEncryptedJson(obj);
                LogUtil.log("textJson =" + s);
                activity.nameView.setText(s);
            } else {
                // A null result is treated as a failed check and reported through the same dialog
                // path as server errors.
                handleErrorData("\u6821\u9a8c\u7528\u6237\u540d\u5361\u53f7\u5339\u914d\u5931\u8d25!");
            }
        } catch (Exception exception) {
            // Decryption or view exceptions are only logged, so the name view keeps its previous
            // text.
            LogUtil.log("Load dataFunction Exception = " + exception.toString());
        }
    }
}
