/*
 * Ends the pay screen with the payment response. It hides the progress dialog and returns the
 * response bytes, their text form and the web path to the calling activity as an OK result.
 */
package com.lanberix.chinaums.user.pay;

import android.app.Activity;
import android.content.Intent;

import com.welbera.chinaums.common.callback.ICallBack;

class PayResultCallback implements ICallBack {
    final ActivityAccountPay activity;

    PayResultCallback(ActivityAccountPay activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] result) {
        activity.progressdialog.dismiss();
        Intent payResult = new Intent();
        payResult.putExtra("response", result);
        payResult.putExtra("resdata", new String(result));
        payResult.putExtra("webpath", activity.webpathString);
        // The result is set before finish so the caller receives it. RESULT_OK is used whatever
        // the response contains.
        activity.setResult(Activity.RESULT_OK, payResult);
        activity.finish();
        activity.clearPasswordEd();
    }
}
