/*
 * Turns the date chosen in the bank-card page's picker into the stored YYMM expiry and the "MM /
 * YYYY" display text, then closes the dialog.
 */
package com.chinaums.findpaypwd;

import android.content.DialogInterface;

import cn.welbera.ui.CustomDatePicker;

final class DatePickerClickListener implements DialogInterface.OnClickListener {
    final ActivityBankCardInfo activity;
    final CustomDatePicker datePicker;
    DatePickerClickListener(ActivityBankCardInfo bankCardActivity, CustomDatePicker picker)
    {
        activity = bankCardActivity;
        datePicker = picker;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        String strYear = datePicker.getYear() + "";
        // The picker's month is shifted up by one and padded to two digits; for example, a picker
        // value of 2 becomes "03".
        String strMonth = datePicker.getMonth() + 1 + "";
        if (strMonth.length() < 2) {
            strMonth = "0" + strMonth;
        }
        // Keeps the last two characters of the year string. With the month example above, the
        // stored expiry is those two digits followed by "03", and the field shows "03 / " followed
        // by the full year.
        String strYYMM = strYear.substring(strYear.length() - 2, strYear.length());
        // 有效期保存为YYMM格式
        activity.expireDate = strYYMM + strMonth;
        // 显示格式为MM / YYYY
        activity.validateEdit.setText(strMonth + " / " + datePicker.getYear());
        dialog.dismiss();
    }
}
