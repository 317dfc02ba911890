/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.pin;

import com.newland.mtype.Module;

import java.util.concurrent.TimeUnit;

public interface PinInput extends Module {

    void startStandardPinInput(WorkingKey key, PinManageType manageType, AccountInputType accountInputType, String account,
            byte[] pinLengthRange, boolean needEnter, String prompt, long timeout, TimeUnit unit,
            IAcitvePinInputListener listener);

    void cancelPinInput();
}
