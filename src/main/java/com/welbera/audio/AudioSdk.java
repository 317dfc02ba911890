/*
 * Runs at most one audio session at a time for a Communicatable frame. startSession checks the
 * frame and sample count, then hands the work to one of three threads, and each of them reports
 * back through the frame's callbacks. The running flag is set on the caller's thread before
 * StartThread starts, so a second call made at once is turned away as busy. markRunning saves the
 * music-stream volume and raises it to maximum, and markStopped puts the saved volume back and
 * clears the flag. Construction loads the native library and applies the per-model configuration.
 */
package com.welbera.audio;

import android.content.Context;
import android.media.AudioManager;

import com.welbera.util.LogUtil;

public class AudioSdk {

    private static final LogUtil LOG = new LogUtil(AudioSdk.class.getSimpleName(), false);
    AudioComm comm;
    private boolean busy = false;
    private boolean running = false;
    private AudioManager audioManager;
    private int savedVolume;

    public AudioSdk(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioComm.loadLibrary();
        DeviceConfig.getInstance().applyConfig();
    }

    public static String getVersion() {
        AudioComm.loadLibrary();
        return "AudioSDK_Android_Static_V1.02.03: AudioSDK_jar_V1.02.03, " + AudioComm.GetVersion();
    }

    public static void setLibName(String libName) {
        AudioComm.setLibName(libName);
    }

    /**
     * Unmutes the music stream, saves its current volume into savedVolume for restoreVolume, then
     * sets it to the stream's maximum.
     */
    private void muteForCapture() {
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int mx = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mx, 0);
    }

    private void restoreVolume() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
    }

    /**
     * sampleCount must be 1 to 29, so 30 or 0 goes to InvalidArgThread (-501), as does a null or
     * empty frame; toFrame is called up to twice here.
     */
    public void startSession(Communicatable frame, int sampleCount) {
        boolean oldModel = busy;
        if (frame.toFrame() == null || frame.toFrame().length <= 0 || sampleCount <= 0 || sampleCount >= 30) {
            new InvalidArgThread(this, frame).start();
        } else if (isRunning()) {
            new BusyThread(this, frame).start();
        } else {
            markRunning();
            new StartThread(this, frame, sampleCount, oldModel).start();
        }
    }

    /**
     * Exceptions from stopAudio are swallowed; running stays true until markStopped clears it.
     */
    public void stopSession() {
        if (running)
            try {
                comm.stopAudio();
            } catch (Exception ignore) {
            }
    }

    public boolean isRunning() {
        return running;
    }

    void markRunning() {
        running = true;
        muteForCapture();
    }

    /**
     * Restores the volume before clearing the flag, so a caller polling isRunning sees false only
     * after the volume is back.
     */
    void markStopped() {
        restoreVolume();
        running = false;
        LOG.info("isRunning reset");
    }
}
