/*
 * Drives a card-reader box through a BoxDrvInterface. startCardReading registers a headset
 * receiver that keeps pluggedIn up to date. startTransaction checks its inputs, sets state 2 and
 * opens the device, in the background if it is not already open. handleDeviceOpened then registers
 * the callback handler and sends the authenticate command. BoxCallbackHandler answers frames and
 * calls readTrack. Package-private fields are shared with the handler, the receiver and the
 * notifiers, and most delegate calls are posted to the main looper.
 */
package com.chinaums.audio.umsswipe.factory;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

import com.chinaums.audio.umsswipe.api.OnlineTransactionType;
import com.chinaums.audio.umsswipe.api.SwipeError;
import com.chinaums.audio.umsswipe.api.UMSSwipeBasic;
import com.chinaums.audio.umsswipe.api.UMSSwipeBasicDelegate;
import com.chinaums.umsbox.api.BoxDrvInterface;
import com.chinaums.umsswipe.util.HexUtil;
import com.chinaums.umsswipe.util.LogUtil;

public class BoxSwipeBasic implements UMSSwipeBasic {

    private Context context;
    private HeadsetPlugReceiver headsetReceiver;

    private Handler handler;
    UMSSwipeBasicDelegate delegate;

    BoxDrvInterface driver;
    /**
     * One handler instance, registered with the driver each time the device opens for a
     * transaction.
     */
    private BoxCallbackHandler callback = new BoxCallbackHandler(this);

    String deviceId;
    boolean pluggedIn = false;
    boolean deviceOpened = false;

    /**
     * 2 means a transaction is reading a card; handleDeviceOpened also acts on 1 and 3.
     */
    int state = 0;
    /**
     * True from sending the read-track command until its reply arrives; while set, timeouts and
     * some error statuses re-issue the read.
     */
    boolean waitingForRead = false;

    String authData;
    private String pan;
    private String randomNumber;
    private String authCode;

    public BoxSwipeBasic(BoxDrvInterface driver, Context context) {
        this.driver = driver;
        this.context = context;
        driver.initDriver(this.context);
        // The Handler is bound to the main looper, so every posted notifier runs on the UI thread.
        handler = new Handler(this.context.getMainLooper());
    }

    void postToMain(Runnable command) {
        handler.post(command);
    }

    final void notifyError(SwipeError error, String message) {
        // Notify error message in the main thread.
        postToMain(new ErrorNotifier(this, error, message));
    }

    /**
     * Receives the open result. In states 1 and 2 a success registers the callback and
     * authenticates, while a failure calls onNoDeviceDetected directly rather than posting it.
     * State 3 posts the device check result.
     */
    void handleDeviceOpened(boolean opened) {
        deviceOpened = opened;
        switch (state) {
            case 1:
            case 2: // 2: reading a card
                if (opened) {
                    driver.register(callback);
                    sendAuthenticate();
                } else {
                    delegate.onNoDeviceDetected();
                }
                break;
            case 3: // report the device check result
                postToMain(new DeviceCheckNotifier(this));
                break;
            default:
                break;
        }
    }

    /**
     * Open the device to read card
     */
    private void openDevice() {
        // Clears any pending read so a stale flag from an earlier transaction cannot turn timeouts
        // into re-reads.
        waitingForRead = false;
        // Check if vendor service opened
        if (!deviceOpened) {
            // Opening runs off the main thread; its result comes back through handleDeviceOpened.
            new OpenDeviceTask(this).execute();
        } else {
            handleDeviceOpened(true);
        }
    }

    private void sendAuthenticate() {
        // Nothing is sent if the device was closed in the meantime, for example by an unplug.
        if (deviceOpened) {
            // The 16-character terminal PIN stored by startTransaction is appended and the hex
            // command is converted to bytes.
            String sendStr = "" + authCode;
            LogUtil.debug("Sending authenticate command: " + sendStr);
            driver.send(HexUtil.hexToBytes(sendStr));
        }
    }

    final void readTrack() {
        if (deviceOpened) {
            waitingForRead = true;
            // The 12-character random number is followed by the hex of the PAN's bytes, so a
            // 12-digit PAN adds 24 hex characters.
            String command = "" + randomNumber + HexUtil.bytesToHex(pan.getBytes());
            LogUtil.debug("Sending read track command: " + command);
            driver.send(HexUtil.hexToBytes(command));
            // The delegate learns it should wait for a card only after the command has been handed
            // to the driver.
            postToMain(new WaitingForCardNotifier(this));
        }
    }

    @Override
    public void setDelegate(UMSSwipeBasicDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void startTransaction(String pan, String randomNum, String terminalPin, OnlineTransactionType type, int timeOut, String presetAmount) {
        // Inputs must be exactly 12, 12 and 16 characters; failures go to the delegate at once on
        // the calling thread, so a delegate must already be set.
        if (pan == null || pan.length() != 12) {
            delegate.onError(SwipeError.INPUT_INVALID, "");
        } else if (randomNum == null || randomNum.length() != 12) {
            delegate.onError(SwipeError.INPUT_INVALID, "磁道随机数错误");
        } else if (terminalPin == null || terminalPin.length() != 16) {
            delegate.onError(SwipeError.INPUT_INVALID, "");
        } else {
            // State is set before opening so handleDeviceOpened goes on to authenticate.
            state = 2;
            this.pan = pan;
            this.randomNumber = randomNum;
            this.authCode = terminalPin;
            openDevice();
        }
    }

    @Override
    public boolean isReady() {
        return pluggedIn;
    }

    @Override
    public void cancel() {
        LogUtil.debug("Stop audio.");
        // The receiver is unregistered only if registered and then set to null, so
        // startCardReading can register it again.
        if (headsetReceiver != null) {
            pluggedIn = false;
            context.unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
        closeDevice();
    }

    @Override
    public void startCardReading() {
        LogUtil.debug("Start audio");
        // The null check stops the same receiver from being registered twice.
        if (headsetReceiver == null) {
            headsetReceiver = new HeadsetPlugReceiver(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            intentFilter.setPriority(Integer.MAX_VALUE);

            context.registerReceiver(headsetReceiver, intentFilter);
        }
    }

    /**
     * Close the device and reset it to initiated status.
     */
    public void closeDevice() {
        // No-op when the device is not open; also clears the pending-read flag.
        if (deviceOpened) {
            LogUtil.debug("Close device.");
            driver.closeDevice();
            deviceOpened = false;
            waitingForRead = false;
        }
    }

}
