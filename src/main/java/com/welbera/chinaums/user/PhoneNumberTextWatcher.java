/*
 * Watches the mobile-number box. It enables the OK button once at least 11 characters are present
 * and shows the clear button while the box is non-empty. Anything past 11 characters is cut off,
 * and the cursor is put at the end.
 */
package com.welbera.chinaums.user;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

class PhoneNumberTextWatcher implements TextWatcher {
    final ActivityRegisterBefore self;
    boolean pendingTrim = false;
    PhoneNumberTextWatcher(ActivityRegisterBefore activity) {
        self = activity;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The setText in afterTextChanged fires this method again. pendingTrim makes that nested
        // call only reset the flag, so the trimmed text is not trimmed again and the button states
        // stay as set.
        if (pendingTrim) {
            pendingTrim = false;
        } else {
            if (s.length() >= 11) {
                self.buttonOK.setEnabled(true);
                pendingTrim = true;
            } else {
                self.buttonOK.setEnabled(false);
            }

            if (s.length() == 0) {
                self.btnClearName.setVisibility(View.GONE);
            } else {
                self.btnClearName.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // NOP
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (pendingTrim) {
            self.editMobile.setText(s.subSequence(0, 11));
            Selection.setSelection(self.editMobile.getText(), 11);
        }
    }
}
