package com.newland.sym.mobjack.inner;

/**
 * Takes decoded frames from the buffer and hands them to the session: a good frame as a response, a
 * damaged one as a failed response (the last command is sent again). "No preamble" is dropped.
 */
public final class PollController {
    private final SwiperSession session;
    private final SessionBuffer buffer;
    private volatile boolean running;
    private volatile Thread thread;

    public PollController(SwiperSession session, SessionBuffer buffer) {
        this.session = session;
        this.buffer = buffer;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running && thread == Thread.currentThread()) {
                    DecodeResult result = buffer.take();
                    if (result == null) {
                        try {
                            Thread.sleep(20L);
                        } catch (InterruptedException e) {
                            return;
                        }
                        continue;
                    }
                    if (result.getError() == 0) {
                        session.handleResponse(new ResponsePacket(0, result.getData()));
                    } else if (result.getError() != -1) {
                        session.handleResponse(new ResponsePacket(result.getError()));
                    }
                }
            }
        }, "PollController");
        thread.start();
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
        thread = null;
    }
}
