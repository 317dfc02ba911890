/*
 * Dialog button listener that takes the year and month picked on a CustomDatePicker. It stores
 * them on the card-pay activity as a four-character expiry code and shows them as readable text.
 */
package com.chinaums.activity;

import android.content.DialogInterface;

import cn.welbera.ui.CustomDatePicker;

final class DatePickerDialogListener implements DialogInterface.OnClickListener
{
  final ActivityCardPayConfirm confirmActivity;
  final CustomDatePicker datePicker;

  DatePickerDialogListener(ActivityCardPayConfirm activity, CustomDatePicker picker)
  {
    confirmActivity = activity;
    datePicker = picker;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    String year = ""+datePicker.getYear();
    // The picker's month is zero-based, so 1 is added. For example, index 8 becomes "9" and is
    // then padded to "09".
    String month = ""+(1 + datePicker.getMonth());
    if(month.length()<2){
    	month = "0"+month;
    }
    
    // 有效期格式为两位年份加两位月份
    confirmActivity.expiryDate = (year.substring(year.length() - 2, year.length()) + month);
    confirmActivity.expiryDateText.setText(1 + datePicker.getMonth() + " 月/ " + datePicker.getYear() + " 年");
    dialog.dismiss();
  }
}
