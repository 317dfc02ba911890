package com.chinaums.opensdk.load.model.url;

import com.chinaums.opensdk.exception.NotUmsNativeUrlException;
import com.chinaums.opensdk.util.StringUtils;
import com.chinaums.opensdk.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 开放平台页面地址。"ums://biz/&lt;业务号&gt;[/&lt;页面&gt;][?参数]" 是本地业务包中的页面，
 * http(s) 地址是远程页面。
 */
public abstract class AbsUmsUrl {

    public static final String LOCAL_BIZ_PREFIX = "ums://biz/";

    private final String url;

    private final Map<String, String> params;

    protected AbsUmsUrl(String url) {
        this.url = url;
        Map<String, String> query = UrlUtils.getQueryParams(url);
        this.params = query == null ? new HashMap<String, String>() : query;
    }

    public static AbsUmsUrl parse(String url) throws NotUmsNativeUrlException {
        if (StringUtils.isEmpty(url)) {
            throw new NotUmsNativeUrlException("页面地址为空");
        }
        String lower = url.toLowerCase(java.util.Locale.US);
        if (lower.startsWith(LOCAL_BIZ_PREFIX)) {
            return new LocalWebBizUmsUrl(url);
        }
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return new RemoteWebUmsUrl(url);
        }
        throw new NotUmsNativeUrlException(url);
    }

    public String getUrl() {
        return url;
    }

    /** 地址中的参数（未解码） */
    public Map<String, String> getParams() {
        return params;
    }
}
