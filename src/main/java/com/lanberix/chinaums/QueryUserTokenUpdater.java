/*
 * Handles the result of a user-token query. Failures show a dialog and record a
 * RequestGetUserToken_failed analytics event. A non-null result is decrypted to JSON and shown in
 * the name view.
 */
package com.lanberix.chinaums;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.util.LogUtil;

class QueryUserTokenUpdater implements IUpdateData2 {
    final TestActivityUserTokenInterface activity;

    QueryUserTokenUpdater(TestActivityUserTokenInterface activity) {
        this.activity = activity;
    }

    @Override
    public void updateMessage(String msg, String status) {
        activity.showDialog(msg);
        EventReporter.onEvent(activity, "RequestGetUserToken_failed");
    }

    @Override
    public void handleErrorData(String s) {
        activity.showDialog(s);
        EventReporter.onEvent(activity, "RequestGetUserToken_failed");
    }

    @Override
    public void updateUi(Object obj) {
        try {
            if (obj != null) {
                String s = TestActivityUserTokenInterface.parseEncryptedJson(obj);
                LogUtil.log("textJson =" + s);
                activity.nameView.setText(s);
            } else {
                // For a null result, handleErrorData shows the dialog and records the event, and
                // the next line then records the same event again.
                handleErrorData("\u67e5\u8be2\u7528\u6237\u4ee4\u724c\u5931\u8d25!");
                EventReporter.onEvent(activity, "RequestGetUserToken_failed");
            }
        } catch (Exception exception) {
            // Any exception from decryption or the view update is logged and otherwise ignored.
            LogUtil.log("Load dataFunction Exception = " + exception.toString());
        }
    }
}
