package com.lanberix.chinaums;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the picked bank and keeps its code in pickedBankCode for the later bank-info match.
 */
class BindCardBankPickerItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityVABindCard bindCard;

    BindCardBankPickerItemClickListener(ActivityVABindCard bindCard) {
        this.bindCard = bindCard;
    }

    // 用户选择下拉项之后，填充输入项
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        bindCard.bankDialog.dismiss();
        bindCard.bankSelectText.setText(bindCard.bankAdapter.getItem(position).toString());
        // The same position indexes getItem and getEntry, so both read one list.
        bindCard.pickedBankCode = bindCard.bankAdapter.getEntry(position).bankCode;
    }
}
