/*
 * Handler that drives ViewUtil's button countdown. Message 1 disables the button, shows the
 * seconds left and runs owner.myThread again one second later. Message 2 restores the button's old
 * text and enabled state and resets the count to 60.
 */
package com.welbera.chinaums.common.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

class CountdownHandler extends Handler
  {
    final ViewUtil owner;

    CountdownHandler(ViewUtil viewUtil)
    {
      this.owner = viewUtil;
    }

    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      switch (msg.what) {
      case 1:
        this.owner.btn.setEnabled(false);
        Button button = owner.btn;
        button.setText(owner.count + "秒");
        postDelayed(owner.myThread, 1000L);
        break;
      case 2:
        owner.btn.setEnabled(true);
        owner.btn.setText(owner.oldText);
        owner.count = 60;
        break;
      }
    }
  }
