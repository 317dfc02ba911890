/*
 * Removes the character just typed into an amount field when it breaks the money format: a leading
 * dot, a leading zero followed by a digit, a second dot, or a third decimal place.
 */
package com.chinaums.ttf;

import android.text.Editable;
import android.text.TextWatcher;

class AmountInputWatcher implements TextWatcher {
    final ActivityTtfCashOut activity;

    AmountInputWatcher(final ActivityTtfCashOut activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {

        if (s.length() > 0) {
            // Each check deletes only the last character, and each one reads s again after any
            // earlier deletion in this pass.
            final int index = s.length() - 1;
            final char lastChar = s.charAt(index);

            // 第一个字符是"."
            if (s.toString().indexOf('.') == 0) {
                s.delete(index, index + 1);
            }
            if (s.length() == 2 && s.charAt(0) == '0' && lastChar != '.') {// 0开头数字，第二位不是小数点，非法
                s.delete(index, index + 1);
            }

            // "."的数量大于1
            if (lastChar == '.' && s.toString().indexOf('.') != s.toString().lastIndexOf('.')) {
                s.delete(index, index + 1);
            }

            // 小数点后最多两位
            if (s.toString().indexOf('.') != -1 && s.toString().indexOf('.') == s.length() - 4) {
                s.delete(index, index + 1);
            }
        }
    }
}
