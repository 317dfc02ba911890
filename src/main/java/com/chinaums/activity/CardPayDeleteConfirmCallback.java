package com.chinaums.activity;

import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.user.response.IResponseAuthPayCardItem;

final class CardPayDeleteConfirmCallback
  implements HandleDialogData
{
  final CardPayListDeleteListener deleteListener;

  CardPayDeleteConfirmCallback(CardPayListDeleteListener paramCardPayListDeleteListener)
  {
    this.deleteListener = paramCardPayListDeleteListener;
  }

  public final void handle()
  {
    // The dataNo is read at confirm time from the stored position and passed to requestCardList.
    this.deleteListener.holder.activity.requestCardList(((IResponseAuthPayCardItem)this.deleteListener.holder.activity.cardList.get(this.deleteListener.position)).dataNo);
  }
}
