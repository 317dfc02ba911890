/*
 * Static helpers that turn URL strings into URI objects, compare two URLs by origin and split a
 * query into a key-value map. getQueryParams escapes the URL, lets URI pick out the query and
 * hands it to parseQuery. Every method here except parseQuery catches exceptions, logs them and
 * returns null or false.
 */
package com.chinaums.opensdk.util;

import android.annotation.SuppressLint;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class UrlUtils
{
  
  /**
   * Only the text after the first '?' is encoded, as one piece: "a/b?x=1&y=2" becomes
   * "a/b?x%3D1%26y%3D2". Empty input or a URI parse failure returns null.
   */
  public static URI toUri(String url)
  {
   URI uri = null;
	  try {
		if (!StringUtils.isEmpty((CharSequence)url)) {
	    String[] urls = url.split("\\?");
	    if ((urls.length > 1))
	    {
	      String encodedUrl;
	      encodedUrl	 = urls[0] + "?" + URLEncoder.encode(urls[1], "UTF-8");
	      uri = new URI(encodedUrl);
	    } else{
	      uri = new URI(urls[0]);
	    }
	}
	} catch (Exception e) {
		UmsLog.e("", e);
	}
	return uri;
  }

 public  static boolean isSameOrigin(String url1, String url2){
  boolean result = false;
  try{
	  if((!StringUtils.isEmpty((CharSequence)url1))&&(!StringUtils.isEmpty((CharSequence)url2))) {
		  URI uri1 = new URI(url1);
		  URI uri2 = new URI(url2);
		  result =((uri1.getScheme().equals(uri2.getScheme()))&&(uri1.getHost().equals(uri2.getHost()))&&(uri1.getPort() == uri2.getPort()));
	  }
  }catch(Exception e){
	  UmsLog.e("", e);
  }
  return result;
 }

 public static Map<String, String> getQueryParams(String url) {
  Map<String,String> map = null;
  try {
	  if(!StringUtils.isEmpty((CharSequence)url)) {
		  // escape '%', '&' and '#' so the whole rest of the URL is read as the query
		  URI uri = new URI(url.replace("%", "%25").replace("&", "%26").replace("#", "%23"));
		  // getQuery decodes %25, %26 and %23 again, so parseQuery still splits on '&'. Returns null
		  // when there is no query.
		  String query = uri.getQuery();
		  if(!StringUtils.isEmpty((CharSequence)query)) {
			  map = parseQuery(query);
		  }
	  }
	} catch (Exception e) {
			UmsLog.e("", e);
	}
	  return map;
 }

  /**
   * Empty or null input and any decoding failure give null. Otherwise the result is the
   * UTF-8-decoded text in lower case under the English locale.
   */
  @SuppressLint({"DefaultLocale"})
  public static String decodeToLowerCase(String str)
  {
    String result = null;
    try {
    	if(StringUtils.isNotEmpty((CharSequence)str)) {
    		result = URLDecoder.decode(str, "UTF-8");
    	}
    	result = result.toLowerCase(Locale.ENGLISH);
	} catch (Exception e) {
		UmsLog.e("", e);
	}
    return result;
}


 /**
  * Values are not decoded. A pair with no value, such as "a=" or "a", maps to null, and a repeated
  * key keeps its last value.
  */
 public static Map<String, String> parseQuery(String url){
   Map<String,String> map = new HashMap<String, String>();
   try {
	if(!StringUtils.isEmpty((CharSequence)url)) {
		String[] urls = url.split("&");
		String[] params = null;
		for(String string : urls) {
			if(!StringUtils.isEmpty((CharSequence)string)) {
				params = string.split("=");
				if( params != null && params.length > 0) {
					map.put(params[0], params.length > 1 ? params[1] : null);
				}
			}
		}
	}
} catch (Exception e) {
	throw e;
}
   return map;
 }
}
