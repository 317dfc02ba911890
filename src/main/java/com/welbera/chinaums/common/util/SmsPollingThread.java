/*
 * Background loop for SMSMessageInfo that queries the inbox every seven seconds while
 * owner.mIsRunning holds. When a code is found, it posts a toast runnable at once and the result
 * callback 1.5 seconds later to the given handler, then stops.
 */
package com.welbera.chinaums.common.util;

import android.os.Handler;
import android.text.TextUtils;

class SmsPollingThread extends Thread
  {
    final SMSMessageInfo owner;
    final Handler handler;
    final SMSMessageInfo.IGetMessageResult result;

    SmsPollingThread(SMSMessageInfo info, String threadName, Handler handler, SMSMessageInfo.IGetMessageResult result)
    {
      super(threadName);
      //将传递进来的参数赋值给成员变量
      this.owner = info;
      this.handler = handler;
      this.result = result;
    }

    public void run()
    {
      long time = 0L;
      //若在此次请求短信的生命周期内
      while (owner.mIsRunning)
      {
    	//请求短信结果
        String smsMsg = owner.getSmsInPhone();
        //获取到验证码后提示用户并停止轮询
        if (!TextUtils.isEmpty(smsMsg)) {
          handler.post(new SmsToastRunnable(this));
          handler.postDelayed(new SmsResultRunnable(this, smsMsg), 1500L);
          owner.mIsRunning =false;
          break;
        }

        try
        {
          Thread.sleep(7000L);
          time += 7000L;
        }
        catch (InterruptedException e) {
          e.printStackTrace();
          owner.mIsRunning = false;
        }

        // Only sleeps are counted, so polling ends after 26 sleeps (182000 ms), and an interrupt
        // ends it too.
        if (time > 180000L)
        {
          owner.mIsRunning = false;
        }
      }
    }
  }
