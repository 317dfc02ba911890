/*
 * Holds a row's child views so CreditHistoryAdapter looks them up once per inflated row; it is
 * stored in the row view's tag.
 */
package com.lanberix.chinaums;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CreditHistoryViewHolder {
    ImageView deleteIcon;
    LinearLayout itemLayout;
    ImageView logoView;
    TextView titleView;
    final ActivityCreditPaymentsHistory historyActivity;

    CreditHistoryViewHolder(ActivityCreditPaymentsHistory history) {
        historyActivity = history;
    }
}
