/*
 * ICC delegate type; declares nothing beyond what UMSSwipeBasicDelegate already declares.
 */
package com.chinaums.audio.umsswipe.api;

public abstract interface UMSSwipeICCDelegate
        extends UMSSwipeBasicDelegate {
}
