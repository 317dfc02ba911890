/*
 * Event listener that lets one thread block in await until onEvent delivers a device event, after
 * which the event field holds that event.
 */
package com.newland.umsswipe.impl;

import android.os.Handler;

import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;

/**
 * Listener that lets a caller block until one device event has arrived.
 */
class NewlandMe30Pos$EventWaiter<T extends DeviceEvent> implements DeviceEventListener<T> {
    T event;
    final NewlandMe30Pos pos;
    private final Object lock;
    /**
     * Set under the lock, so an event that arrives before await is called is not lost: await then
     * sees true and returns without waiting.
     */
    private boolean signaled;

    NewlandMe30Pos$EventWaiter(NewlandMe30Pos pos) {
        this.pos = pos;
        this.lock = new Object();
        this.signaled = false;
    }

    void await() throws InterruptedException {
        synchronized (this.lock) {
            if (!this.signaled) {
                // Releases the lock while waiting; onEvent's notify wakes this thread.
                this.lock.wait();
            }
        }
    }

    public Handler getUIHandler() {
        return null;
    }

    public void onEvent(T event, Handler handler) {
        // Written before the flag is set, so a waiter woken by the notify below can read the
        // delivered event.
        this.event = event;
        synchronized (this.lock) {
            this.signaled = true;
            this.lock.notify();
        }
    }
}
