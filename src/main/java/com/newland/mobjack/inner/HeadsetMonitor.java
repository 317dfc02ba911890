/*
 * Runs a low-priority polling thread that works as a one-slot timer. scheduleAction stores one
 * action id and a deadline, and every 200 ms the loop checks whether the deadline has passed. It
 * then dispatches to DriverContext: 0 aborts, 3 runs retryCheck, 4 and 5 run retryCommand, and 1
 * and any other id run notifyTimeout. A new schedule overwrites the previous one, so only one
 * action is pending at a time. While an abort (action 0) is pending and not yet due, a plugged-in
 * headset clears it.
 */
package com.newland.mobjack.inner;

import android.content.Intent;
import android.content.IntentFilter;

final class HeadsetMonitor {
    private volatile boolean running;
    private volatile Thread thread;
    /**
     * Wall-clock time in milliseconds; -1 or any value of 0 or less means nothing is pending.
     */
    private long deadline;
    private int pendingAction;
    private DriverContext driver;

    public HeadsetMonitor(DriverContext driver) {
        this.running = false;
        this.pendingAction = 0;
        this.deadline = -1;
        this.driver = driver;
        this.running = false;
        this.deadline = -1;
    }


    /**
     * A null intent, and a headset without a microphone, both count as absent.
     */
    protected static boolean isHeadsetPresent(Intent intentReceive) {
        boolean deviceConnected = false;
        if (intentReceive != null) {
            int headSetState = intentReceive.getExtras().getInt("state");
            int headMicState = intentReceive.getExtras().getInt("microphone");
            if (headSetState > 0 && headMicState > 0) {
                deviceConnected = true;
            }
        }
        return deviceConnected;
    }

    final void monitorLoop() {
        deadline = -1;
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction("android.intent.action.HEADSET_PLUG");
        // The loop also ends when the thread field no longer points to this thread, as after stop
        // sets it to null.
        while (running && thread == Thread.currentThread()) {
            try {
                Thread.sleep(200);
                if (deadline <= 0) {
                    continue;
                }
                if (deadline < System.currentTimeMillis()) {
                    // Cleared before dispatch so each action fires once; handlers such as
                    // retryCommand and retryCheck schedule themselves again.
                    deadline = -1;
                    switch (pendingAction) {
                        case 0: {
                            driver.abortSwipe();
                            break;
                        }
                        case 1: {
                            driver.notifyTimeout();
                            break;
                        }
                        case 3: {
                            driver.retryCheck();
                            break;
                        }
                        // No break here, so action 4 falls through to the action 5 branch and
                        // retryCommand receives 4.
                        case 4: {
                        }
                        case 5: {
                            driver.retryCommand(pendingAction);
                            break;
                        }
                        default: {
                            driver.notifyTimeout();
                            break;
                        }
                    }
                    continue;
                }
                if (pendingAction != 0) {
                    continue;
                }
                // A pending abort is cancelled once the headset is plugged in
                Intent intentReceive = driver.getContext()
                        .registerReceiver(null, ifilter);
                if (isHeadsetPresent(intentReceive)) {
                    deadline = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Does nothing while running; priority 1 is Thread.MIN_PRIORITY.
     */
    public final synchronized void start() {
        if (!running) {
            running = true;
            thread = new Thread(new HeadsetPoller(this));
            thread.setPriority(1);
            thread.start();
        }
    }


    /**
     * Delay 0 or less clears the deadline but still overwrites the action id. Because of the 200
     * ms poll, scheduleAction(5, 800) fires about 800 to 1000 ms later.
     */
    public final void scheduleAction(int action, long delay) {
        pendingAction = action;
        if (delay <= 0) {
            deadline = -1;
        } else {
            deadline = System.currentTimeMillis() + delay;
        }
    }


    public final synchronized void stop() {
        try {
            if (running) {
                running = false;
                // Waits at most 30 ms, so the thread may still be inside its sleep when stop
                // returns.
                thread.join(30);
                thread = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
}
