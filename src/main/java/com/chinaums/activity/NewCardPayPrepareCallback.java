package com.chinaums.activity;

import android.text.TextUtils;

import com.chinaums.thirdbiz.quickpay.response.ErrorResult;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

final class NewCardPayPrepareCallback
  implements IUpdateData
{
  final ActivityNewCardPayConfirm confirmActivity;

  NewCardPayPrepareCallback(ActivityNewCardPayConfirm paramActivityNewCardPayConfirm)
  {
    this.confirmActivity = paramActivityNewCardPayConfirm;
  }

  /**
   * A request failure takes the same path as a rejected response: clearPasswordInputs, then
   * showPayFailDialog with the message.
   */
  public final void handleErrorData(String paramString)
  {
    ActivityNewCardPayConfirm.clearPasswordInputs(this.confirmActivity);
    ActivityNewCardPayConfirm.showPayFailDialog(this.confirmActivity, this.confirmActivity, paramString);
  }

  public final void updateUi(Object paramObject)
  {
    String str = BasicActivity.parseEncryptedJson(paramObject);
    de.akquinet.android.androlog.Log.d("textJson======PayPrepare======>" + str);
    ErrorResult localErrorInfo = new ErrorResult();
    localErrorInfo.parseJson(str);
    // Only errCode "0000" continues with requestPreparePay; an empty or other code shows errInfo
    // after clearPasswordInputs.
    if ((!TextUtils.isEmpty(localErrorInfo.errCode)) && (localErrorInfo.errCode.equals("0000")))
    {
      ActivityNewCardPayConfirm.requestPreparePay(this.confirmActivity);
      return;
    }
    ActivityNewCardPayConfirm.clearPasswordInputs(this.confirmActivity);
    ActivityNewCardPayConfirm.showPayFailDialog(this.confirmActivity, this.confirmActivity, localErrorInfo.errInfo);
  }
}
