package com.welbera.chinaums.common.util;

import android.os.Handler;
import android.text.TextUtils;

/**
 * Stops when a code is found, when interrupted, when owner.mIsRunning is cleared, or after more than
 * 180000 ms of sleep.
 */
class SmsPollThread extends SmsPollingThread
{
  private final SMSMessageInfo.IGetMessageResult callback;
  private final Handler handler;
  final SMSMessageInfo owner;

  SmsPollThread(SMSMessageInfo parent, String threadName, Handler handler, SMSMessageInfo.IGetMessageResult callback)
  {
    super(parent, threadName, handler, callback);
    this.owner = parent;
    this.handler = handler;
    this.callback = callback;
  }

  @Override
  public void run() {
    int delayTm = 7000;
    int sumDelayTm = 0;
    // Polls the inbox every 7 s for at most 180 s
    while (this.owner.mIsRunning) {
      String findCode = this.owner.getSmsInPhone();
      if (!TextUtils.isEmpty(findCode))
      {
        // The toast is posted now and the result 1500 ms later, both on the handler's thread.
        this.handler.post(new SmsToastRunnable(this));

        int delayTm2 = 1500;
        this.handler.postDelayed(new SmsResultRunnable(this, findCode), delayTm2);
        this.owner.mIsRunning = false;
        break;
      }
      try
      {
        Thread.sleep(delayTm);
        sumDelayTm += delayTm;
      }
      catch (InterruptedException e) {
        e.printStackTrace();
        this.owner.mIsRunning = false;
      }
      // Only sleeps are counted, so this first passes after 26 sleeps, at 182000 ms.
      if (sumDelayTm > 180000)
        this.owner.mIsRunning = false;
    }
  }
}
