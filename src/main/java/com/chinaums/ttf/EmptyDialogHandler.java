/*
 * Dialog handler for ActivityTtfSetCard whose handle method takes no action.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.util.HandleDialogData;

final class EmptyDialogHandler implements HandleDialogData {

    final ActivityTtfSetCard setCard;

    EmptyDialogHandler(ActivityTtfSetCard setCard) {
            this.setCard = setCard;
    }

    @Override
    public final void handle() {

    }
}
