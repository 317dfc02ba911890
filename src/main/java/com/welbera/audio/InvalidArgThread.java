/*
 * On its own thread, reports error -501 to the frame when startSession rejects the frame or sample
 * count.
 */
package com.welbera.audio;

class InvalidArgThread extends Thread {

    final AudioSdk owner;
    private final Communicatable target;

    InvalidArgThread(AudioSdk owner, Communicatable target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        super.run();
        target.onError(-501);
    }
}
