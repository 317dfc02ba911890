/*
 * Handles the reply that precedes a transfer or cash-out request on the confirm screen; its
 * updateUi is what starts that request.
 */
package com.lanberix.chinaums;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Stores the server value as timeStamp, then submits the request chosen by transferType. If this
 * step fails, the screen is left.
 */
class VATransferConfirmInfoCallback implements IUpdateData
{
  final ActivityVATransferConfirm activity;

  VATransferConfirmInfoCallback(ActivityVATransferConfirm A){
    activity = A;
  }
  
  @Override
  public void handleErrorData(String errMsg)
  {
    activity.showToast(errMsg);
    activity.onBackPressed();
  }

  @Override
  public void updateUi(Object result)
  {
    // 解析数据
    byte[] _data = ByteUtils.readLengthPrefixed((ByteBuffer)result);
    String json = null;
    try {
      json = new String(_data, "UTF-8");
    } catch (UnsupportedEncodingException e) {
    }
    ResultInfo info = ResponseParser.parseTimestamp(json);
    activity.timeStamp = info.value;

    // 向服务器发送请求信息
    if (activity.transferType == 0) {
      EventReporter.onEvent(activity, "transfer");
      activity.transferAccount(); // 发起转账请求
    }
    else if (activity.transferType == 1) {
      EventReporter.onEvent(activity, "transfer");
      activity.cashout(); // 发起取款请求
    }
  }
}
