/*
 * Carries a transaction result and its data into a task that, when run, hands both to the
 * registered delegate. Nothing happens if no delegate is set at run time.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

import java.util.Hashtable;

class NewlandMe30Pos$21
   implements Runnable
{
   final NewlandMe30Pos pos;
   final UMSSwipeBasic.TransactionResult result;
   final Hashtable resultData;
   
   NewlandMe30Pos$21(NewlandMe30Pos pos, UMSSwipeBasic.TransactionResult result, Hashtable resultData)
   {
	    this.pos = pos;
	    this.result = result;
	    this.resultData = resultData;
  }
	      
  @Override
  public void run()
  {
	    if (this.pos.umsSwipeBasicDelegate != null) {
	      this.pos.umsSwipeBasicDelegate.onReturnTransactionResult(this.result, this.resultData);
    }
  }
}
