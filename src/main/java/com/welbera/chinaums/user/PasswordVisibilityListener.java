/*
 * Switches the password box between shown and masked text as the checkbox toggles: checked uses
 * the visible-password variation and unchecked the password variation, both on the text class.
 */
package com.welbera.chinaums.user;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityRegister self;

    PasswordVisibilityListener(ActivityRegister activity) {
        self = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        if (isChecked) {
            self.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            self.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
