/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEvent;

public class OpenCardReaderEvent implements DeviceEvent {
    private final ModuleType[] openedCardReaders;
    private final Exception exception;
    private final boolean userCanceled;

    public OpenCardReaderEvent(ModuleType[] openedCardReaders, Exception exception, boolean userCanceled) {
        this.openedCardReaders = openedCardReaders;
        this.exception = exception;
        this.userCanceled = userCanceled;
    }

    public ModuleType[] getOpenedCardReaders() {
        return openedCardReaders;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isUserCanceled() {
        return userCanceled;
    }

    public boolean isSuccess() {
        return exception == null && !userCanceled;
    }
}
