/*
 * Stand-in for the iBeacon SDK's service-connection callback (com.zalvania.sdk.BRTServiceListener).
 */
package com.zalvania.sdk;

public interface BRTServiceListener {

    void onServiceConnect();
}
