/*
 * ICC swipe interface; declares nothing beyond what UMSSwipeBasic already declares.
 */
package com.chinaums.audio.umsswipe.api;

public abstract interface UMSSwipeICC
        extends UMSSwipeBasic {
}
