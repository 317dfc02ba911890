/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype;

public enum ModuleType {
    COMMON_SECURITY, COMMON_EMV, COMMON_ICCARD, COMMON_PININPUT, COMMON_LCD, COMMON_STORE, COMMON_DEVICEMANAGER,
    COMMON_CARDREADER, COMMON_PRINTER, COMMON_QPBOC, COMMON_SWIPER, COMMON_NCCARD
}
