package com.chinaums.opensdk.cons;

/**
 * 开放平台运行环境。各环境的 REST 服务地址是一项设置：系统属性 "opensdk.rest.host.<环境名小写>"，
 * 未设置时取 "opensdk.rest.host"，再未设置时取本机地址。
 */
public enum OpenEnvironment {
    PROD, TEST, DEV;

    public static final String DEFAULT_REST_HOST = "http://127.0.0.1:8090";

    public String getRestHost() {
        String host = System.getProperty("opensdk.rest.host." + name().toLowerCase(java.util.Locale.US));
        if (host == null || host.length() == 0) {
            host = System.getProperty("opensdk.rest.host", DEFAULT_REST_HOST);
        }
        // 去掉末尾的 "/"，由请求路径提供开头的 "/"
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }
}
