/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.Module;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;

import java.util.concurrent.TimeUnit;

public interface CardReader extends Module {

    void openCardReader(ModuleType[] readers, long timeout, TimeUnit unit, String prompt,
            DeviceEventListener<OpenCardReaderEvent> listener);

    void closeCardReader();

    void cancelCardRead();
}
