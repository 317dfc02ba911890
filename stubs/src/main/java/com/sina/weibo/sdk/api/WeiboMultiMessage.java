/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which is not served and whose
 * service cannot be reached here. No Weibo client is installed on this device: sharing reports
 * that, and sign-in ends in onWeiboException. Only the members the app calls.
 */
package com.sina.weibo.sdk.api;

/** A Weibo message made of text and an optional picture. */
public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
