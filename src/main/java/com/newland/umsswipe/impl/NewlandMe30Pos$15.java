/*
 * Turns the terminal's PIN-entry-finished event into results on the pos. A cancel reports a
 * cancelled PIN and a terminated transaction. A success stores the encrypted PIN and its KSN in
 * the shared pos.data map and then hands that map to onRequestOnlineProcess. Failures map to a
 * cancelled PIN, a terminated transaction, or an error code with a fixed message.
 */
package com.newland.umsswipe.impl;

import android.os.Handler;

import com.chinaums.umsswipe.api.UMSSwipeBasic$ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic$PINResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic$PbocOption;
import com.chinaums.umsswipe.api.UMSSwipeBasic$TransactionResult;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.PinInputFinishedEvent;
import com.newland.mtype.util.ISOUtils;

import java.util.Hashtable;

class NewlandMe30Pos$15 implements DeviceEventListener {
    final NewlandMe30Pos pos;

    NewlandMe30Pos$15(final NewlandMe30Pos pos) {
        this.pos = pos;
    }

    /**
     * Branches are checked in order: user cancel first, then success, then failure, then any
     * leftover exception; an event matching none of them produces no callback at all.
     */
    public void handlePinInput(final PinInputFinishedEvent pinInputFinishedEvent, final Handler handler) {
        try {
            if (pinInputFinishedEvent.isUserCanceled()) {
                pos.onReturnPINResult(UMSSwipeBasic$PINResult.CANCEL, "", "");
                pos.onReturnTransactionResult(UMSSwipeBasic$TransactionResult.TERMINATED, new Hashtable<String, String>());
            }
            else if (pinInputFinishedEvent.isSuccess()) {
                final UMSSwipeBasic$PINResult pinentered = UMSSwipeBasic$PINResult.ENTERED;
                String replaceAll = ISOUtils.hexString(pinInputFinishedEvent.getEncrypPin()).replaceAll(" ", "");
                // Only the first 16 characters of the hex KSN are kept.
                String substring = ISOUtils.hexString(pinInputFinishedEvent.getKsn()).substring(0, 16);
                // An all-zero PIN block means the PIN entry was bypassed
                if (replaceAll.contains("0000000000000000")) {
                    // Both stored values become empty strings, so the online request carries no
                    // PIN block and no KSN.
                    replaceAll = (substring = "");
                    final UMSSwipeBasic$PINResult bypass = UMSSwipeBasic$PINResult.BYPASS;
                }
                // These puts must come before onRequestOnlineProcess, so the map it receives
                // already holds the PIN fields.
                pos.data.put(NewlandMe30Pos$OnlineProcessKey.pinKsn.toString(), substring);
                pos.data.put(NewlandMe30Pos$OnlineProcessKey.encPIN.toString(), replaceAll);
                if (UMSSwipeBasic$PbocOption.ONLINE_PAY.equals(pos.pbocOptionNow)) {
                    // For online pay, needReversel runs on a new thread, at the same time as the
                    // online request below.
                    new Thread(new NewlandMe30Pos$15$1(this)).start();
                }
                pos.onRequestOnlineProcess(pos.data);
            }
            else if (pinInputFinishedEvent.isFailed()) {
                final Exception ex = (Exception)pinInputFinishedEvent.getException();
                // A null message here throws inside the try, and the outer catch then reports it
                // as COMM_ERROR.
                if (ex instanceof DeviceInvokeException && ex.getLocalizedMessage().contains("nativeCode:06")) {
                    pos.onReturnPINResult(UMSSwipeBasic$PINResult.CANCEL, "", "");
                }
                else if (ex instanceof ProcessTimeoutException) {
                    pos.onReturnTransactionResult(UMSSwipeBasic$TransactionResult.TERMINATED, new Hashtable<String, String>());
                }
                else {
                    pos.onError(UMSSwipeBasic$ErrorCode.COMM_ERROR, "\u5bc6\u7801\u8f93\u5165\u5931\u8d25");
                }
            }
            else if (pinInputFinishedEvent.getException() != null) {
                if (pinInputFinishedEvent.getException() instanceof ProcessTimeoutException) {
                    pos.onError(UMSSwipeBasic$ErrorCode.TIMEOUT, "\u5bc6\u7801\u8f93\u5165\u8d85\u65f6");
                }
                else {
                    pos.onError(UMSSwipeBasic$ErrorCode.COMM_ERROR, "\u5bc6\u7801\u8f93\u5165\u5931\u8d25");
                }
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            pos.onError(UMSSwipeBasic$ErrorCode.COMM_ERROR, "\u8f93\u5165\u5bc6\u7801\u5931\u8d25");
        }
    }

    @Override
    @Deprecated
    public Handler getUIHandler() {
        return null;
    }

    @Override
    public void onEvent(final DeviceEvent deviceEvent, final Handler handler) {
        // An event of any other type fails this cast outside handlePinInput's catch, so the
        // exception reaches the caller.
        this.handlePinInput((PinInputFinishedEvent)deviceEvent, handler);
    }
}
