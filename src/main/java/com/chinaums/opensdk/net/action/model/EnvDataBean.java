package com.chinaums.opensdk.net.action.model;

import com.alibaba.fastjson.b;

/**
 * APIPortalRequest serializes this into envData. externalSession is set only when its signature is
 * non-empty, so otherwise it is left null.
 */
public class EnvDataBean {

    public String appName;

    public ExternalSession externalSession;

    private b dynamicOperation;


    public b getDynamicOperation() {
        return dynamicOperation;
    }

    public void setDynamicOperation(b dynamicOperation) {
        this.dynamicOperation = dynamicOperation;
    }
}
