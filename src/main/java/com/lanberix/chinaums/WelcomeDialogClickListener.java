/*
 * When the welcome dialog's button is pressed, schedules GuideLaunchRunnable for the welcome
 * activity 500 ms later, on a Handler created on the calling thread.
 */
package com.lanberix.chinaums;

import android.content.DialogInterface;
import android.os.Handler;

class WelcomeDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final WelcomeMessageHandler messageHandler;

    WelcomeDialogClickListener(WelcomeMessageHandler handler) {
        messageHandler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        (new Handler()).postDelayed(new GuideLaunchRunnable(messageHandler.welcomActivity), 500L);
    }
}
