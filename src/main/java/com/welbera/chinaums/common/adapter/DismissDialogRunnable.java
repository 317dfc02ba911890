/*
 * Runs after PasswordTextWatcher's delay and sends a message with what=0 and the dialog as obj to
 * the adapter's handler, so the dialog is dealt with on that handler's thread.
 */
package com.welbera.chinaums.common.adapter;

import android.app.Dialog;
import android.os.Message;

class DismissDialogRunnable implements Runnable {
    final PasswordTextWatcher owner;
    private final Dialog dialog;
    
    DismissDialogRunnable(final PasswordTextWatcher owner, final Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void run() {
        Message msg = new Message();
        msg.obj = this.dialog;
        msg.what = 0;
        owner.owner.adapter.handler.sendMessage(msg);
    }
}
