/*
 * Routes a tap on a card row by the card's debitCreditFlag. Flag "1" opens the repay warning
 * screen with the card and its row index, using request code 3. Flags "5" and "6" open the
 * add-card screen, tagged with the select page's pageFromTag, using request code 2. Any other flag
 * does nothing. The adapter's context must be an ActivitySecondPaySelect, and the result comes
 * back to it.
 */
package com.welbera.chinaums.common.adapter;

import android.content.Intent;
import android.view.View;

import com.lanberix.chinaums.MyCardAddCardActivity;
import com.welbera.chinaums.user.ActivityRepayWaring;
import com.welbera.chinaums.user.ActivitySecondPaySelect;
import com.welbera.chinaums.user.response.BankCardLimitInfo;

class CardItemClickListener implements View.OnClickListener {
    final CardListAdapter2 adapter;
    private final BankCardLimitInfo cardInfo;
    private final int index;
    
    CardItemClickListener(final CardListAdapter2 adapter, 
            final BankCardLimitInfo cardInfo, final int index) {
        this.adapter = adapter;
        this.cardInfo = cardInfo;
        this.index = index;
    }
    
    @Override
    public void onClick(final View v) {
        // equals is called on the flag itself, so a null debitCreditFlag throws
        // NullPointerException instead of falling through to the no-op case.
        if (cardInfo.debitCreditFlag.equals("1")) {
            Intent intent = new Intent(adapter.context, ActivityRepayWaring.class);
            intent.putExtra("cardInfo", cardInfo);
            intent.putExtra("index", index);
            ((ActivitySecondPaySelect)adapter.context).startActivityForResult(intent, 3);
            
        } else if (cardInfo.debitCreditFlag.equals("5") || 
                cardInfo.debitCreditFlag.equals("6")) {
            Intent intent = new Intent(adapter.context, MyCardAddCardActivity.class);
            intent.putExtra("pageFrom", ActivitySecondPaySelect.pageFromTag);
            ((ActivitySecondPaySelect)adapter.context).startActivityForResult(intent, 2);
        }
    }
}
