/*
 * Adapts AudioSdk to BoxDrvInterface. Opening runs an OpenCallbackFrame session with sampleCount 2
 * and blocks on lock until that frame's callbacks set opened and call notifyAll. send wraps the
 * data in a RetryFrame whose fallback is a SendOnceFrame, and replies and errors reach the
 * registered BoxDrvCallback. The closing flag makes send and checkAndOpenDevice refuse while
 * closeDevice waits for the session to end.
 */
package com.welbera.frame;

import android.content.Context;

import com.chinaums.umsbox.api.BoxDrvCallback;
import com.chinaums.umsbox.api.BoxDrvInterface;
import com.welbera.audio.AudioSdk;
import com.welbera.util.LogUtil;

import java.util.Arrays;

public class AudioDriver2 implements BoxDrvInterface {

    private static final LogUtil LOG = new LogUtil(AudioDriver2.class.getSimpleName(), false);
    boolean opened = false;
    AudioSdk audio;
    Object lock = new Object();
    BoxDrvCallback callback;

    private boolean closing = false;

    public AudioDriver2() {
        AudioSdk.setLibName("AudioComm");
    }

    public static String GetVersion() {
        AudioSdk.setLibName("AudioComm");
        return "Vi108_UMS_T1.06, using " + AudioSdk.getVersion();
    }

    /**
     * startSession is called while holding lock, so a callback thread cannot notify before wait
     * begins. If interrupted, it returns whatever opened holds at that moment.
     */
    final boolean waitForOpen() {
        synchronized (lock) {
            audio.startSession(new OpenCallbackFrame(this), 2);
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return opened;
    }

    /**
     * Needs at least two bytes, because arraycopy throws for a shorter array; true only when they
     * are E1 02.
     */
    private boolean checkOpenAck(byte[] data) {
        byte[] open = new byte[]{(byte) 0xE1, 0x02};
        byte[] input = new byte[2];
        System.arraycopy(data, 0, input, 0, 2);
        return Arrays.equals(open, input);
    }

    @Override
    public boolean checkAndOpenDevice() {
        if (closing) return false;
        // Up to three open attempts; each one blocks until its session reports.
        for (int i = 0; i < 3; i++) {
            if (waitForOpen()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void closeDevice() {
        // Returns at once when the session is not running; otherwise asks it to stop and polls
        // every 50 ms until markStopped clears the flag.
        if (!opened) return;
        closing = true;
        opened = false;
        if (audio.isRunning())
            audio.stopSession();
        else {
            closing = false;
            return;
        }

        while (audio.isRunning()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        closing = false;
    }

    @Override
    public void initDriver(Context context) {
        audio = new AudioSdk(context);
    }

    @Override
    public void register(BoxDrvCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean send(byte[] data) {
        if (callback == null || closing)
            return false;
        // Frames starting E1 02 get 10 as the session's sampleCount and the rest get 4; both fall
        // inside startSession's 1 to 29 range.
        int retryTime = checkOpenAck(data) ? 10 : 4;
        SendOnceFrame send = new SendOnceFrame(this, data);
        RetryFrame retry = new RetryFrame(this, data, send, retryTime);
        // Returns true once the session is queued; the outcome arrives later on another thread.
        audio.startSession(retry, retryTime);
        return true;
    }

    @Override
    public String toString() {
        return "示例驱动";
    }

    @Override
    public void unregister() {
        callback = null;
    }
}
