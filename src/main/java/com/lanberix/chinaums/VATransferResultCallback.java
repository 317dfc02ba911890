/*
 * Handles a transfer outcome on the transfer screen, parsed as an AcctTransactionQuery. Only error
 * code "0000" counts as success and finishes mActivity; other codes and failed requests show a
 * message and log transfer_failed, keeping the screen open.
 */
package com.lanberix.chinaums;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.AcctTransactionQuery;

class VATransferResultCallback implements IUpdateData
{
  final ActivityVATransfer activity;

  VATransferResultCallback(ActivityVATransfer A){
    activity = A;
  }
  
  @Override
  public void handleErrorData(String errMsg)
  {
    EventReporter.onEvent(activity, "transfer_failed");
    activity.showToast(errMsg);
  }

  @Override
  public void updateUi(Object result)
  {
    String respXml = ActivityVATransfer.parseEncryptedJson(result);

    AcctTransactionQuery response = new AcctTransactionQuery();
    response.parseJson(respXml);

    // The empty check keeps a null errCode from reaching equals.
    if (!Common.isNullOrEmpty(response.errCode) && response.errCode.equals("0000")) {
      activity.showToast(response.errInfo);
      EventReporter.onEvent(activity, "transfer_success");
      // Unlike the confirm screen, no setResult call precedes this finish.
      activity.mActivity.finish();
    }
    else {
      activity.showToast(response.errInfo);
      EventReporter.onEvent(activity, "transfer_failed");
    }
  }
}
