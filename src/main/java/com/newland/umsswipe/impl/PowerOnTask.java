/*
 * Powers on the IC card in slot IC1 and reports the answer-to-reset as a hex string through
 * onReturnPowerOnIccResult. Any failure reports false with empty values and length 0.
 */
package com.newland.umsswipe.impl;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.iccard.ICCardModule;
import com.newland.mtype.module.common.iccard.ICCardSlot;

class PowerOnTask implements Runnable {
  final NewlandMe30Pos outer;

  PowerOnTask(NewlandMe30Pos pos) {
    this.outer = pos;
  }

  public void run() {
    try {
      if(!this.outer.checkBTState()) {
        this.outer.onNoDeviceDetected();
      } else {
        ICCardModule icCardModule = (ICCardModule)this.outer.device.getStandardModule(ModuleType.COMMON_ICCARD);
        byte[] atr = icCardModule.powerOn(ICCardSlot.IC1, 0);
        String hexAtr = this.outer.bytes2HexString(atr);
        // The length passed is in hex characters, two per byte: a 10-byte ATR gives 20.
        this.outer.onReturnPowerOnIccResult(true, "FF", hexAtr, hexAtr.length());
      }
    } catch (Exception error) {
      error.printStackTrace();
      this.outer.onReturnPowerOnIccResult(false, "", "", 0);
    }

  }
}
