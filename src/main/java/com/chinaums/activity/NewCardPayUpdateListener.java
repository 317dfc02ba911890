/*
 * Handles a decrypted JSON reply on the new-card pay screen. Error code "0000" starts the
 * dynamic-engine payment. For any other code, the server's error text is shown if it is present.
 */
package com.chinaums.activity;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponsePublicParse;

final class NewCardPayUpdateListener
  implements IUpdateData
{
  final ActivityNewCardPayConfirm activity;

  NewCardPayUpdateListener(ActivityNewCardPayConfirm activity)
  {
    this.activity = activity;
  }

  public final void handleErrorData(String errorMsg)
  {
	  this.activity.showToast(errorMsg);
  }

  public final void updateUi(Object data)
  {
    // The reply is decrypted into JSON text before ResponsePublicParse reads errCode and errInfo
    // from it.
    String str = BasicActivity.parseEncryptedJson(data);
    de.akquinet.android.androlog.Log.d("llf===========>" + str);
    ResponsePublicParse response = new ResponsePublicParse();
    response.paramJson(str);
    if (response.errCode.equals("0000"))
    {
      ActivityNewCardPayConfirm.startDynamicEnginePay(this.activity);
      return;
    }
    // When the code is not "0000" and errInfo is empty, nothing is shown and the flow simply
    // stops.
    if (!TextUtils.isEmpty(response.errInfo))
    {
    	this.activity.showToast(response.errInfo);
      return;
    }
  }
}
