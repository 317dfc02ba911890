/*
 * Two battery warning levels, from low to critically low.
 */
package com.chinaums.audio.umsswipe.api;

public enum BatteryLevel {
    LOW,
    CRITICALLY_LOW
}
