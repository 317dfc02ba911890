package com.chinaums.thirdbiz.quickpay;

import android.content.DialogInterface;

import cn.welbera.ui.CustomDatePicker;

/**
 * 日期确认事件监听 Date event-confirmed
 *
 */
class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    final ActivityInputCardInfo activity;
    private final CustomDatePicker picker;

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 镶嵌对象构造 Inlaid object structure
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param dialog 镶嵌对象构造 Inlaid object structure
     * 
     * @param date 日期构造对象 Datetime object
     */
    DatePickerConfirmListener(final ActivityInputCardInfo dialog, final CustomDatePicker date) {
        activity = dialog;
        picker = date;
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 日期确认监听 Date confirmation listener
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param id 按钮ID Button ID
     * 
     * @param dialog 对话框 Dialog
     */
    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        final String year = new StringBuilder(String.valueOf(picker.getYear())).toString();
        // getMonth() is treated as zero-based, so 1 is added and a single digit is zero-padded;
        // index 2 gives "03".
        String month = new StringBuilder(String.valueOf(picker.getMonth() + 1)).toString();
        if (month.length() < 2) {
            month = "0" + month;
        }
        // validTime is the last two year digits followed by the month, so a year ending in 31 with
        // month "03" gives "3103". The year string needs at least two characters or substring
        // throws.
        activity.validTime = new StringBuilder(String.valueOf(year.substring(year.length() - 2,
                year.length()))).append(month).toString();
        // The field shows "MM / YYYY", while validTime keeps the shorter form.
        activity.validTimeEdit.setText(new StringBuilder(String.valueOf(month)).append(" / ")
                .append(picker.getYear()).toString());
        dialog.dismiss();
    }
}
