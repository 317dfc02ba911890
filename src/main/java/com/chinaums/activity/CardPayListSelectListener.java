/*
 * Click listener for a card row. It returns the card's cardNum and phoneNum as the "cardNo" and
 * "phoneNum" extras with RESULT_OK, then finishes the list activity so the caller receives the
 * chosen card.
 */
package com.chinaums.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CardPayListSelectListener
  implements View.OnClickListener
{
  final ActivityCardPayList.CardListAdapter holder;
  final int position;

  CardPayListSelectListener(ActivityCardPayList.CardListAdapter adapter, int position)
  {
    this.holder = adapter;
    this.position = position;
  }

  public final void onClick(View v)
  {
    Intent intent = new Intent();
    // position was fixed when the adapter built this listener; the card is looked up in cardList
    // at click time.
    intent.putExtra("cardNo", this.holder.activity.cardList.get(this.position).cardNum);
    intent.putExtra("phoneNum", this.holder.activity.cardList.get(this.position).phoneNum);
    this.holder.activity.setResult(Activity.RESULT_OK, intent);
    this.holder.activity.finish();
  }
}
