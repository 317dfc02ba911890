package com.newland.sym.mobjack.inner;

/**
 * Runs the headset monitor's poll loop on its own thread.
 */
final class MonitorTask implements Runnable {
    private final HeadsetMonitor monitor;

    MonitorTask(HeadsetMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.pollLoop();
    }
}
