package com.newland.sym.mobjack.inner;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays commands to the reader on the headphone line: the frame A5, length (2 bytes), command, checksum
 * (exclusive-or of length and command), 5A; each byte as 8 bits, most significant first, and an even parity
 * bit, then 8 zero bits to close the frame. The signal is the one WaveDecoder reads in clock 1: a preamble of 40
 * half-waves of 10 samples, then one cycle a bit, 20 samples for 0 and 14 for 1, at 44.1 kHz.
 */
public final class AudioSender {
    private static final int RATE = 44100;
    private static final short AMPLITUDE = 20000;

    private final SwiperSession session;
    private AudioTrack track;
    private ExecutorService player;
    private volatile boolean running;

    public AudioSender(SwiperSession session) {
        this.session = session;
    }

    public void start() {
        if (running) {
            return;
        }
        int min = AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 8192), AudioTrack.MODE_STREAM);
        if (track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.play();
        }
        player = Executors.newSingleThreadExecutor();
        running = true;
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
        if (player != null) {
            player.shutdownNow();
            player = null;
        }
        if (track != null) {
            if (track.getState() == AudioTrack.STATE_INITIALIZED) {
                track.stop();
            }
            track.release();
            track = null;
        }
    }

    public void send(byte[] command) {
        if (!running || command == null) {
            return;
        }
        final short[] samples = modulate(frame(command));
        final AudioTrack out = track;
        player.execute(new Runnable() {
            @Override
            public void run() {
                if (out.getState() == AudioTrack.STATE_INITIALIZED) {
                    out.write(samples, 0, samples.length);
                }
            }
        });
    }

    static byte[] frame(byte[] command) {
        byte[] f = new byte[command.length + 5];
        f[0] = (byte) 0xA5;
        f[1] = (byte) (command.length >> 8);
        f[2] = (byte) command.length;
        System.arraycopy(command, 0, f, 3, command.length);
        f[f.length - 2] = Checksum.compute(f, 1, f.length - 2);
        f[f.length - 1] = 0x5A;
        return f;
    }

    static short[] modulate(byte[] frame) {
        short[] out = new short[40 * 10 + (frame.length * 9 + 8) * 20 + 400];
        int pos = 0;
        boolean high = true;
        for (int i = 0; i < 40; i++) {
            pos = halfWave(out, pos, 10, high);
            high = !high;
        }
        for (byte b : frame) {
            int ones = 0;
            for (int bit = 7; bit >= -1; bit--) {
                boolean one;
                if (bit >= 0) {
                    one = ((b >> bit) & 1) == 1;
                    ones += one ? 1 : 0;
                } else {
                    one = ones % 2 == 1;
                }
                int half = one ? 7 : 10;
                pos = halfWave(out, pos, half, high);
                pos = halfWave(out, pos, half, !high);
            }
        }
        for (int i = 0; i < 8; i++) {
            pos = halfWave(out, pos, 10, high);
            pos = halfWave(out, pos, 10, !high);
        }
        return java.util.Arrays.copyOf(out, pos + 400);
    }

    private static int halfWave(short[] out, int pos, int width, boolean high) {
        for (int i = 0; i < width; i++) {
            out[pos++] = high ? AMPLITUDE : -AMPLITUDE;
        }
        return pos;
    }
}
