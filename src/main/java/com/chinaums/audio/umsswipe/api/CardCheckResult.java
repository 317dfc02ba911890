/*
 * Card check outcomes; ordinals 0 to 6 equal CheckCardResult's int codes.
 */
package com.chinaums.audio.umsswipe.api;

public enum CardCheckResult {
    NONE,
    ICC,
    NOT_ICC,
    BAD_SWIPE,
    MCR,
    MAG_HEAD_FAIL,
    NO_RESPONSE,
    OLD_DEVICE
}
