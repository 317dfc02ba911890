/*
 * Updates ActivityCardPayList after a card removal request. On success it drops the card whose
 * dataNo matches currentDataNo from cardList, notifies the adapter, clears currentDataNo and
 * refreshes the list's visibility. On error it only shows a toast.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.IResponseAuthPayCardItem;

import java.util.Iterator;

final class CardPayListRemoveCallback
  implements IUpdateData
{
  final ActivityCardPayList cardPayListActivity;

  CardPayListRemoveCallback(ActivityCardPayList cardPayListActivity)
  {
    this.cardPayListActivity = cardPayListActivity;
  }

  public final void handleErrorData(String errorMsg)
  {
    this.cardPayListActivity.showToast(errorMsg);
  }

  public final void updateUi(Object data)
  {
    // With no pending currentDataNo nothing changes, not even the list's visibility.
    if (this.cardPayListActivity.currentDataNo != null)
    {
      Iterator iterator = this.cardPayListActivity.cardList.iterator();
      while (iterator.hasNext())
      {
        IResponseAuthPayCardItem card = (IResponseAuthPayCardItem)iterator.next();
        if (card.dataNo.equals(this.cardPayListActivity.currentDataNo))
        {
          this.cardPayListActivity.cardList.remove(card);
          this.cardPayListActivity.cardAdapter.notifyDataSetChanged();
          ActivityCardPayList.clearCurrentDataNo(this.cardPayListActivity);
          // Breaking right after cardList.remove stops the loop from advancing an iterator whose
          // list was changed underneath it; at most one card is removed.
          break;
        }
      }
      this.cardPayListActivity.refreshListVisibility();
    }
  }
}
