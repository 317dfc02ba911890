/*
 * When the confirm button is pressed, turns the picker's date into the add-card activity's expiry
 * fields and closes the dialog.
 */
package com.lanberix.chinaums;

import android.content.DialogInterface;

import cn.welbera.ui.CustomDatePicker;

class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    final PrePaidAddCardfInputInfoActivity activity;
  
    private final CustomDatePicker picker;

    DatePickerConfirmListener(PrePaidAddCardfInputInfoActivity activity, CustomDatePicker picker) {
        this.activity=activity;
        this.picker=picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      String year = picker.getYear() + "";
      // getMonth is zero-based. The + 1 is done as int addition before the string join, so month
      // index 2 becomes "3" and is then padded to "03".
      String month = picker.getMonth() + 1+ "";

      if(month.length() < 2){
        month = "0" + month;
      }

      // For year 2027 and month "03", cardTypeValue becomes "2703" (year first), the label reads
      // "03 / 2027", and expiryDate becomes "0327" (month first).
      activity.cardTypeValue = year.substring(year.length() - 2, year.length()) + month;
      activity.validDateText.setText(month + " / " + picker.getYear());
      activity.inputData.expiryDate = month + year.substring(year.length() - 2,year.length());
      dialog.dismiss();


    }
  }
