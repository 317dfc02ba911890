/*
 * Box driver callback that parses each response frame for a BoxSwipeBasic and moves the
 * transaction forward. The status byte sits at offset 2. A non-zero status either retries a
 * pending card read or is reported as an error. A zero status means the payload length is read
 * from offsets 3–4 and the payload is taken from offset 5. An authenticate reply stores the auth
 * data and device id, then starts the track read or reports the auth result. A read reply is
 * packed into a table for the delegate. Delegate calls go through notifier runnables or
 * notifyError, both posted to the main thread.
 */
package com.chinaums.audio.umsswipe.factory;

import com.chinaums.umsbox.api.BoxDrvCallback;
import com.chinaums.umsswipe.util.HexUtil;
import com.chinaums.umsswipe.util.LogUtil;
import com.chinaums.audio.umsswipe.api.SwipeError;

import java.util.Hashtable;

class BoxCallbackHandler implements BoxDrvCallback {

    final BoxSwipeBasic swipe;

    BoxCallbackHandler(BoxSwipeBasic swipe) {
        this.swipe = swipe;
    }

    private byte getStatusByte(final byte[] buf) {
        return buf[2];
    }

    /**
     * Turns a status byte into message text; a code with no case of its own falls to the default
     * branch, which builds text from the number.
     */
    private String describeStatus(byte status) {
        String msg = "";
        switch (status) {
            case 0:
                msg = "";
                break;
            case 98:
                msg = "数据域长度错误";
                break;
            case 97:
                msg = "";
                break;
            case 100:
                msg = "";
                break;
            case 99:
                msg = "";
                break;
            case 101:
                msg = "";
                break;

            case -107:
                msg = "";
                break;
            case -110:
                msg = "";
                break;
            case -111:
                msg = "";
                break;
            case -109:
                msg = "";
                break;
            case -108:
                msg = "";
                break;

            case -104:
                msg = "生成密钥对失败";
                break;
            case -105:
                msg = "公钥灌装失败";
                break;
            case -106:
                msg = "写条件不满足";
                break;

            default:
                msg = "" + status + ")";
                break;
        }
        return msg;
    }

    /**
     * Parses the hex text of the bytes copied from offsets 3–4 as a base-16 integer, for example
     * 0x00 0x16 gives "0016" and 22.
     */
    private int parseLength(final byte[] buf) {
        byte[] data = HexUtil.copyRange(buf, 3, 4);
        return Integer.parseInt(HexUtil.bytesToHex(data), 16);
    }

    @Override
    public void onError(int err, String msg) {
        // Driver errors and warnings are both passed on as UNKNOWN, keeping the driver's own
        // message.
        this.swipe.notifyError(SwipeError.UNKNOWN, msg);
    }

    @Override
    public void onReceive(byte[] buf) {
        String ins = HexUtil.bytesToHex(buf);
        LogUtil.debug("Received apdu: " + ins);

        byte status = this.getStatusByte(buf);
        if (status != 0) {
            // Only these three statuses, and only while a read is pending, trigger a retry on the
            // main thread; any other non-zero status ends the exchange with COMM_ERROR.
            if (this.swipe.waitingForRead && (status == 101 || status == -110 || status == -109)) {
                // 读卡错误，重试
                swipe.postToMain(new RetryCardNotifier(this));
            } else {
                this.swipe.notifyError(SwipeError.COMM_ERROR, this.describeStatus(status));
            }
            // Failed frames carry no payload, so parsing stops here.
            return;
        }

        // Payload starts after the 5-byte header; the end index 5 + length − 1 follows the
        // copyRange call convention used for the length bytes.
        byte[] data = HexUtil.copyRange(buf, 5, 5 + this.parseLength(buf) - 1);
        if (ins.startsWith("")) {
            // Bytes 0–15 become the auth data and bytes 16–21 the device id; they are saved before
            // readTrack or AuthResultNotifier runs because both read these fields.
            this.swipe.authData = HexUtil.bytesRangeToHexString(data, 0, 15);
            this.swipe.deviceId = HexUtil.bytesRangeToHex(data, 16, 21);

            // 2: reading a card
            if (this.swipe.state == 2) {
                // During a transaction, a successful authenticate leads straight to sending the
                // read-track command.
                this.swipe.readTrack();
            } else {
                this.swipe.postToMain(new AuthResultNotifier(this));
            }
        } else if (ins.startsWith("")) { // 读卡应答
            // Clearing the flag first means a later timeout or error status is reported instead of
            // re-issuing the read.
            this.swipe.waitingForRead = false;
            // Shows only the hex of payload bytes 0–2 and 3–4, with six asterisks between them.
            String maskedPan = HexUtil.bytesRangeToHex(data, 0, 2) + "******" + HexUtil.bytesRangeToHex(data, 3, 4);
            String trackInfo = HexUtil.bytesRangeToHexString(data, 5, 132);

            // Keys are read by the delegate's check-card callback; auth data and device id come
            // from the earlier authenticate reply.
            Hashtable result = new Hashtable();
            result.put("", trackInfo);
            result.put("deviceId", this.swipe.deviceId);
            result.put("maskedPAN", maskedPan);
            result.put("authData", this.swipe.authData);
            swipe.postToMain(new CheckCardResultNotifier(this, result));
        } else {
            this.swipe.notifyError(SwipeError.CMD_NOT_AVAILABLE, "");
        }
    }

    @Override
    public void onTimeout() {
        // A timeout while waiting for a card re-sends the read command on the main thread instead
        // of raising an error.
        if (this.swipe.waitingForRead) {
            this.swipe.postToMain(new ReadTrackNotifier(this));
        } else {
            this.swipe.notifyError(SwipeError.TIMEOUT, "");
        }
    }

    @Override
    public void onWarning(int err, String msg) {
        this.swipe.notifyError(SwipeError.UNKNOWN, msg);
    }

}
