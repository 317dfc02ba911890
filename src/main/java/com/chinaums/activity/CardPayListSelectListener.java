package com.chinaums.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CardPayListSelectListener
  implements View.OnClickListener
{
  final ActivityCardPayList.CardListAdapter holder;
  final int position;

  CardPayListSelectListener(ActivityCardPayList.CardListAdapter paramCardListAdapter, int paramInt)
  {
    this.holder = paramCardListAdapter;
    this.position = paramInt;
  }

  /**
   * Returns cardNo and phoneNum of the card at the position captured when this listener was made,
   * with RESULT_OK, then closes the list.
   */
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("cardNo", this.holder.activity.cardList.get(this.position).cardNum);
    localIntent.putExtra("phoneNum", this.holder.activity.cardList.get(this.position).phoneNum);
    this.holder.activity.setResult(Activity.RESULT_OK, localIntent);
    this.holder.activity.finish();
  }
}
