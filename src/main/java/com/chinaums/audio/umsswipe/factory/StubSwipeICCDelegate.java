/*
 * Delegate whose every callback does nothing. The factory installs it so a swipe object has a
 * non-null delegate before the caller sets its own; BoxSwipeBasic calls delegate methods without
 * null checks.
 */
package com.chinaums.audio.umsswipe.factory;

import com.chinaums.audio.umsswipe.api.CardCheckResult;
import com.chinaums.audio.umsswipe.api.SwipeError;
import com.chinaums.audio.umsswipe.api.UMSSwipeICCDelegate;

import java.util.Hashtable;

public class StubSwipeICCDelegate implements UMSSwipeICCDelegate {

    @Override
    public void onReturnCheckDeviceResult(boolean isOpen) {

    }

    @Override
    public void onWaitingForCard() {

    }

    @Override
    public void onReturnAuthenticateDeviceResult(String authData, String deviceId) {

    }

    @Override
    public void onReturnCheckCardResult(CardCheckResult checkResult, Hashtable<String, String> hashtable) {

    }

    @Override
    public void onDevicePlugged() {

    }

    @Override
    public void onDeviceUnplugged() {

    }

    @Override
    public void onDisplayText(String msg) {

    }

    @Override
    public void onError(SwipeError error, String message) {

    }

    @Override
    public void onNoDeviceDetected() {

    }

}
