/*
 * Runnable that sends one hex-encoded APDU to the CPU card in slot IC1 and passes the hex reply,
 * or a failure, to the pos's onReturnApduResult callback; when checkBTState fails it calls
 * onNoDeviceDetected instead.
 */
package com.newland.umsswipe.impl;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.iccard.ICCardModule;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtype.util.ISOUtils;

import java.util.concurrent.TimeUnit;

class NewlandMe30Pos$9 implements Runnable {
    final NewlandMe30Pos pos;
    /**
     * Command as hex text; it is turned into bytes by ISOUtils.hex2byte only when run executes.
     */
    final String val$apdu;

    NewlandMe30Pos$9(NewlandMe30Pos pos, String str) {
        this.pos = pos;
        this.val$apdu = str;
    }

    public void run() {
        String hexresponse = null;
        try {
            if (this.pos.checkBTState()) {
                this.pos.logger.debug("sendApdu");
                // Blocks for up to NewlandMe30Pos.TIMEOUT seconds waiting for the card's reply.
                byte[] response = ((ICCardModule) this.pos.device.getStandardModule(ModuleType.COMMON_ICCARD)).call(ICCardSlot.IC1, ICCardType.CPUCARD, ISOUtils.hex2byte(this.val$apdu), NewlandMe30Pos.TIMEOUT.intValue(), TimeUnit.SECONDS);
                hexresponse = this.pos.bytes2HexString(response);
                // The length passed is that of the hex string built by bytes2HexString, not the
                // byte count of the raw response.
                this.pos.onReturnApduResult(true, hexresponse, hexresponse.length());
                return;
            }
            this.pos.onNoDeviceDetected();
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the callback gets false, an empty string and length 0.
            this.pos.onReturnApduResult(false, "", 0);
        }
    }
}
