/*
 * Handles the final payment reply. It dismisses the progress dialog, returns the reply bytes,
 * their text form and the first data item to the caller with RESULT_OK, clears the password inputs
 * and closes the screen.
 */
package com.chinaums.activity;

import android.app.Activity;
import android.content.Intent;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.ui.BasicActivity;

final class NewCardPayResultCallBack implements ICallBack
{
  final ActivityNewCardPayConfirm activity;

  NewCardPayResultCallBack(ActivityNewCardPayConfirm activity)
  {
    this.activity = activity;
  }

  public final void handleData(byte[] data)
  {
	  this.activity.progressDialog.dismiss();

    // Resets a flag that is shared across all BasicActivity instances.
    BasicActivity.isKeepOriginal = false;
    Intent intent = new Intent();
    intent.putExtra("response", data);
    // The text copy is decoded with the platform default charset.
    intent.putExtra("resdata", new String(data));
      intent.putExtra("webpath", this.activity.firstData);
    this.activity.setResult(Activity.RESULT_OK, intent);
    // The passwords are cleared before finish, so the inputs never outlive a completed payment.
    ActivityNewCardPayConfirm.clearPasswordInputs(this.activity);
    this.activity.finish();
  }
}
