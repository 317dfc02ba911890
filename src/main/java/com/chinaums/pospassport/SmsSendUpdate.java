/*
 * After a successful SMS-code request, starts the send button's countdown, linked to the code
 * input, and tells the user to check their messages. Errors are shown in a dialog rather than a
 * toast.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class SmsSendUpdate implements IUpdateData 

{
  final POSPassportBindCreditCard net;
  
  SmsSendUpdate(POSPassportBindCreditCard net)
  {
    this.net = net;
  }
  
  public void handleErrorData(String errors)
  {
	  net.showDialog(errors);
  }
  
  public void updateUi(Object responseData)
  {
    // Starts the send-button countdown for Common.second, tied to smsCodeInput.
    net.sendCodeButton.startCountdown(net, Common.second, net.smsCodeInput, null);
    net.showToast("请注意查收您的短信");  
  }
}
