/*
 * Handles the final pay reply: errCode "0000" opens the activity's confirm dialog; any other code,
 * an empty one included, or an error callback releases the keyboards and shows the error text in a
 * message dialog.
 */
package com.chinaums.activity;

import android.text.TextUtils;

import com.chinaums.thirdbiz.quickpay.response.ErrorResult;
import com.welbera.chinaums.common.callback.IUpdateData;

class NewCardPayRealUpdater implements IUpdateData {
    final ActivityNewCardPayConfirm activity;

    NewCardPayRealUpdater(ActivityNewCardPayConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String error) {
        activity.releaseKeyboards();
        activity.showMessageDialog(activity, error);
    }

    @Override
    public void updateUi(Object data) {
        String textJson =
                ActivityNewCardPayConfirm.parseEncryptedJson(data);

        // Only a fixed marker is logged here, not the reply body.
        de.akquinet.android.androlog.a.b("textJson=======PayReal=====> received");

        ErrorResult result = new ErrorResult();
        result.parseJson(textJson);
        String error = null;
        if ((!TextUtils.isEmpty(result.errCode))
                && result.errCode.equals("0000")) {
            activity.showConfirmDialog(activity);

        } else {
            activity.releaseKeyboards();
            error = result.errInfo;
            activity.showMessageDialog(activity, error);
        }
    }
}
