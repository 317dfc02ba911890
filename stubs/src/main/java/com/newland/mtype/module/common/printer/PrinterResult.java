/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.printer;

public enum PrinterResult {
    NORMAL, OUTOF_PAPER, FAILED
}
