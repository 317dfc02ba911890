package com.chinaums.activity;

import android.text.TextUtils;

import com.chinaums.thirdbiz.quickpay.response.ErrorResult;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

final class NewCardPayPrepareCallback
  implements IUpdateData
{
  final ActivityNewCardPayConfirm confirmActivity;

  NewCardPayPrepareCallback(ActivityNewCardPayConfirm confirmActivity)
  {
    this.confirmActivity = confirmActivity;
  }

  /**
   * A request failure takes the same path as a rejected response: clearPasswordInputs, then
   * showPayFailDialog with the message.
   */
  public final void handleErrorData(String errorMsg)
  {
    ActivityNewCardPayConfirm.clearPasswordInputs(this.confirmActivity);
    ActivityNewCardPayConfirm.showPayFailDialog(this.confirmActivity, this.confirmActivity, errorMsg);
  }

  public final void updateUi(Object data)
  {
    String str = BasicActivity.parseEncryptedJson(data);
    de.akquinet.android.androlog.Log.d("textJson======PayPrepare======>" + str);
    ErrorResult result = new ErrorResult();
    result.parseJson(str);
    // Only errCode "0000" continues with requestPreparePay; an empty or other code shows errInfo
    // after clearPasswordInputs.
    if ((!TextUtils.isEmpty(result.errCode)) && (result.errCode.equals("0000")))
    {
      ActivityNewCardPayConfirm.requestPreparePay(this.confirmActivity);
      return;
    }
    ActivityNewCardPayConfirm.clearPasswordInputs(this.confirmActivity);
    ActivityNewCardPayConfirm.showPayFailDialog(this.confirmActivity, this.confirmActivity, result.errInfo);
  }
}
