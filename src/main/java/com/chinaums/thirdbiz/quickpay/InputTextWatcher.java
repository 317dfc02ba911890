package com.chinaums.thirdbiz.quickpay;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanberix.chinaums.R;

/**
 * Enables the OK button only while the input holds non-whitespace text.
 */
final class InputTextWatcher implements TextWatcher {
    
    final ActivityPayDialog dialog;
    
    InputTextWatcher(final ActivityPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void afterTextChanged(Editable editable) {
        // Because of trim(), whitespace-only input counts as empty. For example, "   " leaves the
        // button gray and unclickable.
        String s = editable.toString().trim();
        if (s.length() > 0) {
            dialog.okButton.setTextColor(dialog.getResources().getColor(
                    R.color.paycenter_blue_color));
            dialog.okButton.setClickable(true);
        } else {
            dialog.okButton.setTextColor(dialog.getResources().getColor(
                    R.color.paycenter_gray_color));
            dialog.okButton.setClickable(false);
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
}
