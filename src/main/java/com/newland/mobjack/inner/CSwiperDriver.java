/*
 * Drives an audio-jack card reader: it records samples from the jack and decodes them on a reader
 * thread. It plays command bytes back out through a CommandPlayer and reports results, errors and
 * timeouts to a registered BoxDrvCallback. The state field gates starting: 0 means stopped, and
 * startWorkers refuses to run again while state is 2 or 1. getCSwiperKsn and startCSwiper start
 * the workers and then busy-wait until DriverContext fills ksn or everything is released.
 * sendCommand relies on DriverContext.sendFlag and clears it, so a second command is refused until
 * a reply, error or timeout sets it again. A 7-second Timer and the HeadsetMonitor's scheduled
 * actions drive timeouts and retries, and stopCSwiper tears all of it down.
 */
package com.newland.mobjack.inner;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.chinaums.umsbox.api.BoxDrvCallback;
import com.newland.mobjack.MobileMSR;

import java.util.Timer;
import java.util.TimerTask;

public final class CSwiperDriver extends MobileMSR {
    private BoxDrvCallback callback;
    /**
     * Copy of the last 0xe1 0x02 or 0xe1 0x04 command, replayed by DriverContext.retryCommand
     * until a reply arrives or the retry limit is reached.
     */
    public byte[] commandBytes;
    private SampleSource sampleSource;
    private AudioSession audioSession;
    HeadsetMonitor headsetMonitor;
    private ReaderControl reader;
    CommandPlayer commandPlayer;
    private Context androidContext;
    DriverContext driverContext = null;
    /**
     * 0 when stopped; startWorkers sets 2, setStateIdle sets 1, setStateReady sets 3, and
     * stopCSwiper returns it to 0.
     */
    int state = 0;
    /**
     * True while a KSN query runs. It changes the order in stopCSwiper and makes onPacketsDecoded
     * ignore failed batches.
     */
    boolean ksnRequested = false;
    /**
     * Counted up by DriverContext.retryCheck and reset to 0 by startWorkers.
     */
    int retries = 0;
    private Timer timer = null;
    private TimerTask timeoutTask = null;

    /**
     * 0 selects SerialReader with no CommandPlayer, so commandPlayer stays null; 1, the default,
     * selects SignalReader plus a CommandPlayer.
     */
    private int readerType = 1;

    public CSwiperDriver(Context context) {
        this(context, 1);
    }

    /**
     * Only types 0 and 1 are accepted; any other value throws before anything is built. The
     * DriverContext gets a back-reference to this driver, which it uses to reach state,
     * headsetMonitor and commandPlayer.
     */
    private CSwiperDriver(Context context, int type) {
        if (type == 0 || type == 1) {
            readerType = type;
            androidContext = context;
            driverContext = new DriverContext(this, context);
            initComponents();
        } else {
            throw new IllegalStateException("Reader Type Error");
        }
    }


    private void initComponents() {
        if (driverContext.isVerbose()) {
            System.out.println("MANUFACTURER: " + Build.MANUFACTURER);
            System.out.println("BRAND       : " + Build.BRAND);
            System.out.println("PRODUCT     : " + Build.PRODUCT);
            System.out.println("MODEL       : " + Build.MODEL);
            System.out.println("BOARD       : " + Build.BOARD);
            System.out.println("DEVICE      : " + Build.DEVICE);
            System.out.println("DISPLAY     : " + Build.DISPLAY);
        }
        state = 0;
        // The audio session fills this source and the reader drains it, so both are given the same
        // instance.
        sampleSource = new SampleSource();
        audioSession = new AudioSession(driverContext, sampleSource);
        headsetMonitor = new HeadsetMonitor(driverContext);
        if (readerType == 0) {
            reader = new SerialReader(driverContext, sampleSource);
        } else {
            reader = new SignalReader(driverContext, sampleSource);
            commandPlayer = new CommandPlayer(driverContext);
        }
    }


    /**
     * Acts only when state is 0; otherwise it returns false without touching anything. ksn is
     * cleared first so getCSwiperKsn can tell a freshly received KSN apart from an old one. The
     * monitor is started before the workers because their timeouts and retries run on its thread.
     * With no headset, abortSwipe runs stopCSwiper and the result stays false.
     */
    private boolean beginKsnQuery(boolean enable) {
        boolean done = false;
        if (state == 0) {
            driverContext.ksn = "";
            ksnRequested = enable;
            headsetMonitor.start();
            if (!isDevicePresent()) {
                driverContext.abortSwipe();
            } else {
                if (!ksnRequested) {
                    driverContext.setStateReady();
                }
                done = startWorkers();
            }
        }
        return done;
    }


    /**
     * Any existing timer is cancelled and replaced, so at most one 7000 ms timeout is pending.
     */
    private void scheduleTimeout(boolean check) {
        if (timer != null) {
            cancelTimeout();
        }
        timer = new Timer();
        timeoutTask = new CancelTimeoutTask(this, check);
        timer.schedule(timeoutTask, 7000);
    }

    /**
     * Returns false without side effects when state is already 2 or 1. For type 1 it resets the
     * sample source so stale samples are not decoded, then starts audio, reader and player. It
     * then schedules monitor action 3 (retryCheck) in 2000 ms to send the first query. Type 0
     * skips the timeout and the query and goes straight to state 1.
     */
    private boolean startWorkers() {
        boolean allStarted = true;
        if (state != 2 && state != 1) {
            state = 2;
            retries = 0;
            if (readerType == 1) {
                scheduleTimeout(ksnRequested);
                sampleSource.reset();
                audioSession.start();
                reader.start();
                commandPlayer.start();
                driverContext.scheduleDelay(2000);
            } else {
                sampleSource.reset();
                audioSession.start();
                reader.start();
                driverContext.setStateIdle();
            }
        } else {
            allStarted = false;
        }
        return allStarted;
    }


    /**
     * Fields are cleared only when TimerTask.cancel returns true, that is, when the task had not
     * yet run. Otherwise they stay set until scheduleTimeout replaces them.
     */
    final void cancelTimeout() {
        if (timeoutTask != null) {
            if (timeoutTask.cancel()) {
                timer.purge();
                timer.cancel();
                timeoutTask = null;
                timer = null;
            }
        }
    }


    /**
     * Reads lastError, which reportError sets just before calling this, and clears it after the
     * callback.
     */
    final void notifyError() {
        if (callback != null) {
            callback.onError(driverContext.lastError.code, driverContext.lastError.message);
        }
        driverContext.lastError = null;
    }


    /**
     * Hands over receivedData as set by DriverContext.deliverResponse, then clears it.
     */
    final void notifyReceive() {
        if (callback != null) {
            callback.onReceive(driverContext.receivedData);
        }
        driverContext.receivedData = null;
    }


    final void notifyTimeout() {
        if (callback != null) {
            callback.onTimeout();
        }
    }


    @Override
    public final void deleteCSwiper() {
        stopCSwiper();
        super.deleteCSwiper();
    }


    @Override
    public final String getCSwiperKsn() {
        // When no query could start, it returns the current ksn: "" if state was 0, because
        // beginKsnQuery cleared it.
        if (beginKsnQuery(true)) {
            // Wait until the KSN arrives or the audio resources have been released
            do {
                if (!"".equals(driverContext.ksn)) {
                    return driverContext.ksn;
                }
            } while (state != 0 || !audioSession.isReleased() || !commandPlayer.isReleased());
            // Reached only after stopCSwiper has set state to 0 and both audio session and player
            // report released, with no KSN received; the method then returns "".
            System.out.println("release all audio res ...");
        }
        return driverContext.ksn;
    }


    @Override
    public final int getCSwiperState() {
        return state;
    }


    @Override
    protected final BoxDrvCallback getDelegate() {
        return callback;
    }


    /**
     * Registering a null receiver only returns the sticky HEADSET_PLUG intent and does not
     * register anything. The device counts as present only when both the state and microphone
     * extras are above 0.
     */
    @Override
    public final boolean isDevicePresent() {
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction("android.intent.action.HEADSET_PLUG");
        Intent intentReceive = androidContext
                .registerReceiver(null, ifilter);
        boolean headSetPlog = HeadsetMonitor
                .isHeadsetPresent(intentReceive);
        return headSetPlog;
    }


    @Override
    public final void register(BoxDrvCallback callback) {
        this.callback = callback;
    }


    @Override
    public final boolean sendCommand(byte[] cmdData) {
        boolean hxzl = true;
        // 向接口发送命令
        if (driverContext.sendFlag && commandPlayer != null
                && commandPlayer.isRunning()) {
            // Cleared so that a second sendCommand is refused until a reply, reportError or
            // notifyTimeout sets the flag again.
            driverContext.sendFlag = false;
            commandPlayer.play(cmdData);
            // The first two bytes are kept so onPacketsDecoded can match the reply; cmdData must
            // therefore hold at least 2 bytes.
            driverContext.expectedCmd = cmdData[0];
            driverContext.expectedSub = cmdData[1];
            sampleSource.reset();
            if (cmdData[0] == (byte) 0xe1 && cmdData[1] == 0x02) {
                commandBytes = new byte[cmdData.length];
                System.arraycopy(cmdData, 0, commandBytes, 0, cmdData.length);
                // Monitor action 5 fires every 800 ms and replays commandBytes up to 19 times; the
                // 0x04 variant below uses action 4 with up to 9 replays.
                driverContext.scheduleTimerOp(5, 800);
                driverContext.waitingResponse = true;
                driverContext.retryIndex = 0;
            } else if (cmdData[0] == (byte) 0xe1 && cmdData[1] == 0x04) {
                commandBytes = new byte[cmdData.length];
                System.arraycopy(cmdData, 0, commandBytes, 0, cmdData.length);
                driverContext.scheduleTimerOp(4, 800);
                driverContext.waitingResponse = true;
                driverContext.retryIndex = 0;
            } else {
                // Other commands get a single 7000 ms wait (monitor action 2), which ends in
                // notifyTimeout if no matching reply cancels it.
                driverContext.startResponseTimer();
            }
        } else {
            System.out.println("driverContext.bSendFlag = "
                    + driverContext.sendFlag);
            hxzl = false;
        }
        return hxzl;
    }

    @Override
    protected final void setDelegate(BoxDrvCallback delegate) {
        callback = delegate;
    }

    /**
     * Returns true only when a non-empty KSN was read. ksnRequested is set back to false
     * afterwards, so later failed batches are reported again.
     */
    @Override
    public final boolean startCSwiper() {
        driverContext.ksn = "";
        boolean enabled = true;
        ksnRequested = enabled;
        String ksn = getCSwiperKsn();
        ksnRequested = false;
        return ksn == null || ksn.equals("") ? false : true;
    }


    @Override
    public final void stopCSwiper() {
        // Does nothing when already stopped, so calling it twice is harmless.
        if (state != 0) {
            if (ksnRequested) {
                // During a KSN query, state drops to 0 before the threads stop. The waiting loop
                // in getCSwiperKsn still waits for the audio session and player to report
                // released.
                state = 0;
            }
            cancelTimeout();
            // These flags are reset so a late reply or a pending replay does not act on a session
            // that has ended.
            driverContext.versionReceived = false;
            driverContext.sendFlag = false;
            driverContext.waitingResponse = false;
            driverContext.retryIndex = 0;
            reader.stop();
            headsetMonitor.stop();
            if (commandPlayer != null && commandPlayer.isRunning()) {
                commandPlayer.stop();
            }
            if (audioSession.isRunning()) {
                audioSession.stop();
            }
            if (!ksnRequested) {
                state = 0;
            }
        }
    }


    @Override
    public final void unregister() {
        callback = null;
    }
}
