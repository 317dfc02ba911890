/*
 * Base frame that builds requests from typeByte, subType and payload, then checks the replies.
 * toFrame lays a request out as type, subtype, a two-byte length and the payload. onReceive
 * validates a reply against the same type and subtype and a zero status. It then calls
 * reportSuccess with the payload, or null when the length is zero. Failures go to reportError as
 * -1 for a length mismatch, -2 for the wrong header, or the reply's status byte.
 */
package com.welbera.frame;

import com.welbera.audio.Communicatable;
import com.welbera.util.ByteUtils;
import com.welbera.util.LogUtil;

abstract class ProtocolFrame implements Communicatable {

    protected final static LogUtil LOG = new LogUtil(ProtocolFrame.class.getSimpleName(), false);
    protected byte typeByte, subType;
    protected byte[] payload;


    @Override
    public void onError(int code) {
        reportError(code);
    }

    public abstract void reportError(int err_code);

    @Override
    public void onReceive(byte[] ack) {
        LOG.info("onReceive frame " + ByteUtils.bytesToHex(ack));
        if (validate(ack)) {
            if (readLength(ack) <= 0) {
                reportSuccess(null);
            } else {
                reportSuccess(extractPayload(ack));
            }
        }
    }

    public abstract void reportSuccess(byte[] result);

    @Override
    public byte[] toFrame() {
        // Example: OpenFrame's payload {02} gives five bytes, B1 01 00 01 02; with no payload the
        // frame is just four header bytes with length 0.
        byte[] send = new byte[payload != null ? payload.length + 4 : 4];
        send[0] = typeByte;
        send[1] = subType;
        if (payload != null) {
            send[2] = ByteUtils.highByte(payload.length);
            send[3] = ByteUtils.lowByte(payload.length);
            System.arraycopy(payload, 0, send, 4, payload.length);
        } else {
            send[2] = 0;
            send[3] = 0;
        }
        LOG.info("onSend frame " + ByteUtils.bytesToHex(send));

        return send;
    }

    // Acknowledge layout: type, subtype, status, 2-byte length, payload
    protected boolean validate(byte[] ack) {
        // The five-byte minimum also keeps readLength's reads of bytes 3 and 4 in range.
        if (ack.length < 5) {
            reportError(-1);
            return false;
        }
        // The declared length must equal the bytes after the header; a 7-byte reply needs length
        // 2.
        if (readLength(ack) + 5 != ack.length) {
            reportError(-1);
            return false;
        }
        if (ack[0] != typeByte || ack[1] != subType) {
            reportError(-2);
            return false;
        }

        // Masked to 0 to 255, so a failing status reaches reportError as a positive code, distinct
        // from the negative local ones.
        int status = (0xff & ack[2]);

        if (status != 0) {
            reportError(status);
            return false;
        }

        return true;
    }

    protected byte[] extractPayload(byte[] ack) {
        byte[] result = new byte[readLength(ack)];
        // Copies from offset 5; validate has already confirmed that exactly this many bytes
        // follow.
        System.arraycopy(ack, 5, result, 0, result.length);
        return result;
    }

    protected int readLength(byte[] data) {
        return ByteUtils.bytesToInt(data[3], data[4]);
    }

}
