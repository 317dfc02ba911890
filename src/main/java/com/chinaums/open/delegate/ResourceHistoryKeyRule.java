/*
 * Supplies the SDK's resource-history keys using the IMEI value from DynamicProcessor.buildClient.
 * The same value serves all four kinds: business, public, user and device history. Every history
 * kind therefore gets an identical key.
 */
package com.chinaums.open.delegate;

import com.chinaums.opensdk.manager.OpenDelegateDefined;

 final class ResourceHistoryKeyRule implements OpenDelegateDefined.IOpenDynamicResourceHistoryKeyGenerateRule {

    final DynamicProcessor owner;

    ResourceHistoryKeyRule(DynamicProcessor processor) {

        owner = processor;
    }

    @Override
    public final String getBizHistoryKey() {
        return DynamicProcessor.buildClient().getImei();
    }

    @Override
    public final String getPublicHistoryKey() {
        return DynamicProcessor.buildClient().getImei();
    }

    @Override
    public final String getUserHistoryKey() {
        return DynamicProcessor.buildClient().getImei();
    }

    @Override
    public final String getDeviceHistoryKey() {
        return DynamicProcessor.buildClient().getImei();
    }



}
