/*
 * Decrypts card track data through HsmClient on a background thread and logs the plain text. It
 * then builds a JSON body from the device ID, the encrypted message and the activity's
 * authRandomNum, and starts BoxAuthTask with it. That task then logs the authentication reply and
 * requests PIN entry, so the chain always runs decrypt, then auth, then PIN.
 */
package com.chinaums.umsswipe.demo;

import android.os.AsyncTask;

import com.chinaums.umsswipe.log.HsmClient;
import com.chinaums.umsswipe.log.UiHelper;

import org.json.JSONObject;

/**
 * 磁道解密
 * 
 */
final class TrackDecryptTask extends AsyncTask {

	final String cipherTrack; //加密磁道
	final String deviceId;
	final String decryptKey;
	final String cryptMessage;
	final ICConsumeActivity activity;
	TrackDecryptTask(ICConsumeActivity a,String tracks,String deviceid,String key,String message)
	{
		activity=a;
		cipherTrack = tracks;
		deviceId=deviceid;
		decryptKey=key;
		cryptMessage=message;
	}


	/**
	 * Never throws: a failure becomes error text, so the log line is written and the auth step
	 * still starts.
	 */
	private String decryptTrack() {	
		String plainTrack;
		//磁道解密
		try{
			plainTrack = HsmClient.hsmTransform(cipherTrack, deviceId, decryptKey);
		}catch(Exception e){
			e.printStackTrace();
			plainTrack = "磁道解密失败，" + e.getLocalizedMessage();
		}
		return plainTrack;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return decryptTrack();
	}

	@Override
	protected void onPostExecute(Object result) {
		String trackMsg = (String) result; 
		UiHelper.appendLog("磁道明文: " + trackMsg);


		try{
			// Only deviceId, cryptMessage and authRandom go into the auth body; the decrypted
			// track is logged but not sent.
			JSONObject json = new JSONObject();
			json.put("deviceId", deviceId);
			json.put("cryptMessage", cryptMessage);
			json.put("authRandom", activity.authRandomNum);
			String requestBody = json.toString();
			// Started from onPostExecute on the UI thread, so authRandomNum is read after
			// decryption has finished.
			new BoxAuthTask(this,requestBody).execute();
		}catch(Exception e){
			e.printStackTrace();
			UiHelper.appendLog("认证失败");
		}
	}
}
