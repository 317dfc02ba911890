/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which is not served and whose
 * service cannot be reached here. No Weibo client is installed on this device: sharing reports
 * that, and sign-in ends in onWeiboException. Only the members the app calls.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** The picture part of a Weibo message, kept as JPEG bytes like the SDK does. */
public class ImageObject {
	public byte[] imageData;

	public void setImageObject(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		imageData = out.toByteArray();
	}
}
