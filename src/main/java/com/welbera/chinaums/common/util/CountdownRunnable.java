/*
 * Countdown tick for ViewUtil: each run lowers owner.count by one, then sends message 1 to
 * owner.myHandler while seconds remain, or message 2 once the count reaches zero.
 */
package com.welbera.chinaums.common.util;

//设置倒计时
class CountdownRunnable implements Runnable
  {
    final ViewUtil owner;

    CountdownRunnable(ViewUtil viewUtil)
    {
      this.owner = viewUtil;
    }

    public void run()
    {
      ViewUtil viewUtil = this.owner; viewUtil.count -= 1;
      if (this.owner.count > 0)
      {
        this.owner.myHandler.sendEmptyMessage(1);
      }
      else
        this.owner.myHandler.sendEmptyMessage(2);
    }
  }
