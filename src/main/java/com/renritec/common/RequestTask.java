package com.renritec.common;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.renritec.common.callback.TaskCallback;
import com.welbera.chinaums.common.manager.RequestEncryptor;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;

/**
 * Sends one passport request to the server over the app's connection, framed as the app frames its requests
 * (3DES and signed when isEncrypt, else plain), with a loading dialog when showDialog; the reply bytes (null when
 * the server could not be reached) go to the callback on the main thread.
 */
public class RequestTask extends AsyncTask<IGetInfo, Void, byte[]> {

	private final Context context;
	private final boolean isEncrypt;
	private final TaskCallback callback;
	private final boolean showDialog;

	public RequestTask(Context context, boolean isEncrypt, TaskCallback callback, boolean showDialog) {
		this.context = context;
		this.isEncrypt = isEncrypt;
		this.callback = callback;
		this.showDialog = showDialog;
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			Common.showLoading(context);
		}
	}

	@Override
	protected byte[] doInBackground(IGetInfo... requests) {
		byte[] data = isEncrypt ? RequestEncryptor.buildEncryptedRequest(requests[0])
				: RequestEncryptor.buildPlainRequest(requests[0]);
		return NetManager.getInstance().socketWriteSinodata(data);
	}

	@Override
	protected void onPostExecute(byte[] result) {
		if (showDialog && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
			Common.cancelLoading();
		}
		if (callback != null) {
			callback.handleData(result);
		}
	}
}
