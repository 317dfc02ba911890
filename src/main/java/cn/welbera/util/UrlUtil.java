/*
 * Static string helpers for URLs: UTF-8 decoding, taking the part after a separator, cutting the
 * last path segment and checking prefixes or schemes.
 */
package cn.welbera.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

public final class UrlUtil
{
	/**
	 * 解码URL
	 * 
	 * @param encodeUrl
	 */
	public static String decodeUrl(String encodeUrl)
	{
		// Null or "" returns null; URLDecoder also turns "+" into a space, so "a%20b+c" becomes "a
		// b c".
		String decodeUrl = null;
		if (encodeUrl != null && !encodeUrl.equals(""))
		{
			try
			{
				decodeUrl = URLDecoder.decode(encodeUrl, "UTF-8");
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		return decodeUrl;
	}

	/**
	 * 截取字符串str中指定字符 separator 之后的字符串
	 * 
	 * @param str
	 * @param separator
	 */
	public static String substringAfterLast(String str, String separator)
	{
		// Skips exactly one character past the last match, so a missing separator returns the
		// whole string (-1 + 1 = 0), and "a::b" with "::" gives ":b".
		return str.substring(str.lastIndexOf(separator) + 1);
	}

	/**
	 * 获取父路径
	 * 
	 * @return String http:host:port/xxxxxx
	 */
	public static String getParentPath(String url)
	{
		StringBuffer sb = new StringBuffer();
		int end = url.lastIndexOf("/");
		if (end == -1)
		{
			return "";
		}
		return sb.append(url.substring(0, end)).toString();
	}
	
	/**
	 * 获取父路径
	 * 
	 * @return String http:host:port/xxxxxx/
	 */
	public static String getBasePath(String url)
	{
		StringBuffer sb = new StringBuffer();
		int end = url.lastIndexOf("/");
		if (end == -1)
		{
			return "";
		}
		return sb.append(url.substring(0, end)).append("/").toString();
	}

	/**
	 * 判断是否为http协议的url
	 * 
	 * @param url
	 */
	public static boolean isHttpUrl(String url)
	{
		return TextUtils.isEmpty(url) ? false : url.toLowerCase().startsWith("http");
	}
	
	/**
	 * 判断是否为objc://协议的url
	 * 
	 * @param url
	 */
	public static boolean isObjcUrl(String url)
	{
		// Unlike the other checks, this one is case-sensitive.
		return TextUtils.isEmpty(url) ? false : url.startsWith("objc:");
	}
	
	/**
	 * 是否为about:blank
	 * @param link
	 */
	public static boolean isBlankUrl(String link) {
		// Null or empty counts as blank, as does "about:blank" in any letter case.
		return TextUtils.isEmpty(link) ? true : link.toLowerCase(Locale.getDefault()).equals("about:blank");
	}

	/**
	 * 判断是否为file:///协议的url
	 * 
	 * @param url
	 */
	public static boolean isFileUrl(String url)
	{
		return TextUtils.isEmpty(url) ? false : url.toLowerCase().startsWith("file:///");
	}
	
	public static boolean isNullString(String url) {
		// True for null, empty, or the literal text "null" in any letter case.
		return TextUtils.isEmpty(url) ? true : url.toLowerCase().equals("null");
	}

}
