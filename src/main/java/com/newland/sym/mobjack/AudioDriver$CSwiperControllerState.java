package com.newland.sym.mobjack;

/**
 * Codes start at 1, so each code is one more than its ordinal.
 */
public enum AudioDriver$CSwiperControllerState {
    STATE_IDLE(1),
    STATE_WAITING_FOR_DEVICE(2),
    STATE_RECORDING(3),
    STATE_DECODING(4);

    private int code;

    private AudioDriver$CSwiperControllerState(int code) {
        this.code = code;
    }

    public final int getState() {
        return code;
    }
}
