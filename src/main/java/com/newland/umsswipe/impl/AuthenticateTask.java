/*
 * Runs device authentication on a background thread. After a Bluetooth check, it sends the
 * caller's random value to the security module, calls initDeviceInfo on the owner, and reports the
 * authentication output as hex together with the owner's deviceInfo CSN.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.AuthorizeDeviceResponse;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.util.ISOUtils;

class AuthenticateTask implements Runnable {
  final NewlandMe30Pos outer;
  final String random;

  AuthenticateTask(NewlandMe30Pos pos, String s) {
    this.outer = pos;
    this.random = s;
  }

  public void run() {
    try {
      if(!this.outer.checkBTState()) {
        this.outer.onNoDeviceDetected();
      } else {
        SecurityModule securityModule = (SecurityModule)this.outer.device.getStandardModule(ModuleType.COMMON_SECURITY);
        // An absent or empty random value is reported as invalid input, and the device is not
        // touched.
        if(this.random != null && !"".equals(this.random)) {
          AuthorizeDeviceResponse response = securityModule.authorizeDevice(ISOUtils.str2bcd(this.random, true));
          ISOUtils.hexString(response.getAdditionData());
          this.outer.initDeviceInfo();
          this.outer.onReturnAuthenticateDeviceResult(this.outer.bytes2HexString(response.getAuthOutputData()), this.outer.deviceInfo.getCsn());
        } else {
          this.outer.onError(ErrorCode.INPUT_INVALID, "认证设备，传入的认证随机数为空");
        }
      }
    } catch (Exception error) {
      // Any failure, including one from the device calls, ends in a single unknown-error callback.
      error.printStackTrace();
      this.outer.onError(ErrorCode.UNKNOWN, "认证设备出错");
    }

  }
}
