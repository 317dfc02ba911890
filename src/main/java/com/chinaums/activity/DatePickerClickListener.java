/*
 * Turns the date picked in the dialog into a four-character expiry code on the activity, shows a
 * readable month and year in its text field, and then closes the dialog.
 */
package com.chinaums.activity;

import android.content.DialogInterface;

import cn.welbera.ui.CustomDatePicker;

final class DatePickerClickListener
implements DialogInterface.OnClickListener {
    final ActivityNewCardPayConfirm activity;
    final CustomDatePicker picker;

    DatePickerClickListener(ActivityNewCardPayConfirm quickPayConfirmActivity, CustomDatePicker customDatePicker) {
        this.activity = quickPayConfirmActivity;
        this.picker = customDatePicker;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String text;
        String year = "" + this.picker.getYear();
        // getMonth is zero-based, so one is added and a single digit is zero-padded: a picker
        // month of 2 becomes "03".
        String month = "" + (this.picker.getMonth() + 1);
        if (month.length() < 2) {
            month = "0" + month;
        }
        // expiry date stored as YYMM
        this.activity.expiDate = year.substring(year.length() - 2, year.length()) + month;
        // The displayed text keeps the full year, for example "03 / 1234".
        text = month + " / " + this.picker.getYear();
        this.activity.validateTimeText.setText(text);
        dialogInterface.dismiss();
    }
}
