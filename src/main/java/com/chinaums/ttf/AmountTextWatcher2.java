/*
 * After each edit, deletes the last typed character from the amount field when the text breaks a
 * money format.
 */
package com.chinaums.ttf;

import android.text.Editable;
import android.text.TextWatcher;

final class AmountTextWatcher2 implements TextWatcher {
    final ActivityTtfCashIn cashIn;

    AmountTextWatcher2(ActivityTtfCashIn cashIn) {
        this.cashIn = cashIn;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            int cIndex = s.length() - 1;
            char c = s.charAt(cIndex);
            // When the text starts with a dot, the last character is removed, so a lone "." is
            // cleared.
            if (s.toString().indexOf('.') == 0)
                s.delete(cIndex, cIndex + 1);
            // A digit after a leading zero is removed: "05" becomes "0", while "0." stays.
            if (s.length() == 2 && s.charAt(0) == '0' && c != '.') {
                s.delete(cIndex, cIndex + 1);
            }
            // A second dot is rejected: typing "." into "1.2" gives "1.2.", which becomes "1.2"
            // again.
            if (c == '.' && s.toString().indexOf('.') != s.toString().lastIndexOf('.')) {
                s.delete(cIndex, cIndex + 1);
            }
            // At most two decimals: in "1.234" the dot is at index 1, which equals 5 - 4, so the
            // text becomes "1.23".
            if (s.toString().indexOf('.') != -1 && s.toString().indexOf('.') == s.length() - 4) {
                s.delete(cIndex, cIndex + 1);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
