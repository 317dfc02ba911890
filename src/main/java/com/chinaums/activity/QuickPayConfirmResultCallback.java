package com.chinaums.activity;

import android.content.Intent;

import com.welbera.chinaums.common.callback.ICallBack;

final class QuickPayConfirmResultCallback
  implements ICallBack
{
  final ActivityQuickPayConfirm confirmActivity;

  QuickPayConfirmResultCallback(ActivityQuickPayConfirm confirmActivity)
  {
    this.confirmActivity = confirmActivity;
  }

  /**
   * Hands the final response back: raw bytes, default-charset text and the data's first item as
   * webpath under result code 502, then finishes.
   */
  public final void handleData(byte[] data)
  {
    this.confirmActivity.progressDialog.dismiss();
    Intent intent = new Intent();
    intent.putExtra("response", data);
    intent.putExtra("resdata", new String(data));
    de.akquinet.android.androlog.Log.d("ActivityQuickPayConfirm====resdata====>" + new String(data));
    intent.putExtra("webpath", this.confirmActivity.firstDataItem);
    this.confirmActivity.setResult(502, intent);
    ActivityQuickPayConfirm.clearPassword(this.confirmActivity);
    this.confirmActivity.finish();
  }
}
