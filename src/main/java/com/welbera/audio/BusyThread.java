/*
 * On its own thread, reports error -201 to the frame when startSession finds a session already
 * running.
 */
package com.welbera.audio;

class BusyThread extends Thread {

    final AudioSdk owner;
    private final Communicatable target;

    BusyThread(AudioSdk owner, Communicatable target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        super.run();
        target.onError(-201);
    }
}
