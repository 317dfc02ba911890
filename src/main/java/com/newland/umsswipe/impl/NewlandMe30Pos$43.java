/*
 * Holds a firmware upgrade info object and a progress string and, when run, forwards both to the
 * delegate's upgrade progress callback. With no delegate registered, the update is dropped.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

class NewlandMe30Pos$43
   implements Runnable
{
   final NewlandMe30Pos pos;
   final UMSSwipeBasic.UpgradeFirmwareInfo upgradeInfo;
   final String progress;

   NewlandMe30Pos$43(NewlandMe30Pos pos, UMSSwipeBasic.UpgradeFirmwareInfo upgradeInfo, String progress)
   {
	    this.pos = pos;
	    this.upgradeInfo = upgradeInfo;
	    this.progress = progress;
   }
	      
  @Override
  public void run()
  {
	    if (this.pos.umsSwipeBasicDelegate != null) {
	      this.pos.umsSwipeBasicDelegate.onReturnUpgradeFirmwareProgress(this.upgradeInfo, this.progress);
    }
  }
}
