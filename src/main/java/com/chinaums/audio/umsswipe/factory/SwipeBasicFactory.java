/*
 * Maps a type number to a swipe implementation. Types 0 to 3 each wrap a different box driver in
 * BoxSwipeBasic, and any other value gives the no-op stub.
 */
package com.chinaums.audio.umsswipe.factory;

import android.content.Context;

import com.bbpos.cswiper.wrapper.BBPOSDriver;
import com.chinaums.audio.umsswipe.api.UMSSwipeBasic;
import com.newland.mobjack.NLMobileMSRBoxDriver;

public class SwipeBasicFactory {

    public static UMSSwipeBasic create(int type, Context context) {
        UMSSwipeBasic swipeBasic;
        switch (type) {
            case 0:
                // Each BoxSwipeBasic constructor initializes its driver with the context right
                // away.
                swipeBasic = new BoxSwipeBasic(new com.torderel.sdk.ums.UmsDriver(), context);
                break;
            case 1:
                swipeBasic = new BoxSwipeBasic(new com.welbera.ipos.WelberaIposDriver(), context);
                break;
            case 2:
                swipeBasic = new BoxSwipeBasic(new NLMobileMSRBoxDriver(), context);
                break;
            case 3:
                swipeBasic = new BoxSwipeBasic(new BBPOSDriver(), context);
                break;
            default:
                // Any other type, including negative values, falls back to the no-op stub.
                swipeBasic = new StubSwipeICC();
                break;
        }
        // A do-nothing delegate is set so early callbacks cannot hit a null delegate.
        swipeBasic.setDelegate(new StubSwipeICCDelegate());
        return swipeBasic;
    }
}
