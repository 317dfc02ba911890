package com.chinaums.activity;

import android.content.Intent;

import com.welbera.chinaums.common.callback.ICallBack;

final class QuickPayConfirmResultCallback
  implements ICallBack
{
  final ActivityQuickPayConfirm confirmActivity;

  QuickPayConfirmResultCallback(ActivityQuickPayConfirm paramActivityQuickPayConfirm)
  {
    this.confirmActivity = paramActivityQuickPayConfirm;
  }

  /**
   * Hands the final response back: raw bytes, default-charset text and the data's first item as
   * webpath under result code 502, then finishes.
   */
  public final void handleData(byte[] paramArrayOfByte)
  {
    this.confirmActivity.progressDialog.dismiss();
    Intent localIntent = new Intent();
    localIntent.putExtra("response", paramArrayOfByte);
    localIntent.putExtra("resdata", new String(paramArrayOfByte));
    de.akquinet.android.androlog.Log.d("ActivityQuickPayConfirm====resdata====>" + new String(paramArrayOfByte));
    localIntent.putExtra("webpath", this.confirmActivity.firstDataItem);
    this.confirmActivity.setResult(502, localIntent);
    ActivityQuickPayConfirm.clearPassword(this.confirmActivity);
    this.confirmActivity.finish();
  }
}
