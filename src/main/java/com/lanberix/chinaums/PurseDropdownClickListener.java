/*
 * Opens the security-question picker when the dropdown row is tapped;
 * PurseAccountPickerItemClickListener dismisses it after a pick.
 */
package com.lanberix.chinaums;

import android.view.View;

class PurseDropdownClickListener implements View.OnClickListener {

    final ActivityVAActivePurse purse;

    PurseDropdownClickListener(ActivityVAActivePurse purse) {
        this.purse = purse;
    }

    @Override
    public void onClick(View v) {
        purse.questionDialog.show(); // 选择问题
    }

}
