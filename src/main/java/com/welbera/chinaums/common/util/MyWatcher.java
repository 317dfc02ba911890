/*
 * Text watcher that regroups a digits-only field into blocks of four separated by spaces, e.g.
 * "12345678" shows as "1234 5678". beforeTextChanged clears buffer and counts the old spaces.
 * onTextChanged appends the new text to buffer and toggles isChange. afterTextChanged then strips
 * the spaces, rebuilds strResult with changeString, sets it back and moves the cursor; the toggle
 * lets that setText pass without another rewrite.
 */
package com.welbera.chinaums.common.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * EditText内容格式化：每4位数字以空格分隔 <br>
 */
public class MyWatcher implements TextWatcher {

    private int beforeTextLengh;
    private StringBuffer buffer = new StringBuffer();
    private EditText et;
    int num;
    int index;
    private boolean isChange = false;

    String strResult = "";
    int spaceNumberB = 0;

    public MyWatcher(EditText editText) {
        et = editText;
        et.setKeyListener(new DigitsKeyListener());
    }

    public static String getStringWithOutSpance(String before) {
        return before.replaceAll(" ", "");
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isChange) {
            index = et.getSelectionEnd();

            int i = 0;
            while (i < buffer.length()) {
                if (buffer.charAt(i) == ' ') {
                    buffer.deleteCharAt(i);
                    continue;
                }
                i++;
            }

            int spaceNumberA = changeString(buffer.toString(), et);

            // When the text grew and the cursor index is a multiple of five, it moves one place
            // right, past the inserted space.
            if(strResult.length() > beforeTextLengh  && (index % 5) == 0) {
                index++;
            }

            // When the rewrite added spaces and the cursor is at or near the end, it moves right
            // by the number of added spaces.
            if(spaceNumberA > spaceNumberB && (index>= strResult.length()-1)){
                index = index + (spaceNumberA-spaceNumberB);
            }

            if (index > strResult.length()) {
                index = strResult.length();
            } else if (index < 0) {
                index = 0;
            }

            et.setText(strResult);
            Selection.setSelection(et.getText(), index);

            isChange = false;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        strResult = "";
        beforeTextLengh = s.length();

        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }

        spaceNumberB = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceNumberB++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        num = s.length();
        buffer.append(s.toString());
        // Only texts longer than three characters are regrouped, because a single block needs no
        // space.
        if (num != beforeTextLengh && num > 3) {
            if (isChange) {// 如果为true再次为还原，如果为false再次短路
                isChange = false;
            } else {
                isChange = true;
            }

        } else {
            isChange = false;
        }
    }
    /**
     * Appends each full block of four plus a space, then the final one to four characters at the
     * last index, and returns the spaces added. "123456789" gives "1234 5678 9" with 2 spaces,
     * while "12345678" gives "1234 5678" with 1. Empty input leaves strResult empty.
     */
    public int changeString(String _str, EditText editText) {
        int spaceNumber = 0;
        strResult = "";

        for (int i = 0; i < _str.length(); i++) {
            if (i % 4 == 0 && i != 0) {
                String qian_str = _str.substring(i - 4, i);
                strResult = strResult + qian_str + " ";
                spaceNumber++;
            }
            if (i == _str.length() - 1) {
                int len = i % 4;
                strResult = strResult + _str.substring(i - len);
            }
        }

        return spaceNumber;
    }
}
