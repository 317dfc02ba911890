/*
 * Base activity that subscribes to the event bus in onCreate and unsubscribes from the default bus
 * in onDestroy, so each subclass receives SessionTimeoutEvent. When one arrives, the
 * session-expired prompt is shown only if this activity's class is the top activity of the
 * foreground task. Subclasses must supply refreshData.
 */
package com.chinaums.open.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;

import com.chinaums.open.push.SessionTimeoutHandler;
import com.chinaums.opensdk.event.model.SessionTimeoutEvent;
import com.chinaums.opensdk.util.EventBusHelper;
import com.welbera.chinaums.common.ui.BasicActivity;

import de.greenrobot.event.EventBus;

/**
 * 继承这个类, 会话超时功能生效
 */
public abstract class OpenBaseActivity extends BasicActivity {
  protected Handler myHandler = new Handler();
  //刷新数据
  protected abstract void refreshData();
  @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       EventBusHelper.register(this);
   }

  // 事件接收----会话超时
  public void onEventMainThread(SessionTimeoutEvent event) {
      // Posting to myHandler defers the check and prompt until the current main-thread work is
      // done.
      myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (OpenBaseActivity.this.isTopActivity()) {
             	   SessionTimeoutHandler.showSessionExpired(mContext);
                }
            }
        });
   }

  /**
   * 获取当前类在栈顶的任务activity是否是本身和否在前台
   *
   * @return true:在前台  <br> false:没在前台
   */
  final boolean isTopActivity() {
    ActivityManager am = (ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);
    // Only the top running task is read, and only class names are compared, so any instance of the
    // same class counts as on top.
    ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
    String currentActivity = cn.getClassName();

    return (currentActivity.equals(getComponentName().getClassName())) ? true
            : false;
  }

  @Override
  @SuppressLint("NewApi")
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
