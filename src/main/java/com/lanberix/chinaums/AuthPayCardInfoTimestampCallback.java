package com.lanberix.chinaums;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Gets a server value, encrypts the card password and CVN2 with it, then submits the payment. Both
 * encrypt calls need timestamp, so it must be set first.
 */
class AuthPayCardInfoTimestampCallback implements IUpdateData
{
  final AuthPayCardInfoActivity activity;

  AuthPayCardInfoTimestampCallback(AuthPayCardInfoActivity A){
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
    byte[] data = ByteUtils.readLengthPrefixed((ByteBuffer)result);
    String json = null;
    try {
      // UTF-8 is always supported in Java, so this catch is never reached.
      json = new String(data, "UTF-8");
    } catch (UnsupportedEncodingException e) {
    }
    ResultInfo info = ResponseParser.parseTimestamp(json);
    activity.timestamp = info.value;
    LogUtil.log("timeStamp=" + activity.timestamp);

    // 将随机数字加密成银行卡所需的密码串
    activity.passwordEdit.setCalcFactor("1");
    activity.password = activity.passwordEdit.getEncryptedValue(activity.timestamp);

    activity.cvnEdit.setCalcFactor("0");
    activity.cvn2 = activity.cvnEdit.getEncryptedValue(activity.timestamp);

    // 向服务器提交支付请求
    activity.submitPayment();
  }
}
