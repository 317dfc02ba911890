package com.lanberix.chinaums.weibo;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * The basic share client
 */
public abstract class ShareClient {

	/**
	 * ShareManager calls this before every share.
	 */
	public abstract void attachActivity(Activity activity);

	public abstract boolean isClientInstalled();

	protected abstract void shareText(String shareMessage);

	/**
	 * isMoments true posts to WeChat moments, false to a chat.
	 */
	protected abstract void shareTextTo(String shareMessage, boolean isMoments);

	public abstract void shareWithImage(String shareMessage, Bitmap compressedBitmap);

	public abstract void shareWithImageTo(String shareMessage, Bitmap compressedBitmap, boolean isMoments);

	/**
	 * json carries the share (context, picPath, shareUrl); shareType "0" text, "1" picture, "2"
	 * picture and link.
	 */
	public abstract void sendShare(String json, String shareType);

	public abstract void sendShare(String json, String shareType, boolean isMoments);

}
