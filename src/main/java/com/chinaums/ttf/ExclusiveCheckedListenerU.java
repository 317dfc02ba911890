package com.chinaums.ttf;

import android.widget.CompoundButton;

/**
 * Checking this button unchecks qmfRadio. The resulting uncheck event is ignored, so the two
 * listeners don't loop. The limits of the newly chosen channel are then queried.
 */
final class ExclusiveCheckedListenerU implements CompoundButton.OnCheckedChangeListener {
    final ActivityTtfCashIn cashIn;

    ExclusiveCheckedListenerU(ActivityTtfCashIn cashIn) {
        this.cashIn = cashIn;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            cashIn.qmfRadio.setChecked(false);
            cashIn.requestTradingLimit();
        }
    }
}
