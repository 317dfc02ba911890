/*
 * Posted when a code is found. If UserInfo reports no login, it clears the owner's polling flag;
 * otherwise it shows the sms_vertify_code_toast string as a short toast.
 */
package com.welbera.chinaums.common.util;

import android.widget.Toast;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.cons.UserInfo;

class SmsToastRunnable implements Runnable
  {
    final SmsPollingThread thread;

    SmsToastRunnable(SmsPollingThread thread)
    {
      this.thread = thread;
    }

    public void run() {
      if (!UserInfo.getLoginStatus())
        thread.owner.mIsRunning = false;
      else
        Toast.makeText(thread.owner.mContext, R.string.sms_vertify_code_toast, 0).show();
    }
  }
