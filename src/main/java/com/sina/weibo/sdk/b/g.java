/*
 * Small static helpers. One splits a URL's query and fragment into a Bundle of decoded strings.
 * One takes the MD5 hex digest of a package's first signature. One reports whether the configured
 * locale is one of four fixed Chinese locales.
 */
package com.sina.weibo.sdk.b;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Locale;

public class g {
	
	
	public static Bundle a(String url) {
        Bundle params = null;
        try {
            URL u = new URL(url);
            params = b(u.getQuery());
            params.putAll(b(u.getRef()));
        } catch (MalformedURLException e) {
            params = new Bundle();
        }
        return params;
    }

    public static Bundle b(String queryParams) {
    	Bundle params = new Bundle();
        if (null != queryParams) {
            // Each pair is split on every "=", so "k=v=w" keeps only "v". A key without "=" gets
            // "". Repeated keys keep the last value.
            String[] kvStrArray = queryParams.split("&");
            for (String str : kvStrArray) {
                String[] keyValue = str.split("=");
                try {
    				params.putString(URLDecoder.decode(keyValue[0], "UTF-8"),
    						URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", "UTF-8"));
                } catch (UnsupportedEncodingException e) {
    				e.printStackTrace();
    			}
            }
        }
        
        return params;
    }
	
    /**
     * 返回指定包第一个签名的哈希值.
     * @param packageName 包名
     * @return 签名哈希，包不存在时返回 null
     */
    public static String a(Context context, String packageName) {
		String signatureHash = null;
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			
			// Only the first signature with non-null bytes is hashed before the loop breaks. The
			// result stays null when the package is not found.
			for (int index = 0; index < packageInfo.signatures.length; index++) {
				byte[] signatureBytes = packageInfo.signatures[index].toByteArray();
				if (signatureBytes != null) {
					signatureHash = MD5.hexdigest(signatureBytes);
					break;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// 包未安装时返回 null
		}

		return signatureHash;
	}

    public static boolean a(Context context) {
        boolean result = false;
        try {
            Locale locale = context.getResources().getConfiguration().locale;
            // Whole locales are compared with equals, so only zh_CN, zh and zh_TW match, since
            // SIMPLIFIED_CHINESE equals CHINA. Variants such as zh_HK return false.
            if ((Locale.CHINA.equals(locale)) || (Locale.CHINESE.equals(locale)) || (Locale.SIMPLIFIED_CHINESE.equals(locale)) || (Locale.TAIWAN.equals(locale))) {
                result = true;
            }

        } catch (Exception e) {
            // Any failure while reading the locale counts as Chinese.
            result = true;
            return result;
        }
        return result;
    }
}
