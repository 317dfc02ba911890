/*
 * Starts PIN entry on the device for the account hash of the owner's last swipe result. A failure
 * only prints the error and tries to clear the LCD, with no error callback.
 */
package com.newland.umsswipe.impl;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.pin.AccountInputType;

class PinInputTask implements Runnable {
  final NewlandMe30Pos outer;

  PinInputTask(NewlandMe30Pos pos) {
    this.outer = pos;
  }

  public void run() {
    try {
      if(!this.outer.checkBTState()) {
        this.outer.onNoDeviceDetected();
      } else {
        // readSwiperResult and its account must already be set, or the null access lands in the
        // catch below.
        this.outer.startPininput(AccountInputType.USE_ACCT_HASH, this.outer.readSwiperResult.getAccount().getAcctHashId());
      }
    } catch (Exception error) {
      error.printStackTrace();

      try {
        LCD lcd = (LCD)this.outer.device.getStandardModule(ModuleType.COMMON_LCD);
        lcd.clearScreen();
      } catch (Exception clearError) {
        error.printStackTrace();
      }
    }

  }
}
