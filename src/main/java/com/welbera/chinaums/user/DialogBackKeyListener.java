/*
 * Dialog key listener that consumes the search key by returning true. Every other key, including
 * back, returns false and falls through to the dialog's default handling.
 */
package com.welbera.chinaums.user;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    final BoxPayBindHandler owner;

    DialogBackKeyListener(BoxPayBindHandler a){
        owner = a;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return false;
        }
    }
}
