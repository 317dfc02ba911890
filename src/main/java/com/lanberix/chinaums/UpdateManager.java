/*
 * Checks the server for a newer app version and drives the user through updating. checkConfig
 * sends the request on a background task; the reply comes back through ResponseCallback into
 * handleResponse, which splits off a fixed header and then routes either to handleErrors or to
 * UpdateDataHandler.updateUi. The handler chooses one of the numbered dialogs in showDialog, and
 * the buttons' handlers call back into downLoadAPK or the login screen. The handlers share state
 * with the manager through its package-private fields context, updateInfo and updateURL. The inner
 * DownLoadAPK task can download a file directly with a progress dialog and then open the package
 * installer.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import cn.welbera.util.NetUtil;

import com.jallemex.downloadprovider.ActivityDownloadProviderWithUi;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.request.RequestUpdateInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.ActivityLogin;
import com.welbera.chinaums.user.response.ResponseUpdateInfo;

import de.akquinet.android.androlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateManager {

	/**
	 * Dialog IDs understood by showDialog(int, String); UpdateDataHandler passes 1, 2 and 3 as
	 * literals, so these values must stay in step with it.
	 */
	private static final int DIALOG_NO_CONNECTION = 0;
	private static final int DIALOG_NEED_UPDATE = 1;
	private static final int DIALOG_NONEED_UPDATE = 2;
	private static final int DIALOG_OPTION_UPDATE = 3;
	public ProgressDialog progressDialog;
	/**
	 * provalue and downloadedSize are written by the DownLoadAPK background thread and reset at
	 * the start of each download.
	 */
	private int provalue = 0;                  //跟踪下载进度
	private int downloadedSize = 0;
	private boolean autoCheck = false;
	protected static final String TAG = "UpdateManager";
	/**
	 * Package-private so the handler classes can read it for resources, dialogs and starting
	 * activities.
	 */
	Activity context;
		
	public UpdateManager(Activity context, boolean autoCheck) {
		this.context = context;
		this.autoCheck = autoCheck;
	}

	/**
	 * These field initializers run before the constructor body, while context is still null, which
	 * works only because the handlers keep the manager and read context later.
	 */
	ICallBack updateCb = new ResponseCallback(this);

	ResponseUpdateInfo updateInfo = null;

	IUpdateData updateHandler = new UpdateDataHandler(this);

	String updateURL;

	/***
	 * if login exceed time
	 * 
	 * @throws UnsupportedEncodingException
	 */
	private void handleErrors(IUpdateData handler,
			ByteBuffer responseBuffer, String responseErrCode)
			throws UnsupportedEncodingException {
		// if user already login clear the flag
		byte[] bytes = new byte[4];
		// After the 48-byte header an error reply carries a 4-byte length read by
		// ByteUtils.bytesToInt, followed by that many bytes of UTF-8 error text.
		responseBuffer.get(bytes);
		int length = ByteUtils.bytesToInt(bytes);
		bytes = new byte[length];
		responseBuffer.get(bytes);
		String Err = (new String(bytes, "UTF-8")).trim();
		// For this code the login flag is cleared and a login prompt is shown instead of the
		// server text. The shared flag is checked and then set, so further replies with this code
		// show no second prompt while the flag is true.
		if ("999_1014".equals(responseErrCode)) {
			UserInfo.setLoginStatus(false);
			if (!Common.isAlertDialogShowing.get()) {
				Common.isAlertDialogShowing.set(true);
				Common.showSingleBtnDialog(
						context,
						context.getResources().getString(R.string.prompt),
						"会话超时，请重新登录！",
								context.getResources().getString(R.string.confirm),Gravity.CENTER,
						true, new LoginDialogHandler(this));
			}

		} else {
			// Every other code reaches the handler's handleErrorData after
			// Common.getReadableErrorMessage converts the server text.
			handler.handleErrorData(Common.getReadableErrorMessage(Err));
		}
	}

	/**
	 * Opens the login screen only while UserInfo still reports a logged-in user.
	 */
	private void reLogin() {
		if (UserInfo.getLoginStatus()) {
			Intent intent = new Intent(context, ActivityLogin.class);
			context.startActivity(intent);
		}

	}

	/**
	 * Dialog 1 offers only an update button, with its cancel argument false, while dialog 3 adds a
	 * defer button wired to a handler that does nothing.
	 */
	final void showDialog(int iDialogID, String info) {

		switch (iDialogID) {
		/**
		 * 网络异常
		 */
		case DIALOG_NO_CONNECTION:
			Common.showHintDialog(context, "网络连接异常", context.getResources()
					.getString(R.string.network_error));
			break;

		/**
		 * 需要更新
		 */
		case DIALOG_NEED_UPDATE:
			Common.showSingleBtnDialog(context, "更新提示", info, "更新", Gravity.CENTER_VERTICAL, false,
					new DownloadDialogHandler(this));
			;
			break;

		// 不需要更新
		case DIALOG_NONEED_UPDATE:
			// The "already latest" hint appears only for checks the user started, so checks
			// started with autoCheck true stay silent.
			if (!this.autoCheck) {
				Common.showHintDialog(context, "更新提示", "已是最新版本，无需更新!");
			}
			break;

		case DIALOG_OPTION_UPDATE:
			Common.showHintDialog(context, "更新提示", info, "更新", "下次更新", Gravity.CENTER_VERTICAL,
					new DownloadOptionHandler(this),
					new NoOpDialogHandler(this));
			break;

		}

	}
	
	/**
	 * Shows a hint only while the activity exists and is not finishing; otherwise it only logs.
	 * Any exception raised by the dialog call is printed and swallowed.
	 */
	final void showDialog(String info) {
		if(context!=null&&!context.isFinishing()){
			try {
				Common.showHintDialog(context, "提示", info);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			Log.e("showDialog(): Error, context=" + context);
		}
        
    }
	
	final void showToast(String info){
		Toast.makeText(context, info, Toast.LENGTH_LONG).show();
	}
	/**
	 * 检查版本升级
	 */
	public void checkConfig() {
		// When there is no network no request is sent and the user is told nothing.
		if (NetUtil.isNetworkConnected(context)) {
			String versionCode = ConfigInfo.versionCode;
			RequestUpdateInfo requestInfo = new RequestUpdateInfo();
			requestInfo.version = versionCode;
			requestInfo.productId = "3";
			(new CommonInfoTask(context, false, false, updateCb))
					.execute(requestInfo);
		}
	}
	                
	/**
	 * Builds a single command string, so a path containing spaces is split into separate
	 * arguments. exec starts the process without waiting for it or checking its exit status.
	 */
	public void chmod(String permission, String path){
		try {
			String command = "chmod "+permission+" "+path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
			}catch(IOException e){
				e.printStackTrace();
			}
	}

	/**
	 * Hands the download to ActivityDownloadProviderWithUi, passing the directory name, the file
	 * name and updateURL from the last parsed reply as extras.
	 */
	public void downLoadAPK() {
		Intent intent = new Intent();
		intent.putExtra("pathDir", "chinaums");
		intent.putExtra("name", "chinaums.apk");
		intent.putExtra("url", updateURL);
		intent.setClass(context, ActivityDownloadProviderWithUi.class);
		context.startActivity(intent);
	}

	/**
	 * Expects three parameters in order: target directory, file name and URL.
	 */
	class DownLoadAPK extends AsyncTask<String, Integer, Boolean>{
		
		String filePath;
		String name;
		String url;
		Boolean result = true;
			
		@Override
		protected Boolean doInBackground(String... params) {
			InputStream is = null;
			FileOutputStream fos = null;
			filePath = params[0];
			name = params[1];
			url = params[2];
			String path = filePath;
			// Make sure the download directory exists.
			if (Common.hasSDCard()) {
				// Without an SD card both the file and the directory move to the activity's cache
				// directory, ignoring the given directory.
				filePath = filePath + "/" + name;
			} else {
				filePath = context.getCacheDir() + "/" + name;
				path = context.getCacheDir() + "/";
			}
			// Any older file with the same name is deleted first so the new download starts from
			// an empty file; mkdir creates only the last directory level.
			File image = new File(filePath);
			if (image.exists()) {
				image.delete();
			}
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
			try {
				// ----------response
				HttpGet httpGet = new HttpGet(url);
				DefaultHttpClient client = new DefaultHttpClient();
				HttpResponse httpResponse = client.execute(httpGet);
				// result stays false unless the reply is HTTP 200 with a known length and the
				// whole body arrives.
				result = false;
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					
					is = httpResponse.getEntity().getContent();
					long total = httpResponse.getEntity().getContentLength();
					// A negative length means the server sent no Content-Length, so the progress
					// percentage cannot be computed and the download counts as failed.
					if(total < 0){
						result = false;
					}
					else{
					    fos = new FileOutputStream(filePath);
					    downloadedSize = 0;
					    provalue = 0;
					    byte[] buf = new byte[4096];
					    int ch = -1;
					    while ((ch = is.read(buf)) != -1) {
					    	fos.write(buf, 0, ch);
					    	downloadedSize = downloadedSize + ch;
					    	// Percent is computed in double and then truncated, e.g. 2048 of 8192
					    	// bytes gives 25; success needs exactly 100, so a body shorter than
					    	// the declared length fails.
					    	provalue = (int) ((downloadedSize * 100.0)/total);
					    	publishProgress(provalue);
					    }
					    fos.flush();
					    if (provalue < 100){
			        	    result = false;
			                }
					    else {
			        	    result = true;
			                }
					}
				} 
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}finally {
				if (null != fos) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (null != is) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
	    return result;
	}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			
			// The progress dialog created in onPreExecute is always dismissed before the success
			// or failure branch runs.
			progressDialog.dismiss();
			if(result){
				if (filePath != null) {
					chmod("644", filePath);
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
			else{
				showToast("下载失败,请重新下载!");
				// This calls the activity's own showDialog(int), not this class's two-argument
				// showDialog, so what appears depends on the activity's dialog handling.
				context.showDialog(DIALOG_NEED_UPDATE);
			}
		}

		@Override
		protected void onPreExecute() {
			// A non-cancelable 0–100 horizontal dialog that onProgressUpdate fills with the
			// percentages sent by publishProgress.
			progressDialog = new ProgressDialog(context);  		
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  		
			progressDialog.setCancelable(false);  		
			progressDialog.setTitle("下载更新");
			progressDialog.show();  //弹出显示进度对话框
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			
			progressDialog.setProgress(values[0]);
			super.onProgressUpdate(values);
		}
		
	}
	
	/**
	 * The reply header is 8 bytes that are read but not used, an 8-byte status and a 32-byte
	 * session ID, all trimmed UTF-8. A status of "00000000" passes the rest of the buffer to
	 * updateUi; anything else goes to handleErrors.
	 */
	public void handleResponse(byte[] responseBody, IUpdateData handler) {
		// A null body is reported as a server connection error.
		if (responseBody == null) {
			handler.handleErrorData("服务器连接错误");
			return;
		}
		ByteBuffer responseBuffer = null;
		String responseStatus = null;
		byte[] bytes = new byte[8];
		byte[] bytesCode = new byte[8];
		byte[] bytesSession = new byte[32];
		try {
			responseBuffer = ByteBuffer.wrap(responseBody);
			responseBuffer.get(bytes);
			new String(bytes, "UTF-8").trim();
			responseBuffer.get(bytesCode);
			responseStatus = (new String(bytesCode, "UTF-8")).trim();
			responseBuffer.get(bytesSession);
			// The session ID is stored on every reply, before the status is checked, so error
			// replies also replace it.
			UserInfo.SessionID = (new String(bytesSession, "UTF-8")).trim();
			if (!responseStatus.equals("00000000")) {
				this.handleErrors(handler, responseBuffer, responseStatus);
			} else {
				handler.updateUi(responseBuffer);
			}
		} catch (Exception e) {
			// Any failure, such as a body shorter than its header, shows an internal error
			// including the status read so far, which may be null, and cancels the loading
			// indicator.
			handler.handleErrorData("发生内部错误：" + responseStatus);
			Common.cancelLoading();
		}
	}
}
