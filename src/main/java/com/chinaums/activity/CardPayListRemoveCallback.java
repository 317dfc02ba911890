package com.chinaums.activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.IResponseAuthPayCardItem;

import java.util.Iterator;

final class CardPayListRemoveCallback
  implements IUpdateData
{
  final ActivityCardPayList cardPayListActivity;

  CardPayListRemoveCallback(ActivityCardPayList paramActivityCardPayList)
  {
    this.cardPayListActivity = paramActivityCardPayList;
  }

  public final void handleErrorData(String paramString)
  {
    this.cardPayListActivity.showToast(paramString);
  }

  public final void updateUi(Object paramObject)
  {
    // With no currentDataNo nothing changes. Only the first card with a matching dataNo is
    // removed.
    if (this.cardPayListActivity.currentDataNo != null)
    {
      Iterator localIterator = this.cardPayListActivity.cardList.iterator();
      while (localIterator.hasNext())
      {
        IResponseAuthPayCardItem localIResponseAuthPayCardItem = (IResponseAuthPayCardItem)localIterator.next();
        if (localIResponseAuthPayCardItem.dataNo.equals(this.cardPayListActivity.currentDataNo))
        {
          // The break right after remove is required: advancing this iterator after a direct list
          // removal throws ConcurrentModificationException.
          this.cardPayListActivity.cardList.remove(localIResponseAuthPayCardItem);
          this.cardPayListActivity.cardAdapter.notifyDataSetChanged();
          ActivityCardPayList.clearCurrentDataNo(this.cardPayListActivity);
          break;
        }
      }
      // Runs even when no card matched.
      this.cardPayListActivity.refreshListVisibility();
    }
  }
}
