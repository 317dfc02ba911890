/*
 * Handles a transfer outcome on the confirm screen, parsed as an AcctTransactionQuery after
 * parseEncryptedJson. Only error code "0000" counts as success: the server's errInfo is shown,
 * RESULT_OK with an empty intent is set, and mActivity finishes.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.content.Intent;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.AcctTransactionQuery;

class VATransferConfirmResultCallback implements IUpdateData
{
  final ActivityVATransferConfirm activity;

  VATransferConfirmResultCallback(ActivityVATransferConfirm A){
    activity = A;
  }
  
  @Override
  public void handleErrorData(String errMsg)
  {
    EventReporter.onEvent(activity, "transfer_failed");
    activity.showToast(errMsg);
	// Clearing the password and dynamic code makes the user enter both again before a retry.
	activity.clearPwdAndDyn();
  }

  @Override
  public void updateUi(Object result)
  {
    String respXml = ActivityVATransferConfirm.parseEncryptedJson(result);

    AcctTransactionQuery response = new AcctTransactionQuery();
    response.parseJson(respXml);

    // Checking emptiness first keeps a null errCode away from equals.
    if (!Common.isNullOrEmpty(response.errCode) && response.errCode.equals("0000")) {
      activity.showToast(response.errInfo);
      EventReporter.onEvent(activity, "transfer_success");
      Intent intent = new Intent();
      activity.setResult(Activity.RESULT_OK, intent);
      activity.mActivity.finish();
    }
    else {
      activity.showToast(response.errInfo);
	  activity.clearPwdAndDyn();
      EventReporter.onEvent(activity, "transfer_failed");
    }
  }
}
