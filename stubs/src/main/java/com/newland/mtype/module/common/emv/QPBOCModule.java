/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.emv;

import com.newland.mtype.Module;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public interface QPBOCModule extends Module {

    EmvTransInfo startQPBOCByUMS1(int processingCode, BigDecimal amount, byte[] flow, long timeout, TimeUnit unit,
            String orderId, String identifier, boolean forceOnline);
}
