/*
 * Runs on the polling thread's handler and passes the found code to that thread's result callback.
 */
package com.welbera.chinaums.common.util;

class SmsResultRunnable
  implements Runnable
{
  final SmsPollingThread thread;
  final String sms;

  SmsResultRunnable(SmsPollingThread thread, String sms)
  {
    this.thread = thread;
    this.sms = sms;
  }

  public void run()
  {
    thread.result.onSmsResult(sms);
  }
}
