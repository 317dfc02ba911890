/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.emv;

public class GlobalKey {
    /** Message type of a financial request. */
    public static final String TRANS_MSG_TYPE = "0200";
}
