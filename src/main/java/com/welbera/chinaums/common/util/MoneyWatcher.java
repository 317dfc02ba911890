/*
 * Text watcher that keeps an amount field at or below maxValue and in money form: leading zeros
 * are dropped, a leading point becomes "0.", and at most two decimals are kept. beforeTextChanged
 * records the old length, onTextChanged copies the new text into buffer and toggles isChange, and
 * afterTextChanged rewrites the field from buffer and restores the cursor. The setText inside
 * afterTextChanged re-enters the callbacks while isChange is still true, so the nested
 * onTextChanged flips or clears it and the nested afterTextChanged does nothing.
 */
package com.welbera.chinaums.common.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class MoneyWatcher implements TextWatcher {

    /**
     * Set when the text length changed; afterTextChanged only reformats while it is true and
     * clears it after its own rewrite.
     */
    private boolean isChange = false;
    private int beforeTextLengh;
    private EditText edtMoney;
    /**
     * Text after the latest change; afterTextChanged normalises it and writes it back into the
     * field.
     */
    private String buffer = new String();
    /**
     * Upper bound compared with Double.valueOf of the text; anything larger is trimmed by
     * deleteText.
     */
    Double maxValue;
    int num;

    public MoneyWatcher(EditText edt, Double max) {
        edtMoney = edt;
        maxValue = max;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Old length, compared with the new one to skip same-length replacements and to tell a
        // deletion from an insertion when the limit is exceeded.
        beforeTextLengh = s.length();
        if (buffer.length() > 0) {
            buffer = "";
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        num = s.length();
        buffer = s.toString();
        // Empty text needs no formatting, so the next afterTextChanged does nothing.
        if (num == 0) {
            isChange = false;
            return;
        } else if (num != beforeTextLengh) {
            if (isChange)//如果为true再次为还原，如果为false再次短路
            {
                isChange = false;
            } else {
                isChange = true;
            }

        } else {
            // A same-length replacement is left exactly as typed.
            isChange = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (isChange) {
                int bufferLength = buffer.length();
                int index = edtMoney.getSelectionEnd();
                int offset = 0;
                // Text starting with "." is left to the normalising below; other text above
                // maxValue is trimmed instead of reformatted. Double.valueOf throws on text it
                // cannot parse, and the catch below then leaves the field as typed.
                if (!TextUtils.isEmpty(buffer) && !buffer.startsWith(".") && Double.valueOf(buffer) > maxValue) {
                    // A longer old text means this edit was a deletion, so deleteText removes
                    // characters from the end. Otherwise it removes the character before the
                    // cursor each round.
                    if (beforeTextLengh > bufferLength) {
                        deleteText(edtMoney, true);

                    } else {
                        deleteText(edtMoney, false);
                    }
                    isChange = false;
                    return;
                }

                if (buffer.contains(".")) {
                    int position = buffer.indexOf(".");
                    // Leading point: ".567" becomes "0.56", ".5" becomes "0.5", and "." alone
                    // becomes "0.0".
                    if (position == 0) {
                        if (buffer.length() > 1) {
                            if (buffer.length() > 3) {
                                buffer = "0." + buffer.substring(1, 3);
                            } else {
                                buffer = "0." + buffer.substring(1);
                            }
                        } else {
                            buffer = "0.0";
                        }
                    } else if (position > 0) {
                        String zhengshu = buffer.substring(0, position);
                        if (TextUtils.isEmpty(zhengshu)) {
                            zhengshu = "0";
                        } else {
                            // Leading zeros of the integer part are removed, but the loop always
                            // keeps one digit: "007" becomes "7" and "00" becomes "0".
                            if (zhengshu.length() > 1 && zhengshu.startsWith("0")) {
                                StringBuffer twoPointsbuffer = new StringBuffer(zhengshu);
                                while ((twoPointsbuffer.length() > 0) &&
                                        (twoPointsbuffer.length() > 1) && (twoPointsbuffer.charAt(0) == '0')) {
                                    twoPointsbuffer.deleteCharAt(0);
                                }
                                zhengshu = twoPointsbuffer.toString();
                            }
                        }
                        // Digits after the first point, with any further points removed, cut to
                        // two: "12.3.45" gives "345", then "34", so the text becomes "12.34".
                        String xiaoshu = buffer.substring(position + 1, buffer.length()).replace(".", "");
                        if (xiaoshu.length() > 2) {
                            xiaoshu = xiaoshu.substring(0, 2);
                            // The cursor is moved up by one when decimals are cut; the length
                            // change applied below then moves it back by the number of characters
                            // removed.
                            index++;
                        }
                        buffer = "";
                        buffer = zhengshu + "." + xiaoshu;
                    }
                } else {
                    // Without a point, leading zeros are removed down to one digit, e.g. "0012"
                    // becomes "12".
                    if (buffer.startsWith("0")) {
                        if (buffer.length() > 1) {
                            StringBuffer twoPointsbuffer = new StringBuffer(buffer);
                            while ((twoPointsbuffer.length() > 0) &&
                                    (twoPointsbuffer.length() > 1) && (twoPointsbuffer.charAt(0) == '0')) {
                                twoPointsbuffer.deleteCharAt(0);
                            }
                            buffer = twoPointsbuffer.toString();
                        }
                    }
                }

                // The cursor shifts by the change in length and is clamped to the new text. Typing
                // "4" after "1.23" gives buffer "1.234" with the cursor at 5. The decimal cut
                // raises it to 6, the offset of -1 gives 5, and the clamp to the new length 4
                // leaves the cursor at the end.
                offset = buffer.length() - bufferLength;
                index = index + offset;
                if (index > buffer.length()) {
                    index = buffer.length();
                } else if (index < 0) {
                    index = 0;
                }
                edtMoney.setText(buffer);
                Selection.setSelection(edtMoney.getText(), index);
                isChange = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes characters until the value no longer exceeds maxValue or the field is empty. For a
     * deletion, characters come off the end and leading zeros are stripped afterwards; for an
     * insertion, the character before the cursor is removed each round. The cursor is then put at
     * the end.
     */
    private void deleteText(EditText et, boolean isDelete) {
        String str = buffer;
        if (!isDelete) {
            while (!TextUtils.isEmpty(et.getText().toString()) && (Double.valueOf(str) > maxValue)) {
                et.getText().delete(getEditTextCursorIndex(et) - 1, getEditTextCursorIndex(et));
                str = et.getText().toString();
            }
        } else {
            while (!TextUtils.isEmpty(et.getText().toString()) && (Double.valueOf(str) > maxValue)) {
                String text = et.getText().toString();
                et.getText().delete(text.length() - 1, text.length());
                str = et.getText().toString();
            }
            StringBuffer twoPointsbuffer = new StringBuffer(str);
            while ((twoPointsbuffer.length() > 0) &&
                    (twoPointsbuffer.length() > 1) && (twoPointsbuffer.charAt(0) == '0')) {
                twoPointsbuffer.deleteCharAt(0);
            }
            et.setText(twoPointsbuffer.toString());
        }
        Selection.setSelection(et.getText(), et.getText().length());
    }

    //获取当前输入光标的位置
    private int getEditTextCursorIndex(EditText editText) {
        return editText.getSelectionStart();
    }
}
