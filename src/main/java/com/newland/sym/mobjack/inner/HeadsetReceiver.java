/*
 * Receives headset and media-button broadcasts for the driver. Media-button events are swallowed,
 * and jack plug changes are mapped onto the driver's interrupted flag and swiper controller.
 */
package com.newland.sym.mobjack.inner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.newland.sym.mobjack.AudioDriver;

public class HeadsetReceiver extends BroadcastReceiver {

    final AudioDriver driver;

    private HeadsetReceiver(final AudioDriver driver) {
        this.driver = driver;
    }

    /**
     * The second argument is ignored; this constructor only delegates to the private one.
     */
    public HeadsetReceiver(final AudioDriver driver, final HeadsetReceiver unused) {
        this(driver);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // abortBroadcast stops an ordered media-button broadcast from reaching lower-priority
        // receivers.
        if (intent.getAction().equalsIgnoreCase("android.intent.action.MEDIA_BUTTON")) {
            abortBroadcast();
        }
        if (intent.getAction().equalsIgnoreCase("android.intent.action.HEADSET_PLUG")) {
            final boolean plugged = HeadsetMonitor.isHeadsetPlugged(intent);
            // Only a change acts. With the flag set and the jack unplugged, the flag is cleared
            // and the controller is reset; with the flag clear and the jack plugged, the flag is
            // set and recording resumes. A repeated event does nothing.
            if ((AudioDriver.isInterrupted(driver)) && !plugged) {
                AudioDriver.setInterrupted(driver, false);
                AudioDriver.getSwiperController(driver).reset();
                return;
            }
            else if ((!AudioDriver.isInterrupted(driver)) && plugged) {
                AudioDriver.setInterrupted(driver, true);
                AudioDriver.getSwiperController(driver).resumeRecording();
                return;
            }
        }
    }
}
