package com.newland.mobjack.inner;

/**
 * Runs SampleLoop on its own thread. running is the loop's stop flag, and decoding marks that a
 * frame start has been found.
 */
final class SignalReader implements ReaderControl {
    private Thread thread;
    boolean running = false;
    boolean decoding = false;
    DriverContext context = null;
    SampleSource source;


    public SignalReader(DriverContext ctx, SampleSource src) {
        source = src;
        context = ctx;
    }

    @Override
    public final void start() {
        if (!running) {
            running = true;
            decoding = false;
            thread = new Thread(new SampleLoop(this));
            thread.start();
        }
    }

    @Override
    public final void stop() {
        try {
            if (running) {
                running = false;
                // Waits for the loop to finish its current 50 ms pass and exit, so it is no longer
                // running when stop returns.
                thread.join();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
