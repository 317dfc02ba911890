/*
 * Authenticates the connected terminal with a random value from the caller and reports the
 * device's authentication output with its serial number. After the Bluetooth check and input
 * validation, the hex random string is packed into BCD and sent to the security module. The device
 * info on the outer object is then refreshed, and the output is returned as hex. Any exception
 * becomes an UNKNOWN error report.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.AuthorizeDeviceResponse;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.util.ISOUtils;

class NewlandMe30Pos$49 implements Runnable {
    final /* synthetic */ String val$authRandom;
    final /* synthetic */ NewlandMe30Pos this$0;

    NewlandMe30Pos$49(NewlandMe30Pos this$0, String str) {
        this.this$0 = this$0;
        this.val$authRandom = str;
    }

    public void run() {
        try {
            if (!this.this$0.checkBTState()) {
                this.this$0.onNoDeviceDetected();
            } else {
                SecurityModule securityModule = (SecurityModule) this.this$0.device.getStandardModule(ModuleType.COMMON_SECURITY);
                // Null and empty input are both rejected here, before anything is sent to the
                // device, and no result callback follows.
                if (this.val$authRandom == null || "".equals(this.val$authRandom)) {
                    this.this$0.onError(UMSSwipeBasic.ErrorCode.INPUT_INVALID, "认证设备，传入的认证随机数为空");
                } else {
                    AuthorizeDeviceResponse authorizeDeviceResponse = securityModule.authorizeDevice(ISOUtils.str2bcd(this.val$authRandom, true));
                    ISOUtils.hexString(authorizeDeviceResponse.getAdditionData());
                    // The CSN reported next is read from the shared deviceInfo field right after
                    // this refresh, so the two calls must stay in this order.
                    this.this$0.initDeviceInfo();
                    this.this$0.onReturnAuthenticateDeviceResult(this.this$0.bytes2HexString(authorizeDeviceResponse.getAuthOutputData()), this.this$0.deviceInfo.getCsn());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.this$0.onError(UMSSwipeBasic.ErrorCode.UNKNOWN, "认证设备出错");
        }
    }
}
