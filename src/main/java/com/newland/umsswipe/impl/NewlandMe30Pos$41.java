/*
 * Wraps a battery status in a task that, when run, forwards it to the delegate's low-battery
 * callback. The call is skipped when no delegate is registered.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

class NewlandMe30Pos$41
   implements Runnable
{
   final NewlandMe30Pos pos;
   final UMSSwipeBasic.BatteryStatus batteryStatus;

   NewlandMe30Pos$41(NewlandMe30Pos pos, UMSSwipeBasic.BatteryStatus batteryStatus)
   {
	    this.pos = pos;
	    this.batteryStatus = batteryStatus;
   }
	      
  @Override
  public void run()
  {
	    if (this.pos.umsSwipeBasicDelegate != null) {
	      this.pos.umsSwipeBasicDelegate.onBatteryLow(this.batteryStatus);
    }
  }
}
