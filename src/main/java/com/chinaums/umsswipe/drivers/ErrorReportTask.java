/*
 * Carries an error code and message fixed at construction and passes them to the delegate's
 * onError, so errors raised on driver threads reach the delegate through the handler.
 */
package com.chinaums.umsswipe.drivers;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

final class ErrorReportTask implements Runnable {
    final UmsBoxDrvWrapper wrapper;
    final UMSSwipeBasic.ErrorCode code;
    final String message;

    ErrorReportTask(UmsBoxDrvWrapper wrapper, UMSSwipeBasic.ErrorCode ec, String msg) {
        this.wrapper = wrapper;
        code = ec;
        message = msg;
    }

    @Override
    public final void run() {
        wrapper.delegate.onError(code, message);
    }
}
