/*
 * Dialog action that logs the user out. It clears the in-memory login flag and session id and the
 * stored email, ssid and wrong-password count, returns to ContentTab, and reports a
 * "logout_success" event.
 */
package com.welbera.chinaums.common.util;

import android.app.Activity;
import android.content.Intent;

import com.analytics.agent.EventReporter;
import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.PreferenceStore;

class LogoutAction
  implements HandleDialogData
{
  private final Activity activity;

  LogoutAction(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handle() {
    UserInfo.HASLOGIN = false;
    // The session id becomes a blank-filled string rather than null.
    UserInfo.SessionID = "                                ";
    PreferenceStore.getInstance().setEmail(this.activity, null);
    PreferenceStore.getInstance().setSsid(this.activity, null);
    PreferenceStore.getInstance().setPwdWrongTime(this.activity, "");

    // Back to the main tab, clearing the activities above it
    Intent intent = new Intent(this.activity, ContentTab.class);
    // 67108864 equals Intent.FLAG_ACTIVITY_CLEAR_TOP, and setFlags replaces any flags set before
    // it.
    intent.setFlags(67108864);
    this.activity.startActivity(intent);

    EventReporter.onEvent(this.activity, 
      "logout_success");
  }
}
