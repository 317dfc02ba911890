/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.emv;

import com.newland.mtype.module.common.pin.PinEntryInfo;

import java.math.BigDecimal;

public interface EmvTransController {

    void startEmvUMS(int processingCode, int innerCode, BigDecimal amount, String orderId, String identifier,
            boolean forceOnline, byte[] flow);

    void sendOnDeviceEncryPin(PinEntryInfo pin);

    void afterEmvOnlineProcess(int result, String issuerData);

    void secondIssuance(SecondIssuanceRequest request);

    void finishEmv();

    void cancelEmv();
}
