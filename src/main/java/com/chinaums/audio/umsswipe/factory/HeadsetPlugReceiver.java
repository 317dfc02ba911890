/*
 * Broadcast receiver that tracks whether the reader is plugged into the headset jack. It updates
 * the owner's pluggedIn flag and posts plug or unplug notices to the delegate. On unplug it also
 * closes an open device.
 */
package com.chinaums.audio.umsswipe.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.chinaums.umsswipe.util.LogUtil;

class HeadsetPlugReceiver extends BroadcastReceiver {

    final BoxSwipeBasic owner;

    HeadsetPlugReceiver(BoxSwipeBasic owner) {
        super();
        this.owner = owner;

    }

    private void handleUnplugged() {
        // Acting only on a real change means repeated broadcasts do not repeat the delegate
        // callbacks.
        if (this.owner.pluggedIn) {
            LogUtil.debug("Device unplugged");
            this.owner.pluggedIn = false;
            if (this.owner.deviceOpened) {
                this.owner.driver.closeDevice();
                // Cleared here so the next transaction reopens the device instead of sending to a
                // closed one.
                this.owner.deviceOpened = false;
            }
            this.owner.postToMain(new UnpluggedNotifier(this));
        }
    }

    private void handlePlugged() {
        if (!this.owner.pluggedIn) {
            LogUtil.debug("Device plugged");
            this.owner.pluggedIn = true;
            this.owner.postToMain(new PluggedNotifier(this));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_HEADSET_PLUG)) {
            // Plug intents without a state extra are ignored; state 0 means unplugged and any
            // other value means plugged.
            if (intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", 0);
                if (state == 0) {
                    this.handleUnplugged();
                } else {
                    this.handlePlugged();
                }
            }
        } else if (intent.getAction().equalsIgnoreCase(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            // Audio becoming noisy is treated the same as an unplug.
            this.handleUnplugged();
        }

    }

}
