/*
 * Dialog handler for ActivityTtf whose handle method takes no action.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.util.HandleDialogData;

final class TtfEmptyDialogHandler implements HandleDialogData {

    final ActivityTtf ttf;

    TtfEmptyDialogHandler(ActivityTtf ttf) {
        this.ttf = ttf;
    }

    @Override
    public final void handle() {

    }
}
