/*
 * ShareClient implementation that sends text, or an image with text, to the Weibo client through
 * the share API held in SinaInit. sendShare parses a JSON payload and dispatches on shareType. "0"
 * sends the "context" text at once. "1" and "2" first post message 1 to show a loading dialog,
 * then load and scale the "picPath" image on a new thread, and post message 2 once the request is
 * sent; "2" also appends "shareUrl" to the text. shareText and shareWithImage send directly from
 * their arguments. Every request is a WeiboMultiMessage wrapped in a
 * SendMultiMessageToWeiboRequest whose transaction is the current time in milliseconds.
 */
package com.lanberix.chinaums.weibo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaShareEventHandler extends ShareClient {

	private static SinaShareEventHandler mSinaShareEventHandler;
	Activity mContext = null;
	JSONObject json;
	String mShareType;

	private SinaShareEventHandler(Activity context) {
		mContext = context;

	}

	private ImageObject getImgObj(Bitmap bmp) {
		// The cast to float keeps the ratio from truncating to zero. A 1000x800 bitmap gives
		// 800/1000*250 = 200, so the target size is 250x200.
		int height = (int) ((float) bmp.getHeight() / bmp.getWidth() * 250f);
		Common.zoomImg(bmp, 250, height);
		// 初始化 ImageObject
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bmp);
		return imageObject;
	}

	/**
	 * Builds a new instance on every call. The handler field is created during construction, so
	 * the calling thread must have a Looper.
	 */
	public static SinaShareEventHandler getInstance(Activity context) {
		mSinaShareEventHandler = new SinaShareEventHandler(context);
		return mSinaShareEventHandler;
	}

	private TextObject getTextObj(String txt) {
		TextObject textObject = new TextObject();
		textObject.text = txt;
		return textObject;
	}

	final void sendImg() {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		// optString yields an empty string when the key is missing.
		String bmpPath = json.optString("picPath");
		Bitmap bmp = Common.getPic(bmpPath);

		// Computes the same aspect-preserving height as getImgObj. This runs on the worker thread
		// started by sendShare.
		int height = (int) ((float) bmp.getHeight() / bmp.getWidth() * 250f);
		// 设置要发送的消息
		weiboMessage.imageObject = getImgObj(Common.zoomImg(bmp, 250, height));
		weiboMessage.textObject = getTextObj(json.optString("context"));

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 发送请求消息到微博，唤起微博分享界面
		SinaInit.mWeiboShareAPI.sendRequest(mContext, request);
		bmp.recycle();

		// Posted from the worker thread. The handler runs it on its own thread and dismisses the
		// loading dialog.
		handler.sendEmptyMessage(2);
	}

	final void sendImgWithLink() {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		String bmpPath = json.optString("picPath");
		Bitmap bmp = Common.getPic(bmpPath);

		int height = (int) ((float) bmp.getHeight() / bmp.getWidth() * 250f);
		// 设置要发送的消息
		weiboMessage.imageObject = getImgObj(Common.zoomImg(bmp, 250, height));
		weiboMessage.textObject = getTextObj(json.optString("context") + "\n"
				+ json.optString("shareUrl"));

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 发送请求消息到微博，唤起微博分享界面
		SinaInit.mWeiboShareAPI.sendRequest(mContext, request);
		bmp.recycle();

		handler.sendEmptyMessage(2);

	}

	private void sendText() {

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		weiboMessage.textObject = getTextObj(json.optString("context"));

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The millisecond timestamp serves as this request's transaction identifier.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		SinaInit.mWeiboShareAPI.sendRequest(mContext, request);

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Message 1 opens the loading dialog and message 2 closes it; other codes are ignored.
			if (msg.what == 1) {
				Common.showLoading(mContext, "正在分享，请稍后。。。");
			} else if (msg.what == 2) {
				Common.cancelLoading();
			}
		}
	};

	@Override
	public void attachActivity(Activity context) {
		// Creates the API only when none exists, so an instance made by initWeiboSDK is kept.
		// mContext is not changed here.
		if (SinaInit.mWeiboShareAPI == null) {
			SinaInit.mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context,
					"YOUR_SINA_APP_KEY");
		}
	}

	@Override
	public void shareWithImage(String text, Bitmap bmp) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		// 设置要发送的消息
		weiboMessage.textObject = getTextObj(text);
		// The bitmap passed in is scaled through getImgObj and is not recycled by this method.
		weiboMessage.imageObject = getImgObj(bmp);

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 发送请求消息到微博，唤起微博分享界面
		SinaInit.mWeiboShareAPI.sendRequest(mContext, request);

	}

	@Override
	public boolean isClientInstalled() {
		return false;
	}

	void onActivityResult() {

	}

	@Override
	protected void shareText(String msg) {

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		weiboMessage.textObject = getTextObj(msg);

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		// 发送请求消息到微博，唤起微博分享界面
		SinaInit.mWeiboShareAPI.sendRequest(mContext, request);

	}

	@Override
	protected void shareTextTo(String msg, boolean isImg) {

	}

	@Override
	public void shareWithImageTo(String msg, Bitmap bmp, boolean isWXFrendShare) {

	}

	@Override
	public void sendShare(String json, String shareType) {

		mShareType = shareType;
		try {
			// A malformed payload is only logged: nothing is sent and no loading dialog appears,
			// because parsing comes before the dispatch. Share types other than "0", "1" and "2"
			// also send nothing.
			this.json = new JSONObject(json);
			if (shareType.equals("0")) {// 文字
				sendText();
			} else if (shareType.equals("1")) {// 图片
				handler.sendEmptyMessage(1);
				new Thread(new Runnable() {

					@Override
					public void run() {
						sendImg();
					}
				}).start();
			} else if (shareType.equals("2")) {// 图片和链接
				handler.sendEmptyMessage(1);
				new Thread(new Runnable() {

					@Override
					public void run() {
						sendImgWithLink();
					}
				}).start();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void sendShare(String msg1, String msg2, boolean isWXFrendShare) {

	}

}
