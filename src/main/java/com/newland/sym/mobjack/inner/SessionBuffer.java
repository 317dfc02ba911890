package com.newland.sym.mobjack.inner;

import java.util.LinkedList;

/**
 * Decoded frames waiting for the poller, in arrival order.
 */
public final class SessionBuffer {
    private final LinkedList<DecodeResult> results = new LinkedList<DecodeResult>();

    public synchronized void clear() {
        results.clear();
    }

    synchronized void put(DecodeResult result) {
        results.add(result);
    }

    synchronized DecodeResult take() {
        return results.poll();
    }
}
