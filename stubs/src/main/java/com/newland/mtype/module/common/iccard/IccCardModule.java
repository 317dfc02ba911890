/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.iccard;

import com.newland.mtype.Module;

public interface IccCardModule extends Module {

    IccCardPowerOnResult powerOn();

    void powerOff();

    byte[] sendApdu(byte[] apdu);
}
