/*
 * Splits a request's address into a URI without the version and a separate version string. Both
 * are kept out of the serialized JSON.
 */
package com.chinaums.opensdk.net.base;

import com.alibaba.fastjson.annotation.JSONField;

public interface IActVerRequest {

    /**
     * 返回接口地址，可理解为URL地址中Uri部分(不带版本号)
     */
    @JSONField(serialize = false)
    String getActionUri();

    /**
     * 返回接口版本号
     */
    @JSONField(serialize = false)
    String getActionVersion();
}
