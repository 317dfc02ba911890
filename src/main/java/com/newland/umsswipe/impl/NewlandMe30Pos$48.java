/*
 * Reads the terminal's device information from its security module and reports its serial number
 * and three key serial numbers to the caller as a map. The fetched info is also stored in the
 * outer object's deviceInfo field, where later calls on that object can read it. A failed
 * Bluetooth check ends with onNoDeviceDetected. Any exception ends with a COMM_ERROR report.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.SecurityModule;

import java.util.Hashtable;

class NewlandMe30Pos$48 implements Runnable {
    final /* synthetic */ NewlandMe30Pos this$0;

    NewlandMe30Pos$48(NewlandMe30Pos this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        try {
            if (!this.this$0.checkBTState()) {
                this.this$0.onNoDeviceDetected();
                return;
            }
            Hashtable<String, String> ksnMap = new Hashtable();
            // Hashtable.put rejects null values, so a missing CSN or KSN throws and ends in the
            // catch, which reports onError instead of onReturnKsn.
            this.this$0.deviceInfo = ((SecurityModule) this.this$0.device.getStandardModule(ModuleType.COMMON_SECURITY)).getDeviceInfo();
            // Each entry is keyed by the string value of a KSN_KEY constant, so consumers look
            // fields up by those strings.
            ksnMap.put(NewlandMe30Pos.KSN_KEY.device_id.getValue(), this.this$0.deviceInfo.getCsn());
            ksnMap.put(NewlandMe30Pos.KSN_KEY.trackKsn.getValue(), this.this$0.deviceInfo.getTrackKsn());
            ksnMap.put(NewlandMe30Pos.KSN_KEY.pbocKsn.getValue(), this.this$0.deviceInfo.getPbocKsn());
            ksnMap.put(NewlandMe30Pos.KSN_KEY.pinKsn.getValue(), this.this$0.deviceInfo.getPinKsn());
            this.this$0.onReturnKsn(ksnMap);
        } catch (Exception e) {
            e.printStackTrace();
            this.this$0.onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "获取KSN失败");
        }
    }
}
