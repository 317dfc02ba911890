/*
 * Base for requests that serialize themselves with fastjson. Subclasses supply getActionCode. Both
 * the action code and the cached _rawJson are left out of the JSON. toString serializes only when
 * no cached text exists.
 */
package com.chinaums.opensdk.net.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public abstract class BaseRequest implements IRequest {

    @JSONField(serialize = false)
    public transient String _rawJson;

    @JSONField(serialize = false)
    public abstract String getActionCode();

    /**
     * 完整转换为Json文本
     */
    public String toJsonString() {
        this._rawJson = JSON.toJSONString(this);
        return this._rawJson;
    }

    @Override
    public String toString() {
        if (_rawJson == null) toJsonString();
        return _rawJson;
    }
}
