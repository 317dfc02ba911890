package com.newland.sym.mobjack.inner;

/**
 * Frames received from the reader. A nonzero status means the answer could not be read and the last
 * command is to be sent again.
 */
public final class ResponsePacket {
    private final int status;
    private final byte[][] packets;

    public ResponsePacket(int status, byte[]... packets) {
        this.status = status;
        this.packets = packets;
    }

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return packets.length;
    }

    public byte[] getPacket(int index) {
        return index < packets.length ? packets[index] : null;
    }
}
