/*
 * Reports an expired session: from an Activity it shows a prompt dialog whose confirm button runs
 * LoginRedirectTask, otherwise it posts a SessionTimeoutEvent on the default EventBus for a
 * subscriber to handle.
 */
package com.chinaums.open.push;

import android.app.Activity;
import android.content.Context;

import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.event.model.SessionTimeoutEvent;
import com.lanberix.chinaums.R;

import de.greenrobot.event.EventBus;

public final class SessionTimeoutHandler {
  public static void showSessionExpired(Context context) {
    if (context != null && context instanceof Activity) {
      DialogUtil.showSingleButtonDialog(
          context,
          context.getString(R.string.prompt),
          "会话超时，请重新登录！",
          context.getString(R.string.confirm),
          new LoginRedirectTask(context));
    } else {
      EventBus.getDefault().post(new SessionTimeoutEvent());
    }
  }
}
