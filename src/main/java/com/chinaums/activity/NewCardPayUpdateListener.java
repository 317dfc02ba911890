package com.chinaums.activity;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponsePublicParse;

final class NewCardPayUpdateListener
  implements IUpdateData
{
  final ActivityNewCardPayConfirm activity;

  NewCardPayUpdateListener(ActivityNewCardPayConfirm paramActivityNewCardPayConfirm)
  {
    this.activity = paramActivityNewCardPayConfirm;
  }

  /**
   * Errors are only shown as a toast, and the screen stays open.
   */
  public final void handleErrorData(String paramString)
  {
	  this.activity.showToast(paramString);
  }

  /**
   * Only errCode "0000" counts as success, which clears the secure inputs. Any other code shows
   * errInfo when it is non-empty and otherwise does nothing.
   */
  public final void updateUi(Object paramObject)
  {
    String str = BasicActivity.parseEncryptedJson(paramObject);
    de.akquinet.android.androlog.Log.d("llf===========>" + str);
    ResponsePublicParse localResponsePublicParse = new ResponsePublicParse();
    localResponsePublicParse.paramJson(str);
    if (localResponsePublicParse.errCode.equals("0000"))
    {
      ActivityNewCardPayConfirm.startDynamicEnginePay(this.activity);
      return;
    }
    if (!TextUtils.isEmpty(localResponsePublicParse.errInfo))
    {
    	this.activity.showToast(localResponsePublicParse.errInfo);
      return;
    }
  }
}
