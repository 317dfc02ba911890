/*
 * Turns the server reply to an asynchronous file upload into a single call on the supplied
 * UploadCallback. A 200 reply is decoded as UTF-8 JSON, and its fileHttpPath field goes to
 * onSuccess. Decoding or parsing errors go to onFailure.
 */
package cn.welbera.dynamicengine;

import android.widget.Toast;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片上传异步调用
 */	
final class FileUploadResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final WebViewCommon owner;
	final WebViewCommon.UploadCallback callback;

	FileUploadResponseHandler(WebViewCommon webViewCommon,
			WebViewCommon.UploadCallback callback) {
		this.owner = webViewCommon;
		this.callback = callback;
	}

	public final void onSuccess(int statusCode, Header arg1[], byte[] responseBody) {
		// Other success statuses fall through without calling either callback method.
		if (statusCode == 200)
		{
			try {
				JSONObject jsonResult = new JSONObject(new String(responseBody, "UTF-8"));
				// Throws JSONException if the key is missing, which routes to onFailure below.
				String strFileHttpPath = (String) jsonResult.get("fileHttpPath");
				callback.onSuccess(strFileHttpPath);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				callback.onFailure();
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onFailure();
			}
		}
	}

	public final void onFailure(int statusCode, Header arg1[], byte[] responseBody,
			Throwable error) {
		error.printStackTrace();
		// Shows a short toast (duration 0) before reporting the failure.
		Toast.makeText(this.owner.getApplicationContext(), "发送失败", 0).show();
		this.callback.onFailure();
	}
}
