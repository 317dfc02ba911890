/*
 * Runs on the SignalReader's thread. Every 50 ms it takes the latest samples from the shared
 * source and, while no frame is open, looks for a frame start. It appends the samples to a fixed
 * buffer. Once a frame end appears or the buffer is nearly full, it decodes the buffer and hands
 * the packets to DriverContext. The owner's decoding flag marks an open frame and is cleared after
 * each decode attempt.
 */
package com.newland.mobjack.inner;

class SampleLoop implements Runnable {
    final SignalReader owner;

    SampleLoop(SignalReader reader) {
        owner = reader;
    }

    @Override
    public void run() {
        int pos = 0;
        int endPos = 0;
        // Holds 55000 samples; a decode is forced once more than 52795 are stored.
        short[] filledSamples = new short[110000 / 2];
        while (owner.running) {
            try {
                Thread.sleep(50);
                short[] samples = owner.source.read();
                if (samples == null) {
                    continue;
                }
                if (!owner.decoding) {
                    int result = SignalAnalyzer.findStart(samples, 0, samples.length);
                    // A start of 200 or less keeps the chunk already buffered ahead of this one; a
                    // later start discards it.
                    if (result >= 0) {
                        if (result > 200) {
                            endPos = 0;
                        }
                        owner.context.onIdle();
                        owner.decoding = true;
                    } else if (pos < result) {
                        pos = result;
                        endPos = 0;
                    } else {
                        if (result >= -3 && pos < -50) {
                            endPos = 0;
                            System.out.println("Perheps DATA");
                        }
                        if (result >= -3) {
                            pos = 0;
                            endPos = 0;
                        } else {
                            endPos = 0;
                        }
                    }
                }
                // While no frame is open, endPos is 0 here, so the buffer holds only the newest
                // chunk.
                System.arraycopy(samples, 0, filledSamples, endPos, samples.length);
                endPos += samples.length;
                // Decode once the end of a frame is seen or the buffer is nearly full
                if (!owner.decoding
                        || (SignalAnalyzer.findEnd(samples, 0, samples.length)
                        <= 0 && endPos <= 52795)) {
                    continue;
                }
                try {
                    if (owner.context.isVerbose()) {
                        System.out.printf("To decode %d samples\n",
                                endPos);
                    }
                    DecodedBatch decodedResults = SignalAnalyzer.decode(filledSamples,
                            endPos);
                    if (decodedResults != null) {
                        owner.context.onPacketsDecoded(decodedResults);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reset even when decode threw or returned null, so the next frame starts with an
                // empty buffer.
                owner.decoding = false;
                endPos = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared on exit so the owner's flag matches a loop that has stopped.
        owner.running = false;
    }
}
