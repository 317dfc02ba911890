/*
 * AsyncTask that calls the driver's checkAndOpenDevice on a background thread, then passes the
 * result to handleDeviceOpened on the main thread through onPostExecute.
 */
package com.chinaums.audio.umsswipe.factory;

import android.os.AsyncTask;

import com.chinaums.umsswipe.util.LogUtil;

class OpenDeviceTask extends AsyncTask<Void, Void, Boolean> {

    final BoxSwipeBasic owner;

    OpenDeviceTask(BoxSwipeBasic owner) {
        super();
        this.owner = owner;
    }

    protected Boolean openDeviceInBackground(Void... params) {
        LogUtil.debug("Opening device.");
        Boolean result = false;
        try {
            result = this.owner.driver.checkAndOpenDevice();
        } catch (Exception e) {
            LogUtil.debug("Cannot open device", e);
            result = false;
        }
        return result;
    }

    protected void onOpenResult(Boolean result) {
        LogUtil.debug("Open device result: " + result);
        this.owner.handleDeviceOpened(result);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return this.openDeviceInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        this.onOpenResult(result);
    }

}
