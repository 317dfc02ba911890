/*
 * Ends ActivityBoxPay once the payment reply arrives. It dismisses the progress dialog and returns
 * the reply, with transId, to the caller as RESULT_OK.
 */
package com.welbera.chinaums.user;

import android.app.Activity;
import android.content.Intent;

import com.welbera.chinaums.common.callback.ICallBack;

class BoxPayResponseCallback implements ICallBack {

    final ActivityBoxPay activity;

    BoxPayResponseCallback(ActivityBoxPay a){
        activity = a;
    }

    @Override
    public void handleData(byte[] res) {
        activity.progressDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("response", res);
        // The reply goes back twice: raw bytes under response, and text decoded with the platform
        // default charset under resdata.
        intent.putExtra("resdata", new String(res));
        intent.putExtra("webpath", activity.transId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        activity.resetPasswordInput();
    }
}
