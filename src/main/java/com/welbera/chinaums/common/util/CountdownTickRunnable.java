/*
 * Takes one second off the owner's count, then sends message 1 to the owner's handler while time
 * remains, or message 2 once the count reaches zero or below.
 */
package com.welbera.chinaums.common.util;

class CountdownTickRunnable
  implements Runnable
{
  final CountdownButton owner;

  CountdownTickRunnable(CountdownButton owner)
  {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.secondsLeft -= 1;
    if (this.owner.secondsLeft > 0)
      this.owner.handler.sendEmptyMessage(1);
    else
      this.owner.handler.sendEmptyMessage(2);
  }
}
