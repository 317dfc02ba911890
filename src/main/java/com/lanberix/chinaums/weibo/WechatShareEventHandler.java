package com.lanberix.chinaums.weibo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares to WeChat through its client app: the share goes as a send intent to the chat screen, or
 * to the moments screen when isMoments is true. WechatInit.registerWechat tells whether the client
 * is installed.
 */
public class WechatShareEventHandler extends ShareClient {

	static final String UI_CHAT = "com.tencent.mm.ui.tools.ShareImgUI";
	static final String UI_MOMENTS = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

	private static WechatShareEventHandler instance;
	Activity activity;

	private WechatShareEventHandler(Activity activity) {
		this.activity = activity;
	}

	/** Every call binds the handler to the given activity. */
	public static WechatShareEventHandler getInstance(Activity activity) {
		instance = new WechatShareEventHandler(activity);
		return instance;
	}

	@Override
	public void attachActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isClientInstalled() {
		return WechatInit.registerWechat(activity);
	}

	@Override
	protected void shareText(String shareMessage) {
		shareTextTo(shareMessage, false);
	}

	@Override
	protected void shareTextTo(String shareMessage, boolean isMoments) {
		Intent intent = intent(isMoments);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
		activity.startActivity(intent);
	}

	@Override
	public void shareWithImage(String shareMessage, Bitmap compressedBitmap) {
		shareWithImageTo(shareMessage, compressedBitmap, false);
	}

	@Override
	public void shareWithImageTo(String shareMessage, Bitmap compressedBitmap, boolean isMoments) {
		String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), compressedBitmap,
				"share", shareMessage);
		shareImage(shareMessage, url == null ? null : Uri.parse(url), isMoments);
	}

	@Override
	public void sendShare(String json, String shareType) {
		sendShare(json, shareType, false);
	}

	/** shareType "0" sends the text, "1" the picture with the text, "2" also the link. */
	@Override
	public void sendShare(String json, String shareType, boolean isMoments) {
		try {
			JSONObject share = new JSONObject(json);
			String text = share.optString("context");
			if ("0".equals(shareType)) {
				shareTextTo(text, isMoments);
				return;
			}
			if ("2".equals(shareType)) {
				text = text + "\n" + share.optString("shareUrl");
			}
			String picPath = share.optString("picPath");
			shareImage(text, TextUtils.isEmpty(picPath) ? null : Uri.fromFile(new java.io.File(picPath)), isMoments);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void shareImage(String text, Uri picture, boolean isMoments) {
		if (picture == null) {
			shareTextTo(text, isMoments);
			return;
		}
		Intent intent = intent(isMoments);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, picture);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra("Kdescription", text);
		activity.startActivity(intent);
	}

	private static Intent intent(boolean isMoments) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setComponent(new ComponentName(WechatInit.WECHAT_PACKAGE, isMoments ? UI_MOMENTS : UI_CHAT));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
