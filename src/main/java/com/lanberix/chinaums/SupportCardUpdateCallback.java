/*
 * Loads the list of supported banks. The reply is decoded and checked for errorCode "0000", then
 * passed through the activity's adjustSupportList. The result is shown in mListView through a new
 * SupportCardAdapter. Both failure paths log get_supportcard_list_failed.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.SupportCardListResponse;

import java.util.ArrayList;

class SupportCardUpdateCallback
implements IUpdateData
{
  final MySupportCardActivity activity;

  SupportCardUpdateCallback(MySupportCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleErrorData(String message)
  {
    EventReporter.onEvent(this.activity, "get_supportcard_list_failed");
    this.activity.showToast(message);
  }

  @Override
  public void updateUi(Object result)
  {
    String json = MySupportCardActivity.parseEncryptedJson(result);
    SupportCardListResponse supportCardListResponse = new SupportCardListResponse();
    supportCardListResponse.parseSupportCards(json);
    // A missing errorCode is handled like any non-"0000" code: the event is logged and errorInfo
    // is shown.
    if ((TextUtils.isEmpty(supportCardListResponse.errorCode)) || (!supportCardListResponse.errorCode.equals("0000")))
    {
      EventReporter.onEvent(this.activity, "get_supportcard_list_failed");
      this.activity.showToast(supportCardListResponse.errorInfo);
      return;
    }
    ArrayList list = this.activity.adjustSupportList(supportCardListResponse.supportBanks);
    // A null or empty adjusted list shows a fixed string resource and leaves mListView's current
    // adapter in place.
    if ((list == null) || (list.size() <= 0))
    {
      this.activity.showToast(2131165398);
      return;
    }
    SupportCardAdapter adapter = new SupportCardAdapter(this.activity, this.activity, list);
    this.activity.mListView.setAdapter(adapter);
  }
}
