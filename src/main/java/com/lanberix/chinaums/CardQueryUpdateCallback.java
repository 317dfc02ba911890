/*
 * Checks a card query reply parsed as an ErrorResponse. Only errCode "0000" lets the activity
 * continue through submitCardQuery; any other code shows errInfo in a toast.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ErrorResponse;

class CardQueryUpdateCallback
implements IUpdateData
{
  final MyCardVerifyCodeActivity activity;

  CardQueryUpdateCallback(MyCardVerifyCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleErrorData(String message)
  {
    // A request error only shows its message, and no retry or further call is made from here.
    this.activity.showToast(message);
  }

  @Override
  public void updateUi(Object result)
  {
    String json = MyCardVerifyCodeActivity.parseEncryptedJson(result);
    ErrorResponse errorResponse = new ErrorResponse();
    errorResponse.parseJson(json);
    if (errorResponse.errCode.equals("0000"))
    {
      this.activity.submitCardQuery();
      return;
    }
    this.activity.showToast(errorResponse.errInfo);
  }
}
