/*
 * Runnable that opens the login screen with a "from" extra of 3000; SessionTimeoutHandler passes
 * it as the confirm action of its timeout dialog.
 */
package com.chinaums.open.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welbera.chinaums.user.ActivityLogin;

final class LoginRedirectTask implements Runnable {
  final Context context;

  LoginRedirectTask(Context context) {
    this.context = context;
  }

  @Override
  public final void run() {
    // The stored context must be an Activity or this cast throws; SessionTimeoutHandler only
    // creates the task after an instanceof Activity check.
    Activity activity = (Activity) this.context;
    Intent intent = new Intent(activity, ActivityLogin.class);
    intent.putExtra("from", 3000);
    intent.setFlags(67108864);
    activity.startActivity(intent);
  }
}
