/*
 * Stand-in for the iBeacon SDK's ranging callback (com.zalvania.sdk.RangingListener).
 */
package com.zalvania.sdk;

import com.zalvania.sdk.service.RangingResult;

public interface RangingListener {

    void onBeaconsDiscovered(RangingResult rangingResult);
}
