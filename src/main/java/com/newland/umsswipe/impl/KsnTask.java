/*
 * After a Bluetooth check, reads the device info from the security module and stores it on the
 * owner. It then reports the CSN and the track, PBOC and PIN KSNs in a Hashtable through
 * onReturnKsn.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.SecurityModule;

import java.util.Hashtable;

class KsnTask implements Runnable {
  final NewlandMe30Pos outer;

  KsnTask(NewlandMe30Pos pos) {
    this.outer = pos;
  }

  public void run() {
    try {
      if(!this.outer.checkBTState()) {
        this.outer.onNoDeviceDetected();
      } else {
        SecurityModule securityModule = (SecurityModule)this.outer.device.getStandardModule(ModuleType.COMMON_SECURITY);
        Hashtable hash = new Hashtable();
        // Hashtable refuses null values, so a missing KSN or CSN makes put throw and the request
        // ends in the communication-error callback instead of a partial result.
        this.outer.deviceInfo = securityModule.getDeviceInfo();
        hash.put(NewlandMe30Pos.KSN_KEY.device_id.getValue(), this.outer.deviceInfo.getCsn());
        hash.put(NewlandMe30Pos.KSN_KEY.trackKsn.getValue(), this.outer.deviceInfo.getTrackKsn());
        hash.put(NewlandMe30Pos.KSN_KEY.pbocKsn.getValue(), this.outer.deviceInfo.getPbocKsn());
        hash.put(NewlandMe30Pos.KSN_KEY.pinKsn.getValue(), this.outer.deviceInfo.getPinKsn());
        this.outer.onReturnKsn(hash);
      }
    } catch (Exception error) {
      error.printStackTrace();
      this.outer.onError(ErrorCode.COMM_ERROR, "获取KSN失败");
    }

  }
}
