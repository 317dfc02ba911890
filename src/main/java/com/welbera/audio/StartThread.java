/*
 * Builds the AudioComm for one session on a background thread, then runs it on that same thread. A
 * construction failure becomes -101 for AudioInitException or -301 for any other exception. In
 * either case markStopped follows, undoing the running flag and raised volume that startSession
 * set.
 */
package com.welbera.audio;

class StartThread extends Thread {

    final AudioSdk owner;
    private final Communicatable target;
    private final int sampleCount;
    private final boolean wasRunning;

    StartThread(AudioSdk owner, Communicatable target, int sampleCount, boolean wasRunning) {
        super();
        this.owner = owner;
        this.target = target;
        this.sampleCount = sampleCount;
        this.wasRunning = wasRunning;
    }

    @Override
    public void run() {
        super.run();
        try {
            // Stored on the owner so stopSession can reach this session's AudioComm.
            owner.comm = new AudioComm(owner, target, sampleCount, wasRunning);
        } catch (AudioInitException e) {
            target.onError(-101);
            owner.markStopped();
            return;
        } catch (Exception e) {
            target.onError(-301);
            owner.markStopped();
            return;
        }
        owner.comm.runSession();
    }
}
