/*
 * Tapping a card row returns its cardNumber and obligateMobile as the cardNo and phoneNum extras
 * with RESULT_OK, then closes ActivityCardPayList.
 */
package com.chinaums.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CardPayItemClickListener implements View.OnClickListener {
    final CardPayListAdapter adapter;
    /**
     * Row index captured when the row was bound; it must still index cardList at click time.
     */
    private final int position;

    CardPayItemClickListener(CardPayListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // 返回到上一页
        Intent data = new Intent();
        data.putExtra("cardNo",
                adapter.activity.cardList.get(position)
                        .cardNumber);
        data.putExtra("phoneNum",
                adapter.activity.cardList.get(position)
                        .obligateMobile);
        adapter.activity.setResult(Activity.RESULT_OK, data);
        adapter.activity.finish();
    }
}
