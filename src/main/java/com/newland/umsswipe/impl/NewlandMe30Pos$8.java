/*
 * Runnable that powers off the CPU card in slot IC1 of the pos's device and reports the outcome
 * through the pos's callbacks.
 */
package com.newland.umsswipe.impl;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.iccard.ICCardModule;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;

class NewlandMe30Pos$8 implements Runnable {
    final NewlandMe30Pos pos;

    NewlandMe30Pos$8(NewlandMe30Pos pos) {
        this.pos = pos;
    }

    public void run() {
        try {
            // Only when checkBTState passes is the card module touched; otherwise
            // onNoDeviceDetected is called and no power-off result is reported.
            if (this.pos.checkBTState()) {
                ((ICCardModule) this.pos.device.getStandardModule(ModuleType.COMMON_ICCARD)).powerOff(ICCardSlot.IC1, ICCardType.CPUCARD);
                this.pos.onReturnPowerOffIccResult(true);
                return;
            }
            this.pos.onNoDeviceDetected();
        } catch (Exception e) {
            e.printStackTrace();
            this.pos.onReturnPowerOffIccResult(false);
        }
    }
}
