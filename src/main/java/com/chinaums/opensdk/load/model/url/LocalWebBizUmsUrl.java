package com.chinaums.opensdk.load.model.url;

/**
 * 本地业务包页面地址：ums://biz/&lt;业务号&gt;[/&lt;页面&gt;][?参数]；未给页面时为 index.html
 */
public class LocalWebBizUmsUrl extends AbsUmsUrl {

    public static final String DEFAULT_PAGE = "index.html";

    private final String code;

    private final String page;

    private final String query;

    LocalWebBizUmsUrl(String url) {
        super(url);
        String rest = url.substring(LOCAL_BIZ_PREFIX.length());
        int q = rest.indexOf('?');
        this.query = q >= 0 ? rest.substring(q + 1) : null;
        String path = q >= 0 ? rest.substring(0, q) : rest;
        int slash = path.indexOf('/');
        this.code = slash >= 0 ? path.substring(0, slash) : path;
        String p = slash >= 0 ? path.substring(slash + 1) : "";
        this.page = p.length() == 0 ? DEFAULT_PAGE : p;
    }

    public String getCode() {
        return code;
    }

    public String getPage() {
        return page;
    }

    /** 参数部分（"?" 之后），没有时为 null */
    public String getQuery() {
        return query;
    }

    public static String of(String code) {
        return LOCAL_BIZ_PREFIX + code;
    }
}
