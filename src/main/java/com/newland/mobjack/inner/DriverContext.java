package com.newland.mobjack.inner;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;

final class DriverContext {
    /**
     * Expected value of byte 1 in a reply. After each match it counts up, wrapping through byte
     * overflow, and -1 (0xFF) goes back to 0.
     */
    public byte sequence;
    final CSwiperDriver owner;
    DeviceError lastError;
    /**
     * Set once a version frame has been parsed; from then on retryCheck stops resending the query.
     */
    boolean versionReceived;
    /**
     * Counts consecutive failed batches outside a KSN query; on the fourth one a fixed command is
     * replayed and the count restarts.
     */
    int errorCount;
    /**
     * Send gate checked and cleared by CSwiperDriver.sendCommand.
     */
    boolean sendFlag;
    byte[] receivedData;
    String ksn;
    String version;
    byte expectedCmd;
    byte expectedSub;
    /**
     * True while a 0xe1 0x02 or 0xe1 0x04 command may still be replayed; retryIndex counts the
     * replays already sent.
     */
    boolean waitingResponse;
    int retryIndex;
    private Context appContext;

    public DriverContext(CSwiperDriver driver, Context context) {
        owner = driver;
        ksn = "";
        version = "";
        receivedData = null;
        versionReceived = false;
        errorCount = 0;
        sendFlag = false;
        waitingResponse = false;
        retryIndex = 0;
        sequence = 0;
        appContext = context;
    }

    /**
     * A delay of 0 or less clears the monitor's deadline, which cancels whatever action was
     * pending.
     */
    private void scheduleTimer(int opId, long delay) {
        owner.headsetMonitor.scheduleAction(opId, delay);
    }

    /**
     * Reads byte 5 as the frame type, handling 58 and 55 (0x3a and 0x37). With at least 21 bytes,
     * bytes 9 to 12 become the version through %C, which prints them as upper-case characters.
     * Bytes 13 to 18 become a 12-digit hex KSN; for example 01 23 45 67 89 AB gives
     * "0123456789AB", and %02X prints a negative byte such as -1 as FF. A shorter frame still sets
     * versionReceived but leaves ksn as "", so getCSwiperKsn keeps waiting.
     */
    private void parseVersionFrame(byte[] frameBytes) {
        if (frameBytes != null && frameBytes.length >= 5) {
            String resolvedKsn = "";
            switch (frameBytes[5]) {
                case 58:
                case 55:
                    if (frameBytes.length >= 21) {
                        version = String.format("%C%C%C%C",
                                new Object[]{Byte.valueOf(frameBytes[9]),
                                        Byte.valueOf(frameBytes[10]),
                                        Byte.valueOf(frameBytes[11]),
                                        Byte.valueOf(frameBytes[12])});
                        resolvedKsn = String.format(
                                "%02X%02X%02X%02X%02X%02X",
                                new Object[]{Byte.valueOf(frameBytes[13]),
                                        Byte.valueOf(frameBytes[14]),
                                        Byte.valueOf(frameBytes[15]),
                                        Byte.valueOf(frameBytes[16]),
                                        Byte.valueOf(frameBytes[17]),
                                        Byte.valueOf(frameBytes[18])});
                        System.out.println("Ver:" + version + "\nksn:"
                                + resolvedKsn);
                        System.out.println("SDK:3.1.2");
                    }
                    versionReceived = true;
                    sendFlag = true;
                    ksn = resolvedKsn;
                    if (owner.state == 0) {
                    }
            }
        }
    }


    public final void setStateReady() {
        owner.state = 3;
    }

    /**
     * Called by the monitor for actions 4 and 5, and ignored once waitingResponse is false. Action
     * 4 allows 9 replays and action 5 allows 19, each rescheduling the same action 800 ms later.
     * For example, action 5 replays while retryIndex goes from 0 to 18; the 20th firing, about 16
     * s after the send, gives up and reports a timeout.
     */
    public final void retryCommand(int opId) {
        int limit;
        if (!waitingResponse) {
            return;
        }
        if (opId == 4) {
            limit = 9;
        } else if (opId == 5) {
            limit = 19;
        } else {
            waitingResponse = false;
            retryIndex = 0;
            return;
        }
        if (retryIndex < limit) {
            owner.commandPlayer.play(owner.commandBytes);
            owner.driverContext.scheduleTimer(opId, 800);
            ++retryIndex;
        } else {
            waitingResponse = false;
            retryIndex = 0;
            notifyTimeout();
        }
    }


    public final void scheduleTimerOp(int opId, int delay) {
        owner.headsetMonitor.scheduleAction(opId, delay);
    }


    /**
     * Schedules action 3, so retryCheck runs after the delay.
     */
    public final void scheduleDelay(long delay) {
        owner.driverContext.scheduleTimer(3, delay);
    }


    /**
     * Always reopens the send gate. A null error becomes code -1 "unknown error", and -3 passes
     * through. Codes above -4 become -2. Lower codes are looked up through DeviceError.fromCode on
     * their low byte: a match with that one message gives -3, and anything else gives -1. The code
     * of the object passed in is changed in place.
     */
    public final void reportError(DeviceError error) {
        sendFlag = true;
        if (error == null) {
            error = new DeviceError(-1, "unknown error");
        } else if (error.code != -3) {
            // Map device error codes onto the callback's error codes
            if (error.code > -4) {
                error.code = -2;
            } else if ("KSN/密钥尚未设置".equals(DeviceError
                    .fromCode((byte) error.code).message)) {
                error.code = -3;
            } else {
                error.code = -1;
            }
        }
        lastError = error;
        owner.notifyError();
    }


    /**
     * Called by SampleLoop whenever a frame start is found; it takes no action.
     */
    public final void onIdle() {
    }


    /**
     * Status 0 means the batch holds packets; a null entry stops processing of the rest. Every
     * packet is read at least to index 5, and a 0xe1 0x02 reply is read to index 13.
     */
    public final void onPacketsDecoded(DecodedBatch batch) {
        if (batch.getStatus() == 0) {
            for (int ix = 0; ix < batch.size(); ++ix) {
                byte[] packetBytes = batch.get(ix);
                if (packetBytes == null) {
                    return;
                }
                // Version/KSN frame
                if (packetBytes[4] == (byte) 0xd0
                        && (packetBytes[5] == 0x3a || packetBytes[5] == 0x37)) {
                    // One model string expects the 0x37 variant and all other models expect 0x3a;
                    // a version frame of the other variant is skipped.
                    if ((Build.MODEL.equalsIgnoreCase("MI 2") && packetBytes[5] == 0x37)
                            || (!Build.MODEL.equalsIgnoreCase("MI 2") && packetBytes[5] == 0x3a)) {
                        owner.cancelTimeout();
                        parseVersionFrame(packetBytes);
                        // Only when the batch held exactly this one packet is the fixed follow-up
                        // command played, and never on that one model.
                        if (batch.count == 1
                                && !Build.MODEL.equalsIgnoreCase("MI 2")) {
                            owner.commandPlayer.play(new byte[]{
                                    (byte) 0xd0, 0x3e, 0x00, 0x01, 0x03});
                        }
                        continue;
                    }
                    continue;
                }
                // Response to the pending command
                if (packetBytes[4] == expectedCmd
                        && packetBytes[5] == expectedSub
                        && packetBytes[1] == sequence) {
                    // A reply that matches expectedCmd, expectedSub and sequence cancels the
                    // pending response timer by clearing the monitor's deadline.
                    scheduleTimer(2, -1);
                    if (sequence == -1) {
                        sequence = 0;
                    } else {
                        ++sequence;
                    }
                    sendFlag = true;
                    if (packetBytes[4] == (byte) 0xe1
                            && packetBytes[5] == 0x02) {
                        waitingResponse = false;
                        retryIndex = 0;
                        // When byte 6 and bytes 9 to 13 are all zero, a fixed 5-byte response is
                        // delivered in place of the packet.
                        if (packetBytes[6] == 0 && packetBytes[9] == 0
                                && packetBytes[10] == 0 && packetBytes[11] == 0
                                && packetBytes[12] == 0
                                && packetBytes[13] == 0) {
                            deliverResponse(new byte[]{(byte) 0xe1, 0x02,
                                    (byte) 0x93, 0x00, 0x00});
                            return;
                        }
                    } else if (packetBytes[4] == (byte) 0xe1
                            && packetBytes[5] == 0x04) {
                        waitingResponse = false;
                        retryIndex = 0;
                    }
                    // Drops the first 4 and the last 2 bytes; a 20-byte packet yields 14 bytes
                    // copied from index 4 to 17.
                    byte[] exBytes = new byte[packetBytes.length - 6];
                    System.arraycopy(packetBytes, 4, exBytes, 0, exBytes.length);
                    deliverResponse(exBytes);
                }
            }
        } else {
            // Failures are ignored during a KSN query. Status -2 reports DECODE_FAILED, and
            // batch.result then decides whether errorCount resets or grows.
            if (!owner.ksnRequested) {
                switch (batch.getStatus()) {
                    case -2: {
                        reportError(DeviceError.DECODE_FAILED);
                        break;
                    }
                }
                if (batch.result == 0) {
                    errorCount = 0;
                } else {
                    ++errorCount;
                    if (errorCount > 3) {
                        owner.commandPlayer.play(new byte[]{(byte) 0xd0, 0x3e,
                                0x00, 0x01, 0x03});
                        errorCount = 0;
                    }
                }
            }
        }
    }

    /**
     * The owner forwards receivedData to the callback and then clears it.
     */
    protected final void deliverResponse(byte[] data) {
        receivedData = data;
        owner.notifyReceive();
    }


    /**
     * Action 2 has no case of its own in the monitor, so it falls to the default and ends in
     * notifyTimeout after 7000 ms.
     */
    public final void startResponseTimer() {
        owner.headsetMonitor.scheduleAction(2, 7000);
    }


    /**
     * Runs as action 3 every 2000 ms until versionReceived is true, because each pass reschedules
     * itself. Each call raises owner.retries. With retries starting at 0, the calls at about 2, 4
     * and 6 s send a query. The fourth call sees 4, which is more than 3, and aborts through
     * stopCSwiper.
     */
    public final void retryCheck() {
        ++owner.retries;
        if (!versionReceived) {
            if (owner.retries > 3) {
                abortSwipe();
            } else {
                int retries = owner.retries;
                String model = Build.MODEL;
                // The last byte of the query command depends on the phone model
                if (model.equalsIgnoreCase("ME525+")
                        || model.equalsIgnoreCase("MB525")) {
                } else if (model.equalsIgnoreCase("ME722")) {
                } else if (model.equalsIgnoreCase("ME811")) {
                } else if (model.equalsIgnoreCase("K-Touch T789")) {
                } else if (model.equalsIgnoreCase("K-Touch S5t")) {
                } else if (model.equalsIgnoreCase("GN136T")) {
                } else if (model.equalsIgnoreCase("GN168T")) {
                } else if (model.equalsIgnoreCase("8185")) {
                } else if (model.equalsIgnoreCase("8085")) {
                } else if (model.equalsIgnoreCase("8720")) {
                } else if (model.equalsIgnoreCase("GT-I9508")) {
                } else if ((model.equalsIgnoreCase("MI 2") || model
                        .equalsIgnoreCase("MI 2S"))) {
                    owner.commandPlayer.play(new byte[]{
                            (byte) 0xd0, 0x3d, 0x00, 0x01, 0x08});
                    // The query's last byte is 0x08 for the two model strings checked last, 0x00
                    // for unlisted models, and 0x01 for every model in the list above.
                    owner.retries = retries;
                    scheduleDelay(2000);
                    return;
                } else {
                    owner.commandPlayer.play(new byte[]{
                            (byte) 0xd0, 0x3d, 0x00, 0x01, 0x00});
                    owner.retries = retries;
                    scheduleDelay(2000);
                    return;
                }
                owner.commandPlayer.play(new byte[]{(byte) 0xD0,
                        0x3d, 0x00, 0x01, 0x01});
                owner.retries = retries;
                scheduleDelay(2000);
            }
        }
    }


    /**
     * Builds the app's external files path as a string only; nothing checks that the directory
     * exists.
     */
    public final String getDataDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + "Android/data/" + appContext.getPackageName() + "/"
                + "files";
    }


    public final AudioManager getAudioManager() {
        return (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    }


    public final Context getContext() {
        return appContext;
    }


    /**
     * Fixed at false, so the verbose printing in CSwiperDriver and SampleLoop does not run.
     */
    public final boolean isVerbose() {
        return false;
    }


    public final void setStateIdle() {
        owner.state = 1;
    }


    /**
     * Ending a swipe means a full stopCSwiper, including the monitor thread that may be calling
     * this.
     */
    public final void abortSwipe() {
        owner.stopCSwiper();
    }


    public final void notifyTimeout() {
        // The gate is reopened before the callback, so the callback may send the next command
        // right away.
        sendFlag = true;
        owner.notifyTimeout();
    }
}
