/*
 * Opens the device off the UI thread with AsyncTask. doInBackground runs the driver's
 * check-and-open call and produces a Boolean. onPostExecute logs that Boolean and passes it to the
 * wrapper's _afterDeviceOpen handler on the UI thread.
 */
package com.chinaums.umsswipe.drivers;

import android.os.AsyncTask;
import com.chinaums.umsswipe.util.LogUtil;

class OpenDeviceTask extends AsyncTask<Void, Void, Boolean> {

	/** The {@link UmsBoxDrvWrapper} instance. **/
	final UmsBoxDrvWrapper wrapper;

	OpenDeviceTask(final UmsBoxDrvWrapper wrapper) {
		super();
		this.wrapper = wrapper;
	}

	protected Boolean openDevice(final Void... params) {

		LogUtil.debug("Opening device.");

		Boolean result;

		try {
			result = this.wrapper.driver.checkAndOpenDevice();
		} catch (final Exception e) {
			// An Exception from the driver counts as a failed open, so onPostExecute still reports
			// false to the wrapper.
			result = false;
			LogUtil.debug("Cannot open device", e);
		}

		return result;
	}

	protected void handleOpenResult(final Boolean result) {
		LogUtil.debug("Open device result: " + result);
		this.wrapper._afterDeviceOpen(result);
	}

	@Override
	protected Boolean doInBackground(final Void... params) {
		return this.openDevice(params);
	}

	@Override
	protected void onPostExecute(final Boolean result) {
		this.handleOpenResult(result);
	}
}
