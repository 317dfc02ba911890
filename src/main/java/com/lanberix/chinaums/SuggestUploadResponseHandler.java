/*
 * Handles each image upload for feedback. Every successful reply adds its file URL to uploadedUrls
 * and moves on to the next image. A failure shows a toast, resets the upload progress and hides
 * the loading indicator.
 */
package com.lanberix.chinaums;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welbera.chinaums.common.util.Common;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SuggestUploadResponseHandler extends AsyncHttpResponseHandler {
	final SuggestActivity activity;

	SuggestUploadResponseHandler(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] header, byte[] responseBytes) {
		// Only status 200 proceeds; any other status reported as success is ignored here.
		if (statusCode == 200) {
			String result = "";
			String filePath = "";
			try {
				result = new String(responseBytes, "UTF-8");
				JSONObject json = new JSONObject(result);
				// The reply must be JSON with a fileHttpPath field. A JSON error is routed to
				// onFailure, and the early return skips adding a URL.
				filePath = (String) json.get("fileHttpPath");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				onFailure(statusCode, header, responseBytes, e);
				return;
			}

			activity.uploadedUrls.add(filePath);

			// uploadNextImage is called only after the URL has been recorded.
			activity.uploadNextImage();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseByte,Throwable error) {
		error.printStackTrace();
		Toast.makeText(activity.getApplicationContext(), "发送失败", Toast.LENGTH_LONG)
				.show();
		// Resetting the index and the uploaded list makes the next attempt start again from the
		// first image.
		activity.uploadIndex = 0;
		activity.uploadedUrls.clear();
		Common.cancelLoading();
	}
}
