/*
 * Click listener for a card row's delete control. It asks for confirmation through
 * Common.showHintDialog, and only the dialog's CardPayDeleteConfirmCallback starts the request.
 */
package com.chinaums.activity;

import android.view.View;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.Common;

final class CardPayListDeleteListener
  implements View.OnClickListener
{
  final ActivityCardPayList.CardListAdapter holder;
  /**
   * position is fixed when the listener is built and is read only when the dialog is confirmed, so
   * it indexes cardList as it stands at that moment.
   */
  final int position;

  CardPayListDeleteListener(ActivityCardPayList.CardListAdapter adapter, int position)
  {
    this.holder = adapter;
    this.position = position;
  }

  public final void onClick(View v)
  {
    Common.showHintDialog(this.holder.activity, this.holder.activity.getResources().getString(R.string.prompt), this.holder.activity.getResources().getString(R.string.activity_pay_bankcard_delete_prompt), new CardPayDeleteConfirmCallback(this));
  }
}
