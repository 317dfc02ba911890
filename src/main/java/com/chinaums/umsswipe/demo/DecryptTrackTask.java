package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.log.HsmClient;

import java.util.Hashtable;

/**
 * 磁道解密: has the HSM decrypt the swiped track 2 and shows it with the card data on the API screen.
 */
final class DecryptTrackTask extends AsyncTask {
	final ApiFunctionActivity activity;
	final String cipherTrack;
	final String deviceId;
	final String trackKsn;
	final Hashtable<String, String> cardData;
	final String authData;

	DecryptTrackTask(ApiFunctionActivity a, String tracks, String deviceid, String ksn,
			Hashtable<String, String> data, String auth) {
		activity = a;
		cipherTrack = tracks;
		deviceId = deviceid;
		trackKsn = ksn;
		cardData = data;
		authData = auth;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		try {
			return HsmClient.hsmTransform(cipherTrack, deviceId, trackKsn);
		} catch (Exception e) {
			e.printStackTrace();
			return "磁道解密失败，" + e.getLocalizedMessage();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.output.setText("磁道明文: " + result + "\n" + activity.formatHashtable(cardData));
	}
}
