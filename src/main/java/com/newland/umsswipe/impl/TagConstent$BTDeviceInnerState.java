package com.newland.umsswipe.impl;

/**
 * Only two states exist; no intermediate connecting state is modelled.
 */
public enum TagConstent$BTDeviceInnerState {
    STATE_CONNECTED,
    STATE_DISCONNECTED
}
