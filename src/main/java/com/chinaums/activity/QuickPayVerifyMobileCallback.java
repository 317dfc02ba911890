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

  QuickPayVerifyMobileCallback(ActivityQuickPayVerifyInfo paramActivityQuickPayVerifyInfo)
  {
    this.verifyActivity = paramActivityQuickPayVerifyInfo;
  }

  public final void handleErrorData(String paramString)
  {
    this.verifyActivity.showToast(paramString);
  }

  public final void updateUi(Object paramObject)
  {
    String str = BasicActivity.parseEncryptedJson(paramObject);
    ResponseModifyCardMobileNo localResponseModifyCardMobileNo = new ResponseModifyCardMobileNo();
    localResponseModifyCardMobileNo.paramJson(str);
    // On errCode "0000" the trimmed phone input goes to AccountPayFragment.pendingCardPhone and
    // needsRefresh is cleared before finishing.
    if ((!TextUtils.isEmpty(localResponseModifyCardMobileNo.errCode)) && (localResponseModifyCardMobileNo.errCode.equals("0000")))
    {
      AccountPayFragment.needsRefresh = false;
      AccountPayFragment.pendingCardPhone = this.verifyActivity.phoneNumEdit.getText().toString().trim();
      Bundle localBundle = new Bundle();
      localBundle.putString("mobile", AccountPayFragment.pendingCardPhone);
      // Result 101 carrying the new mobile is set only when mPageFrom is non-empty; otherwise the
      // screen finishes without a result.
      if (!TextUtils.isEmpty(this.verifyActivity.mPageFrom))
      {
        Intent localIntent = new Intent();
        localIntent.putExtras(localBundle);
        this.verifyActivity.setResult(101, localIntent);
      }
      this.verifyActivity.finish();
    }
    else if (!TextUtils.isEmpty(localResponseModifyCardMobileNo.errInfo))
    {
      // A failure with empty errInfo shows nothing.
      this.verifyActivity.showToast(localResponseModifyCardMobileNo.errInfo);
    }
    // Runs on every path, including after finish() on success.
    ActivityQuickPayVerifyInfo.clearPassword(this.verifyActivity);
  }
}
