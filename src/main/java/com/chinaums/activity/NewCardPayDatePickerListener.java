/*
 * Turns the date chosen in a CustomDatePicker into a year-and-month code stored in
 * encryptedCvn2Expiry, and shows the padded month and year on validityText.
 */
package com.chinaums.activity;

import android.content.DialogInterface;

import cn.welbera.ui.CustomDatePicker;

class NewCardPayDatePickerListener implements android.content.DialogInterface.OnClickListener {
    final ActivityNewCardPayConfirm activity;
    private final CustomDatePicker picker;

    NewCardPayDatePickerListener(ActivityNewCardPayConfirm activity, CustomDatePicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        String yearText = picker.getYear() + "";
        // getMonth is zero-based, so 1 is added; a single digit gets a leading zero, e.g. month
        // index 0 becomes "01".
        String monthText = (picker.getMonth() + 1) + "";
        if (monthText.length() < 2) {
            monthText = "0" + monthText;
        }
        // Last two digits of the year, then the padded month: a year ending in 29 with month index
        // 8 gives "2909".
        activity.encryptedCvn2Expiry =
                new StringBuilder(yearText.substring(yearText.length() - 2,
                        yearText.length()))
                        .append(monthText).toString();

        // The label uses the zero-padded month, then the full year from getYear.
        activity.validityText.setText(monthText + " / "
                + picker.getYear());
        dialog.dismiss();
    }
}
