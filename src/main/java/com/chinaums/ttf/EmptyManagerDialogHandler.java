/*
 * Dialog action whose handle does nothing; the ActivityTtfAccountManager it keeps is never read
 * here.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.util.HandleDialogData;

final class EmptyManagerDialogHandler implements HandleDialogData {
    final ActivityTtfAccountManager tm;

    EmptyManagerDialogHandler(ActivityTtfAccountManager am) {
        this.tm = am;
    }

    @Override
    public void handle() {

    }
}
