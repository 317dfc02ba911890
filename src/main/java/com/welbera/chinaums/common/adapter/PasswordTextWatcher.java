/*
 * Mirrors the length of a six-character password field onto six digit views by messaging the
 * adapter's handler. Once the length reaches six, it posts a DismissDialogRunnable after 50 ms.
 * Android calls beforeTextChanged, then onTextChanged, then afterTextChanged for each edit. That
 * order lets previousLength and currentLength describe the same edit when afterTextChanged
 * compares them.
 */
package com.welbera.chinaums.common.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

class PasswordTextWatcher implements TextWatcher {
    final DeleteCardLongClickListener owner;
    private final ArrayList digitViews;
    private final Dialog dialog;
    int currentLength;
    int previousLength;
    
    PasswordTextWatcher(final DeleteCardLongClickListener owner, 
            final ArrayList digitViews, final Dialog dialog) {
        this.owner = owner;
        this.digitViews = digitViews;
        this.dialog = dialog;
        this.currentLength = 0;
        this.previousLength = 0;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // The lengths must also differ, so an edit that keeps six characters, such as replacing
        // one digit, goes from 6 to 6 and posts no second dismissal.
        if (currentLength == 6 && currentLength != previousLength) {
            owner.adapter.handler.postDelayed(new DismissDialogRunnable(this, dialog), 
                    50);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
    }

    @SuppressLint("NewApi")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();
        
        // When the field is emptied, all six digit views are hidden directly on this thread
        // instead of through a handler message.
        if (currentLength == 0) {
            for (int index = 0; index < 6; ++index) {
                TextView field = (TextView) digitViews.get(index);
                field.setVisibility(View.INVISIBLE);
            }
            
            return;
        }
        
        // Going from 2 to 3 characters sends what=1 with view index 2, the slot of the newest
        // character. Going from 3 to 2 sends what=2 with index 2, the slot just vacated. An equal
        // length sends nothing.
        Message msg = new Message();
        if (previousLength < currentLength) {
            msg.what = 1;
            msg.obj = digitViews.get(currentLength - 1);
            owner.adapter.handler.sendMessage(msg);
            
        } else if (previousLength > currentLength) {
            msg.what = 2;
            msg.obj = digitViews.get(currentLength);
            owner.adapter.handler.sendMessage(msg);
        }
    }
}
