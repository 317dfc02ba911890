package com.lanberix.chinaums.weibo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts to Tencent Weibo through TecentProxy with the sign-in TecentTokenManager keeps. A post runs
 * on its own thread and ends with a toast on the attached activity.
 */
public class WeiboImageShareHandler extends ShareClient {

	private static WeiboImageShareHandler instance;
	Activity activity;

	private WeiboImageShareHandler(Activity activity) {
		this.activity = activity;
	}

	/** Every call binds the handler to the given activity. */
	public static WeiboImageShareHandler getInstance(Activity activity) {
		instance = new WeiboImageShareHandler(activity);
		return instance;
	}

	@Override
	public void attachActivity(Activity activity) {
		this.activity = activity;
	}

	/** The sign-in is what a post needs; there is no client app. */
	@Override
	public boolean isClientInstalled() {
		return TecentTokenManager.allIsNotEmpty(activity);
	}

	@Override
	protected void shareText(String shareMessage) {
		post(shareMessage, null);
	}

	@Override
	protected void shareTextTo(String shareMessage, boolean isMoments) {
		post(shareMessage, null);
	}

	@Override
	public void shareWithImage(String shareMessage, Bitmap compressedBitmap) {
		post(shareMessage, compressedBitmap);
	}

	@Override
	public void shareWithImageTo(String shareMessage, Bitmap compressedBitmap, boolean isMoments) {
		post(shareMessage, compressedBitmap);
	}

	@Override
	public void sendShare(String json, String shareType) {
		try {
			JSONObject share = new JSONObject(json);
			post(share.optString("context"), null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendShare(String json, String shareType, boolean isMoments) {
		sendShare(json, shareType);
	}

	private void post(final String text, final Bitmap picture) {
		final TecentProxy proxy = TecentProxy.getInstance();
		proxy.setAccesToakenString(TecentTokenManager.getToken(activity));
		proxy.setExpireIn(TecentTokenManager.getExpires(activity));
		proxy.setOpenid(TecentTokenManager.getOpenID(activity));
		proxy.setOpenKey(TecentTokenManager.getOpenKey(activity));
		final Activity owner = activity;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result;
				if (picture == null) {
					result = proxy.sendWeibo(text);
				} else {
					result = proxy.sendWeibo(text, savePicture(owner, picture));
				}
				final boolean sent = isSent(result);
				owner.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(owner, sent ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}

	/** Tencent answers {"ret":0,...} for a post it took. */
	static boolean isSent(String result) {
		if (result == null) {
			return false;
		}
		try {
			return new JSONObject(result).optInt("ret", -1) == 0;
		} catch (JSONException e) {
			return false;
		}
	}

	private static String savePicture(Activity owner, Bitmap picture) {
		File file = new File(owner.getCacheDir(), "tencent_weibo_share.jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			picture.compress(Bitmap.CompressFormat.JPEG, 85, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// the picture is written or not; nothing more to do
				}
			}
		}
		return file.getAbsolutePath();
	}
}
