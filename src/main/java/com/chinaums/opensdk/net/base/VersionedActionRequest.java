package com.chinaums.opensdk.net.base;

import com.chinaums.opensdk.util.StringUtils;

public abstract class VersionedActionRequest extends NormalBaseRequest implements IActVerRequest {

    @Override
    public String getActionCode() {
        if (this == null) return "";
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotBlank(getActionVersion())) {
            sb.append("/").append(getActionVersion());
        }
        sb.append("/").append(getActionUri());
        return sb.toString();
    }
}
