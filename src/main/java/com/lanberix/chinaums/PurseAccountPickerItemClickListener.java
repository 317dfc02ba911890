/*
 * Closes the security-question picker and writes the chosen item's text into questionSelectText.
 * Only the display text is kept; no index or code is stored.
 */
package com.lanberix.chinaums;

import android.view.View;
import android.widget.AdapterView;

class PurseAccountPickerItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityVAActivePurse purse;

    PurseAccountPickerItemClickListener(ActivityVAActivePurse purse) {
        this.purse = purse;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        purse.questionDialog.dismiss();
        purse.questionSelectText.setText(purse.questionAdapter.getItem(position).toString());
    }
}
