/*
 * Decodes the audit reply with the page's parseEncryptedJson and maps auditStatus "0", "1" and "2"
 * to three labels, with any other value shown as "未认证". It then sets the arrow's visibility from
 * the label text alone. A failed request and a reply whose code is not "0000" both log a failure
 * event and show "状态未知".
 */
package com.lanberix.chinaums;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.user.response.AuditResponse;

/**
 * Shows the real-name audit status on the page and mirrors it in UserInfo.IDCARDSTAT.
 */
class AccountInfoUpdateCallback
implements IUpdateData
{
  final AccountInfoPage page;

  AccountInfoUpdateCallback(AccountInfoPage page)
  {
    this.page = page;
  }

  @Override
  public void handleErrorData(String message)
  {
    EventReporter.onEvent(this.page, "RealNameGetResult_failed");
    this.page.showToast(message);
    this.page.idCardState.setText("状态未知");
    // isFaliRequest stays true whenever the status could not be read; only code "0000" clears it.
    this.page.isFaliRequest = true;
  }

  @Override
  public void updateUi(Object result)
  {
    String json = AccountInfoPage.parseEncryptedJson(result);
    AuditResponse auditResponse = new AuditResponse();
    auditResponse.parse(json);
    // Only errCode "0000" means the status was read. Any other code falls through to the failure
    // branch, which shows errInfo prefixed with "Failed:".
    if (auditResponse.errCode.equals("0000"))
    {
      EventReporter.onEvent(this.page, "RealNameGetResult_success");
      if (auditResponse.auditStatus.equals("0"))
      {
        UserInfo.IDCARDSTAT = "0";
        this.page.idCardState.setText("审核中");
      }
      else if (auditResponse.auditStatus.equals("1"))
      {
        UserInfo.IDCARDSTAT = "1";
        this.page.idCardState.setText("已认证");
      }
      else if (auditResponse.auditStatus.equals("2"))
      {
        UserInfo.IDCARDSTAT = "2";
        this.page.idCardState.setText("审核未通过");
        // failReason is written only when it is non-empty, so a rejection that arrives without a
        // reason leaves the page's earlier failReason in place.
        if ((auditResponse.failReason != null) && (!auditResponse.failReason.equals(""))) {
          this.page.failReason = auditResponse.failReason;
        }
      }
      else
      {
        // An audit status other than "0", "1" or "2" sets IDCARDSTAT to an empty string and is
        // labelled as not verified.
        UserInfo.IDCARDSTAT = "";
        this.page.idCardState.setText("未认证");
      }
      this.page.isFaliRequest = false;
    }
    else
    {
      EventReporter.onEvent(this.page, "RealNameGetResult_failed");
      this.page.idCardState.setText("状态未知");
      this.page.isFaliRequest = true;
      this.page.showToast("Failed:" + auditResponse.errInfo);
    }
    // The arrow is shown only while the user can still submit real-name data
    if ((!this.page.idCardState.getText().equals("未认证")) && (!this.page.idCardState.getText().equals("审核未通过"))) {
      // The check compares label text, so renaming any label above changes when the arrow shows.
      // "状态未知", "审核中" and "已认证" all take this branch.
      this.page.idCardArrow.setVisibility(8);
    } else {
      this.page.idCardArrow.setVisibility(0);
    }
  }
}
