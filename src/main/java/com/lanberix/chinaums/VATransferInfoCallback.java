/*
 * Handles the reply that precedes a transfer on the transfer screen: its value becomes encryptKey,
 * then sendTransfer sends the request; a failure shows the message and backs out.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class VATransferInfoCallback implements IUpdateData
{
  final ActivityVATransfer activity;

  VATransferInfoCallback(ActivityVATransfer A){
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
    activity.encryptKey = info.value;

    // 向服务器发送请求信息
    activity.sendTransfer();
  }
}
