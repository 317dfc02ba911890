/*
 * Confirmation handler for deleting a saved card. On confirm it takes the card at the listener's
 * position in the activity's cardList and passes its dataNo to requestCardList.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.util.HandleDialogData;

final class CardPayDeleteConfirmCallback
  implements HandleDialogData
{
  final CardPayListDeleteListener deleteListener;

  CardPayDeleteConfirmCallback(CardPayListDeleteListener deleteListener)
  {
    this.deleteListener = deleteListener;
  }

  public final void handle()
  {
    this.deleteListener.holder.activity.requestCardList(this.deleteListener.holder.activity.cardList.get(this.deleteListener.position).dataNo);
  }
}
