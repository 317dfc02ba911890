/*
 * Timeout task scheduled by LocationHelper.startLocation. If no fix has arrived, it sends 9012 and
 * stops the client. Either way it cancels and clears the helper's timer, so the next start can arm
 * a new timeout.
 */
package cn.welbera.location;

import java.util.TimerTask;

final class LocationTimeoutTask extends TimerTask {

    final LocationHelper helper;

    LocationTimeoutTask(LocationHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public final void run() {
        if (!this.helper.locationFinished) {
            if (this.helper.handler != null) {
                this.helper.handler.sendEmptyMessage(9012);
            }
            if (this.helper.locationClient != null) {
                this.helper.locationClient.stop();
            }
            // locationFinished stays false, so a late fix can still arrive and set it.
            this.helper.locationFinished = false;
        }
        if (this.helper.timer != null) {
            this.helper.timer.cancel();
            this.helper.timer = null;
        }
    }
}
