/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.lcd;

import com.newland.mtype.Module;

public interface LCD extends Module {

    void clearScreen();

    void drawWithinTime(String text, int seconds);
}
