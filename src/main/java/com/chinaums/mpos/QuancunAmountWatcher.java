/*
 * TextWatcher tied to one EditText. After each edit it calls QuancunActivity.formatAmountInput,
 * but only while that EditText is the activity's current amountInput; the other two hooks are
 * empty.
 */
package com.chinaums.mpos;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class QuancunAmountWatcher implements TextWatcher {
    final QuancunActivity activity;
    final EditText editText;

    QuancunAmountWatcher(QuancunActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        // This is a reference comparison, so the watcher stops formatting if amountInput is later
        // pointed at a different view.
        if (this.editText == this.activity.amountInput) {
            QuancunActivity.formatAmountInput(this.editText, s);
        }
    }
}
