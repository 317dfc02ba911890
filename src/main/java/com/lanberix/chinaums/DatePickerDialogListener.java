/*
 * Copies the date chosen in a CustomDatePicker into the card-input activity as the card's expiry
 * and then closes the dialog.
 */
package com.lanberix.chinaums;

import android.content.DialogInterface;

import cn.welbera.ui.CustomDatePicker;

class DatePickerDialogListener
implements DialogInterface.OnClickListener
{
  final MyInputCardInfoActivity activity;
  private final CustomDatePicker picker;

  DatePickerDialogListener(MyInputCardInfoActivity activity, CustomDatePicker picker)
  {
    this.activity = activity;
    this.picker = picker;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    String year = new StringBuilder(String.valueOf(this.picker.getYear())).toString();
    // The picker month is shifted up by one and padded to two digits; for example, a picker month
    // of 2 becomes "03".
    String month = new StringBuilder(String.valueOf(this.picker.getMonth() + 1)).toString();
    if (month.length() < 2) {
      month = "0" + month;
    }
    // Stored as YYMM, shown as MM / YY
    this.activity.expiryDate = (year.substring(year.length() - 2, year.length()) + month);
    // The label keeps the year from index 2 onward, so it expects a four-digit year, the same as
    // the last-two-digit cut used for expiryDate.
    this.activity.expiryView.setText(month + " / " + ("" + this.picker.getYear()).substring(2));
    dialog.dismiss();
  }
}
