/*
 * Swipe errors; ordinals line up with UMSSwipeBasic.ErrorType codes, e.g. INPUT_INVALID is 8.
 */
package com.chinaums.audio.umsswipe.api;

public enum SwipeError {
    UNKNOWN,
    CMD_NOT_AVAILABLE,
    TIMEOUT,
    DEVICE_BUSY,
    DEVICE_RESET,
    INPUT_OUT_OF_RANGE,
    INPUT_INVALID_FORMAT,
    INPUT_ZERO_VALUES,
    INPUT_INVALID,
    CASHBACK_NOT_SUPPORTED,
    CRC_ERROR,
    COMM_ERROR
}
