/*
 * Handles the outcome of a transfer submitted from the confirm screen, parsed as a SimpleResponse.
 * Error code "0000" reports success and closes with RESULT_OK; anything else, or a failed request,
 * logs transfer_failed and clears the password and dynamic code inputs.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.content.Intent;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.SimpleResponse;

class VATransferConfirmBwResultCallback implements IUpdateData
{
  final ActivityVATransferConfirm activity;

  VATransferConfirmBwResultCallback(ActivityVATransferConfirm A){
    activity = A;
  }
  
  @Override
  public void handleErrorData(String errMsg)
  {
    EventReporter.onEvent(activity, "transfer_failed");
    activity.showToast(errMsg);
	activity.clearPwdAndDyn();
  }

  @Override
  public void updateUi(Object result)
  {
    String respXml = ActivityVATransferConfirm.parseEncryptedJson(result);

    SimpleResponse response = new SimpleResponse();
    response.parseJson(respXml);

    // The empty check keeps a null errCode from reaching equals.
    if (!Common.isNullOrEmpty(response.errCode) && response.errCode.equals("0000")) {
      activity.showToast(response.errInfo);
      EventReporter.onEvent(activity, "transfer_success");
      Intent intent = new Intent();
      // The result is set before mActivity is finished so the caller receives RESULT_OK.
      activity.setResult(Activity.RESULT_OK, intent);
      activity.mActivity.finish();
    }
    else {
      EventReporter.onEvent(activity, "transfer_failed");
      activity.showToast(response.errInfo);
	  activity.clearPwdAndDyn();
    }
  }
}
