package com.chinaums.opensdk.load.model.url;

import com.chinaums.opensdk.util.UmsLog;

import java.net.URLDecoder;

/**
 * 远程页面地址（http/https）
 */
public class RemoteWebUmsUrl extends AbsUmsUrl {

    RemoteWebUmsUrl(String url) {
        super(url);
    }

    /** 地址中给页面容器的参数（如 title），已解码；没有时为 null */
    public Object getCustomeWebViewUrlParam(String key) {
        String value = getParams().get(key);
        if (value == null) {
            return null;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            UmsLog.e("", e);
            return value;
        }
    }
}
