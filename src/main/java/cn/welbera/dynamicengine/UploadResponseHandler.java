package cn.welbera.dynamicengine;

import android.widget.Toast;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UploadResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final WebViewCommon owner;

    private final UploadCallback callback;

    UploadResponseHandler(WebViewCommon owner, UploadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
        // Only status 200 reaches the callback. Another status or undecodable bytes end here
        // without either callback method running; a body that is not JSON or lacks "fileHttpPath"
        // is reported through onUploadFailed.
        if (statusCode == 200) {
            try {
                JSONObject retObject = new JSONObject(new String(responseData, "UTF-8"));
                String fileUrl = (String) retObject.get("fileHttpPath");
                callback.onUploadSuccess(fileUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onUploadFailed();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
        error.printStackTrace();
        Toast.makeText(owner.getApplicationContext(), "发送失败", Toast.LENGTH_LONG).show();
        callback.onUploadFailed();
    }

}
