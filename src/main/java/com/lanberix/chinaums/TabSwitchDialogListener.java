/*
 * On a dialog click, dismisses ContentTab's dialog 2 and then switches its TabHost to the
 * TAB_ID_QMH tab.
 */
package com.lanberix.chinaums;

import android.content.DialogInterface;

 class TabSwitchDialogListener implements DialogInterface.OnClickListener {
    final ContentTab tab;
    
    TabSwitchDialogListener(final ContentTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        tab.dismissDialog(2);
        tab.getTabHost().setCurrentTab(ContentTab.TAB_ID_QMH);
    }
}
