package com.newland.sym.mobjack.inner;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.Arrays;

/**
 * Records the reader's answers from the microphone line, 44.1 kHz mono 16-bit in blocks of 50 ms, and has
 * DecodeWorker decode them into the session buffer.
 */
public class DecodeController implements AudioSource {
    private static final int RATE = 44100;
    private static final int BLOCK = 2205;

    final SwiperSession session;
    final SessionBuffer buffer;
    volatile boolean running;
    volatile boolean decoding;
    SampleSource sampleSource;
    DecodeListener listener;
    private AudioRecord recorder;
    private Thread worker;

    public DecodeController(SwiperSession session, final SessionBuffer buffer) {
        this.session = session;
        this.buffer = buffer;
        this.listener = new DecodeListener() {
            @Override
            public void onFrameStart() {
            }

            @Override
            public void onDecoded(DecodeResult result) {
                buffer.put(result);
            }

            @Override
            public boolean isDebugEnabled() {
                return false;
            }
        };
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        int min = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, BLOCK * 2 * 8));
        // Without a microphone line nothing is recorded, and the session's timeouts report it.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        record.startRecording();
        recorder = record;
        sampleSource = new SampleSource() {
            @Override
            public short[] read() {
                short[] block = new short[BLOCK];
                int n = record.read(block, 0, BLOCK);
                if (n <= 0) {
                    return null;
                }
                return n == BLOCK ? block : Arrays.copyOf(block, n);
            }
        };
        running = true;
        worker = new Thread(new DecodeWorker(this), "DecodeWorker");
        worker.start();
    }

    @Override
    public void stop() {
        running = false;
        // Waits for the worker's current pass, so a quick restart cannot leave two workers reading.
        if (worker != null) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            worker = null;
        }
        decoding = false;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }
}
