/*
 * Wraps a print-info result in a task that, when run, passes it to the delegate. It does nothing
 * if no delegate is registered at that moment.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

class NewlandMe30Pos$42
   implements Runnable
{
   final NewlandMe30Pos pos;
   final UMSSwipeBasic.PrintInfoResult printInfoResult;

   NewlandMe30Pos$42(NewlandMe30Pos pos, UMSSwipeBasic.PrintInfoResult printInfoResult)
   {
	    this.pos = pos;
	    this.printInfoResult = printInfoResult;
   }
	      
  @Override
  public void run()
  {
	    if (this.pos.umsSwipeBasicDelegate != null) {
	      this.pos.umsSwipeBasicDelegate.onReturnPrintInfoResult(this.printInfoResult);
    }
  }
}
