/*
 * Builds the action code as "/" + version + "/" + URI from the two IActVerRequest parts. The
 * version segment is skipped when blank, and the joining slash is skipped when the URI already
 * starts with one.
 */
package com.chinaums.opensdk.net.base;

import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.opensdk.util.StringUtils;

public abstract class VersionedActionRequest extends NormalBaseRequest implements IActVerRequest {

    @JSONField(serialize = false)
    @Override
    public String getActionCode() {
        if (this == null) return "";
        StringBuilder sb = new StringBuilder();
        // With a blank version, only the URI part is produced. For example, "session/handshake"
        // becomes "/session/handshake".
        if (StringUtils.isNotBlank(getActionVersion())) {
            sb.append("/").append(getActionVersion());
        }
        String uri = getActionUri();
        // 接口地址自带开头的 "/" 时不再重复
        sb.append(uri != null && uri.startsWith("/") ? "" : "/").append(uri);
        return sb.toString();
    }
}
