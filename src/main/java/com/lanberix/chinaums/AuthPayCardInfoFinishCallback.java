/*
 * Ends the card payment screen when the final reply arrives, handing the reply and order number
 * back to the caller.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.content.Intent;

import com.welbera.chinaums.common.callback.ICallBack;

class AuthPayCardInfoFinishCallback implements ICallBack
{
  final AuthPayCardInfoActivity activity;

  AuthPayCardInfoFinishCallback(AuthPayCardInfoActivity A){
    activity = A;
  }

  @Override
  public void handleData(byte[] data)
  {
    activity.progressDialog.dismiss();

    // 返回当前页面，并将结果返回
    Intent intent = new Intent();
    intent.putExtra("response", data);
    intent.putExtra("resdata", new String(data));
    intent.putExtra("webpath", activity.orderNo);

    // setResult must come before finish for the caller to receive this intent.
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
    activity.clearSecureInputs();
  }
}
