/*
 * Handles the result of changing the card's mobile number on ActivityQuickPayVerifyInfo. On
 * errCode "0000" it records the new phone in AccountPayFragment's static fields and returns it as
 * "mobile" with result code 101 when mPageFrom is set, then finishes. Otherwise it shows errInfo
 * if there is any. The password is cleared after every response, but not after a request error.
 */
package com.chinaums.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinaums.fragments.AccountPayFragment;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseModifyCardMobileNo;

final class QuickPayVerifyMobileCallback
  implements IUpdateData
{
  final ActivityQuickPayVerifyInfo verifyActivity;

  QuickPayVerifyMobileCallback(ActivityQuickPayVerifyInfo verifyActivity)
  {
    this.verifyActivity = verifyActivity;
  }

  public final void handleErrorData(String errorMsg)
  {
    this.verifyActivity.showToast(errorMsg);
  }

  public final void updateUi(Object data)
  {
    String str = BasicActivity.parseEncryptedJson(data);
    ResponseModifyCardMobileNo response = new ResponseModifyCardMobileNo();
    response.paramJson(str);
    if ((!TextUtils.isEmpty(response.errCode)) && (response.errCode.equals("0000")))
    {
      // These are static fields of AccountPayFragment, so the values outlive this activity.
      AccountPayFragment.needsRefresh = false;
      AccountPayFragment.pendingCardPhone = this.verifyActivity.phoneNumEdit.getText().toString().trim();
      Bundle bundle = new Bundle();
      bundle.putString("mobile", AccountPayFragment.pendingCardPhone);
      // Without mPageFrom no result is set, so the caller sees Android's default RESULT_CANCELED.
      if (!TextUtils.isEmpty(this.verifyActivity.mPageFrom))
      {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        this.verifyActivity.setResult(101, intent);
      }
      this.verifyActivity.finish();
    }
    else if (!TextUtils.isEmpty(response.errInfo))
    {
      this.verifyActivity.showToast(response.errInfo);
    }
    // This runs on success after finish as well as on failure, so the password field is cleared in
    // both cases.
    ActivityQuickPayVerifyInfo.clearPassword(this.verifyActivity);
  }
}
