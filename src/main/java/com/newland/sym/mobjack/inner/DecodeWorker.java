/*
 * Runs the capture-and-decode loop on its own thread, pausing 50 ms between reads of sample blocks
 * from the controller's sample source. It waits until WaveDecoder.findStart spots a preamble in a
 * block, then appends blocks to a 55000-sample buffer until a block ends without trailing pulses
 * or the buffer is nearly full. The buffer then goes to WaveDecoder.decode. The running and
 * decoding flags live on the shared DecodeController; the loop runs only while running is set and
 * clears it on exit, and the listener hears of each frame start and each decoded result.
 */
package com.newland.sym.mobjack.inner;

class DecodeWorker implements Runnable {
    final DecodeController owner;

    DecodeWorker(DecodeController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        // sync is kept across iterations so the clock found in the block that started a frame is
        // still the one used when the buffer is decoded several blocks later; findStart is not
        // called again while decoding.
        SyncResult sync = new SyncResult();
        int waitUntilCount = 0;
        int buffer_idx = 0;
        int buffer_size = 55000;
        short[] wavData = new short[buffer_size];

        while (owner.running) {
            try {
                Thread.sleep(50);
                short[] pulses = owner.sampleSource.read();
                if (pulses == null) {
                    continue;
                }
                if (!owner.decoding) {
                    sync = WaveDecoder.findStart(pulses, 0, pulses.length);
                    // findStart reports a miss as -1, so a block without a preamble drops anything
                    // buffered and the loop goes on to the next block.
                    if (sync.startIndex < 0) {
                        if (waitUntilCount < sync.startIndex) {
                            waitUntilCount = sync.startIndex;
                            buffer_idx = 0;
                            continue;
                        }
                        if (sync.startIndex >= -3
                                && waitUntilCount < -50) {
                            System.out.println("Perheps DATA");
                            buffer_idx = 0;
                        }
                        if (sync.startIndex >= -3) {
                            waitUntilCount = 0;
                            buffer_idx = 0;
                            continue;
                        }
                        buffer_idx = 0;
                        continue;
                    }
                    if (sync.startIndex > 200) {
                        buffer_idx = 0;
                    }
                    owner.listener.onFrameStart();
                    owner.decoding = true;
                }
                if (owner.decoding) {
                    // The whole block is appended at buffer_idx, including the samples before the
                    // preamble.
                    System.arraycopy(pulses, 0, wavData, buffer_idx, pulses.length);
                    buffer_idx += pulses.length;
                    // keep collecting while pulses still run at the end of the block
                    if (WaveDecoder.findTrailingPulses(pulses, 0, pulses.length) <= 0
                            && buffer_idx <= 52795) {
                        // Collection goes on only while buffer_idx is at most 52795, so each
                        // further copy starts with at least 2205 of the 55000 slots free.
                        continue;
                    }
                    // Decode failures are caught here so that clearing decoding and resetting the
                    // buffer below still happen.
                    try {
                        if (owner.listener.isDebugEnabled()) {
                            System.out.printf("To decode %d samples\n", buffer_idx);
                        }
                        DecodeResult result = WaveDecoder.decode(sync.clock, wavData,
                                buffer_idx);
                        if (result != null) {
                            owner.listener.onDecoded(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    owner.decoding = false;
                    buffer_idx = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        owner.running = false;
    }
}
