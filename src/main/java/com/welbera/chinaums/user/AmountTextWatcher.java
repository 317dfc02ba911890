/*
 * Keeps the amount box to a money value no larger than the activity's maxAmount, with at most two
 * decimal places and no extra leading zeros. beforeTextChanged records the old text and length.
 * onTextChanged sets the formatting flag only when the length changed and no rewrite is running,
 * and afterTextChanged then rewrites the text and cursor. A rewrite calls setText or delete, which
 * fire the three callbacks again while formatting is still true. That nested onTextChanged
 * therefore clears the flag, so the nested afterTextChanged does nothing and the watcher never
 * loops.
 */
package com.welbera.chinaums.user;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welbera.chinaums.common.util.LogUtil;

class AmountTextWatcher implements TextWatcher {
    private boolean formatting;    //是否正在调用编辑框的setText（）方法
    private String previousText;    //文本变化后的字符串
    private int oldLength; //文本变化前字符串长度
    private String oldText = "";    //文本变化前的字符串
    int newLength;    //文本变化后字符串长度
    final ActivityRepayWaring self;

    AmountTextWatcher(ActivityRepayWaring activity) {
        self = activity;
        formatting = false;
        previousText = new String();
    }

    private int getCursorIndex(EditText eText) {
        return eText.getSelectionStart();
    }

    /**
     * Removes the single character just before the cursor, undoing the keystroke that was just
     * typed.
     */
    private void deleteLastChar(EditText eText) {
        if (!TextUtils.isEmpty(eText.getText().toString())) {
            eText.getText().delete(getCursorIndex(eText) - 1, getCursorIndex(eText));
        }
    }

    public void afterTextChanged(Editable s) {
        // 因为调用setText方法也会引起字符串长度的变化，所以只有不是调用setText方法引起的文本变化才进行下面的处理
        try {

            if (formatting) {

                // The cursor is read before any rewrite, and cpTo keeps the raw length, so the
                // cursor can later be shifted by how much the text grew or shrank.
                int selectionEnd = self.amountEdit.getSelectionEnd();
                int cpTo = previousText.length();
                if (previousText.contains(".")) {
                    int indexPoint = previousText.indexOf(".");
                    // A leading point gets a zero before it, so ".5" becomes "0.5"; a lone "." is
                    // left as typed.
                    if (indexPoint == 0 && previousText.length() > 1) {
                        previousText = "0" + previousText;
                    } else if (indexPoint > 0) {
                        //小数点前面的数字
                        String IntegerNum = previousText.substring(0, indexPoint);
                        if (TextUtils.isEmpty(IntegerNum)) {
                            IntegerNum = "0";
                        } else if (IntegerNum.length() > 1
                                && IntegerNum.startsWith("0")) {
                            StringBuffer tempStr = new StringBuffer(IntegerNum);
                            while (tempStr.length() > 0
                                    && tempStr.length() > 1
                                    && tempStr.charAt(0) == '0') {
                                tempStr.deleteCharAt(0);
                            }
                            IntegerNum = tempStr + "";
                        }
                        // Checking the whole-number part first rejects a digit typed before the
                        // point that makes it too large, without looking at the decimals.
                        if (!TextUtils.isEmpty(IntegerNum) && Double.valueOf(IntegerNum) > self.maxAmount) {
                            deleteLastChar(self.amountEdit);
                            formatting = false;
                            return;
                        }
                        // Any further points after the first are dropped from the decimal part, so
                        // "1.2.3" becomes "1.23".
                        String decimalNum = previousText.substring(indexPoint + 1, previousText.length()).replace(".", "");
                        //当小数点后面的数字超过两位后进行截断处理
                        if (decimalNum.length() > 2) {
                            decimalNum = decimalNum.substring(0, 2);
                            selectionEnd = selectionEnd + 1;
                        }
                        previousText = "";
                        previousText = IntegerNum + "." + decimalNum;
                    }
                } else if (previousText.startsWith("0") && previousText.length() > 1) {
                    StringBuffer tempStr = new StringBuffer(previousText);
                    while (tempStr.length() > 0
                            && tempStr.length() > 1
                            && tempStr.charAt(0) == '0') {
                        tempStr.deleteCharAt(0);
                    }
                    previousText = tempStr + "";
                }


                // Over the limit, a deletion that made the value larger is undone whole: with a
                // limit of 100, removing the point from "99.50" restores "99.50". An insertion
                // just loses its last typed character.
                if (!TextUtils.isEmpty(previousText) && Double.valueOf(previousText) > self.maxAmount) {
                    if (newLength < oldLength) {
                        // A deletion is undone by restoring the text from before it.
                        int restoredEnd = Math.min(self.amountEdit.getSelectionEnd() + oldLength - newLength, oldText.length());
                        self.amountEdit.setText(oldText);
                        Selection.setSelection(self.amountEdit.getText(), restoredEnd);
                    } else {
                        deleteLastChar(self.amountEdit);
                    }
                    formatting = false;
                    return;
                }

                // Example: "007" with the cursor at 3 becomes "7". cpTo is 3, so the cursor moves
                // by 1 - 3 = -2 to position 1, and is then clamped to the text's bounds.
                selectionEnd += (previousText.length() - cpTo);

                if (selectionEnd > previousText.length()) {
                    selectionEnd = previousText.length();
                } else if (selectionEnd < 0) {
                    selectionEnd = 0;
                }

                self.amountEdit.setText(previousText);

                Editable allText = self.amountEdit.getText();
                Selection.setSelection(allText, selectionEnd);


                formatting = false;
            }
        } catch (Exception e) {
            // Failures such as Double.valueOf on a lone "." are only logged, and the box keeps the
            // text it has at that point.
            LogUtil.log("error =========>" + e.toString());
        }


    }

    /**
     * previousText is cleared here, so the text that afterTextChanged formats always comes from
     * the onTextChanged call of the same edit.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        oldLength = s.length();
        oldText = s.toString();
        if (previousText.length() > 0) {
            previousText = "";
        }
    }

    /**
     * Only s is read.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        newLength = s.length();
        previousText = s.toString();
        // An empty box is not formatted, and neither are equal-length edits such as replacing one
        // digit with another. During a rewrite, this branch also resets the flag.
        if (newLength == 0) { //editString is empty
            formatting = false;
            } else if ((newLength != oldLength) && (!formatting)) {
                formatting = true;
            } else {
                formatting = false;
            }
    }
}
