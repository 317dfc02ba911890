/*
 * Caches one transaction row's title, time, balance and amount views, along with the adapter that
 * created it.
 */
package com.welbera.chinaums.common.adapter;

import android.widget.TextView;

class TransactionViewHolder {
    final TransactionListAdapter adapter;

    TextView titleView; // 交易标题
    TextView dateView; // 交易时间
    TextView balanceView; // 余额
    TextView amountView; // 交易金额

    TransactionViewHolder(TransactionListAdapter adapter) {
        this.adapter = adapter;
    }
}
