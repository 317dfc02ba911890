/*
 * Handles the result of a card-bin query on the user-token test activity. Server messages and
 * errors appear in a dialog. A non-null result is decrypted to JSON text and written into the name
 * view.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.util.LogUtil;

class CardBinUpdater implements IUpdateData2 {
    final TestActivityUserTokenInterface activity;

    CardBinUpdater(TestActivityUserTokenInterface activity) {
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
                // A null result counts as a failed query and is reported through the same dialog
                // path as server errors.
                handleErrorData("\u67e5\u8be2\u5361bin\u5931\u8d25!");
            }
        } catch (Exception exception) {
            // Decryption or view errors are only logged, so the name view keeps its previous text.
            LogUtil.log("Load dataFunction Exception = " + exception.toString());
        }
    }
}
