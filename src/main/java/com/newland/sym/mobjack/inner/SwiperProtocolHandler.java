/*
 * Decodes reply packets from an audio-jack card reader into shared state and reports each outcome
 * by posting an AudioDriver Runnable on a Handler. handleResponse switches on byte 3 of every
 * packet, fills deviceInfo, cardData, swipeData, apduResponse or the driver's apduResult, and
 * posts the matching task. handleError turns reader error codes into the driver's errorCode and
 * errorMessage. Timing runs through numbered timers on the driver's headset checker: timer 0 at
 * 3500 ms after abort or config commands, timer 1 at 45000 ms for the swipe wait, and timer 2 at
 * 2500 ms for retries. The driver's command index and step counters cap replays.
 */
package com.newland.sym.mobjack.inner;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;

import com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.newland.sym.mobjack.AudioDriver;
import com.newland.sym.mobjack.AudioDriver.CSwiperControllerState;
import com.newland.sym.mobjack.AudioDriver.DecodeResult;

import java.util.Hashtable;
import java.util.Random;

public final class SwiperProtocolHandler {

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates this object. That thread must have a Looper, and every task posted here runs on
     * it.
     */
    private Handler handler;

    /**
     * Set true by parseSystemInfo once a device-information packet is accepted. While it stays
     * false and aborted is false, handleNoResponse keeps re-sending the abort command.
     */
    public boolean ready;

    /**
     * While set, the -15 amplitude and frequency response is ignored and handleNoResponse stops
     * retrying; resumeAfterPlug clears it.
     */
    boolean aborted;

    public boolean active;

    Hashtable deviceInfo;
    Hashtable cardData;
    Hashtable swipeData;
    String responseText;
    String deviceId;
    String pendingKsn;
    String apduResponse;
    public String ksn;
    byte[] cachedBytes;
    CheckCardResult checkResult;
    DecodeResult decodeResult;
    Boolean encrypted;
    private Boolean powerOn;
    private Boolean autoStart;
    private Boolean timeoutFlag;
    private Context context;
    final AudioDriver driver;

    private IdCardValidator currentTask;

    private byte[] pendingData;

    public int retryCount;

    /**
     * Starts with empty tables and strings, checkResult ICC, and every flag false. The context is
     * kept for the package-name and audio-service lookups.
     */
    public SwiperProtocolHandler(final AudioDriver driver, final Context context) {
        this.ksn = "";
        this.currentTask = null;
        this.cachedBytes = null;
        this.ready = false;
        this.aborted = false;
        this.active = false;
        this.deviceInfo = new Hashtable();
        this.cardData = new Hashtable();
        this.swipeData = new Hashtable();
        this.retryCount = 0;
        this.responseText = "";
        this.checkResult = CheckCardResult.ICC;
        this.deviceId = "";
        this.powerOn = false;
        this.autoStart = false;
        this.encrypted = false;
        this.apduResponse = "";
        this.timeoutFlag = false;
        this.pendingKsn = "";
        this.driver = driver;
        this.context = context;
        this.handler = new Handler();
    }

    /**
     * Checks that length bytes starting at offset fit in the array. Comparing against array.length
     * - offset means offset + length can never overflow. A negative length passes, and toHexString
     * then returns an empty string. Example: with a 23-byte array and offset 15, length 8 passes
     * and length 9 fails.
     */
    private static boolean inBounds(final byte[] array, final int offset, final int length) {
        return offset >= 0 && offset <= array.length && length <= array.length - offset;
    }

    /**
     * Appends two upper-case hex digits per byte, printing negative bytes unsigned, so {0x0A,
     * (byte) 0xFF} gives "0AFF". Every caller checks the range first, with inBounds or a
     * packet-length test.
     */
    private String toHexString(final byte[] array, int offset, final int length) {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; ++i) {
            sb.append(String.format("%02X", array[offset++]));
        }
        return sb.toString();
    }

    /**
     * Static accessors that read and write this handler's private fields from outside the
     * instance.
     */
    public static void setPowerOn(final SwiperProtocolHandler handler, final Boolean powerOn) {
        handler.powerOn = powerOn;
    }

    public static void setPendingData(final SwiperProtocolHandler handler, final byte[] pendingData) {
        handler.pendingData = pendingData;
    }

    /**
     * Parses a device-information packet whose code byte at index 3 is 58 or 59, then marks the
     * handler ready. deviceInfo is cleared first, so a null array, a short array or any other code
     * returns with the table empty and ready unchanged.
     */
    private void parseSystemInfo(final byte[] array) {

        System.out.println("上电成功！！！！！！！！！！！！！！");
        this.deviceInfo.clear();
        if (array == null || array.length < 4) {
            return;
        }
        String ksn = "";
        switch (array[3]) {
            case 58: {
                // A 58 packet needs 13 bytes: a version byte at 4 and eight KSN bytes at 5 to 12,
                // formatted as 16 hex digits. If it is too short, notifyStatus posts the tick task
                // and clears powerOn.
                if (array.length < 13) {
                    AudioDriver.getState(driver).notifyStatus();
                    return;
                }
                final byte b = array[4];
                ksn = String.format("%02X%02X%02X%02X%02X%02X%02X%02X", array[5], array[6], array[7], array[8], array[9], array[10], array[11], array[12]);
                System.out.println("Ver:" + b + "\nksn:" + ksn);

                break;
            }
            case 59: {
                // A 59 packet needs 23 bytes because the device id is read from bytes 11 to 20.
                // This is the only branch here that sets powerOn.
                if (array.length < 23) {
                    AudioDriver.getState(driver).notifyStatus();
                    return;
                }
                this.powerOn = true;
                this.deviceInfo.put("bootLoaderVersion", "1.0");
                this.deviceInfo.put("firmwareVersion", String.format("%02X", array[4]));
                // Hardware version and battery level are the signed decimal value of a single
                // byte, so a byte of 80 gives "80".
                this.deviceInfo.put("hardwareVersion", new StringBuilder().append(array[5]).toString());
                this.deviceInfo.put("batteryLevel", new StringBuilder().append(array[6]).toString());

                if (array[7] == 0) {
                    this.deviceInfo.put("isCharging", "false");
                } else {
                    this.deviceInfo.put("isCharging", "true");
                }
                if (array[8] == 0) {
                    this.deviceInfo.put("isUsbConnected", "false");
                } else {
                    this.deviceInfo.put("isUsbConnected", "true");
                }

                // Only the values 1, 2, 4 and 6 set the three track-support keys; any other value
                // leaves all three keys absent from deviceInfo.
                switch (array[9]){
                    case 1:
                        this.deviceInfo.put("isSupportedTrack1", "true");
                        this.deviceInfo.put("isSupportedTrack2", "false");
                        this.deviceInfo.put("isSupportedTrack3", "false");
                        break;

                    case 2:

                        this.deviceInfo.put("isSupportedTrack1", "false");
                        this.deviceInfo.put("isSupportedTrack2", "true");
                        this.deviceInfo.put("isSupportedTrack3", "false");
                        break;
                    case 4:

                        this.deviceInfo.put("isSupportedTrack1", "false");
                        this.deviceInfo.put("isSupportedTrack2", "false");
                        this.deviceInfo.put("isSupportedTrack3", "true");
                        break;
                    case 6:

                        this.deviceInfo.put("isSupportedTrack1", "false");
                        this.deviceInfo.put("isSupportedTrack2", "true");
                        this.deviceInfo.put("isSupportedTrack3", "true");
                        break;

                }

                // A zero byte marks the device as old, and any other value as not old.
                if (array[10] == 0) {
                    this.deviceInfo.put("isOldDevice", "true");
                } else {
                    this.deviceInfo.put("isOldDevice", "false");
                }

                this.deviceId = toHexString(array, 11, 10);
                this.deviceInfo.put("isSupportedPINPad","false");

                break;
            }
            default: {
                return;
            }
        }
        // Reached only after a 58 or 59 packet passes its length check. A 59 packet leaves ksn
        // empty, so ready is set while ksn and the driver's pending data both become the empty
        // string.
        this.driver.swipeFlag = this.powerOn;
        this.timeoutFlag = false;
        this.ready = true;
        this.ksn = ksn;
        AudioDriver.setPendingData(driver, ksn);
        // With autoStart set, the driver's pending command is sent straight away and the state's
        // scheduleRetry arms a retry.
        if (this.autoStart) {
            this.driver.sendCommand(AudioDriver.getState(driver).pendingData);
            AudioDriver.getState(driver).scheduleRetry();
        }
        if (AudioDriver.getReadState(driver) == 0) {
        }
    }

    public static void setAutoStart(final SwiperProtocolHandler handler, final Boolean autoStart) {
        handler.autoStart = autoStart;
    }

    public static void setTimeoutFlag(final SwiperProtocolHandler handler, final Boolean timeoutFlag) {
        handler.timeoutFlag = timeoutFlag;
    }

    public static Boolean getPowerOn(final SwiperProtocolHandler handler) {
        return handler.powerOn;
    }

    public static Handler getHandler(SwiperProtocolHandler handler) {
        return handler.handler;
    }

    public static byte[] getPendingData(final SwiperProtocolHandler handler) {
        return handler.pendingData;
    }

    public static Boolean getTimeoutFlag(final SwiperProtocolHandler handler) {
        return handler.timeoutFlag;
    }


    public void startWaitingForDevice() {
        AudioDriver.setControllerState(driver, CSwiperControllerState.STATE_WAITING_FOR_DEVICE);
        notifyStatus();
    }


    /**
     * The delay is in milliseconds. Each accepted data response calls this with timer id 2 and a
     * delay of -1.
     */
    public void scheduleTimeout(final int timerId, final long delay) {
        AudioDriver.getHeadsetChecker(driver).schedule(timerId, delay);
    }

    /**
     * Stores the result and posts the input-error task, except when the driver stops on finish and
     * no KSN has been read yet; in that case the result is dropped.
     */
    protected void postDecodeResult(final DecodeResult decodeResult) {
        if (!AudioDriver.isStopOnFinish(driver) || !"".equals(ksn)) {
            this.decodeResult = decodeResult;
            handler.post(AudioDriver.getInputErrorTask(driver));
        }
    }

    /**
     * First resets the driver's last command to -1. For a zero result code it then handles each
     * packet in order: a null packet ends the whole loop, and unknown codes are skipped.
     */
    public void handleResponse(final PacketReader packetReader) {
        AudioDriver.setLastCommand(driver, -1);
        if (packetReader.getResultCode() == 0) {
            for (int i = 0; i < packetReader.getPacketCount(); ++i) {
                final byte[] packet = packetReader.getPacket(i);
                if (packet == null) {
                    return;
                }
                // Byte 3 is the response code. Each branch stores its values before posting a
                // task, because the task runs later on the handler's thread and reads them at that
                // point.
                switch (packet[3]) {
                    default: {
                        continue;
                    }

                    case -102: {
                        if (packet.length < 5) {
                            continue;
                        }
                        // Only a status byte of 1 starts recording and the swipe wait.
                        if (packet[4] == 1) {
                            startRecording();
                            continue;
                        }
                        continue;
                    }

                    case -101: {
                        // The text runs for the driver's extracted length minus 1, starting at
                        // byte 4. An out-of-range length skips the packet without posting
                        // anything.
                        final int responseLength = AudioDriver.extractLength(driver, packet) - 1;
                        if (!inBounds(packet, 4, responseLength)) {
                            continue;
                        }
                        scheduleTimeout(2, -1L);
                        responseText = toHexString(packet, 4, responseLength);
                        handler.post(AudioDriver.getFailTask(driver));
                        continue;
                    }

                    //获取KSN回应
                    case -100: {
                        if (packet.length < 23) {
                            continue;
                        }
                        // A zero status byte is reported as a communication error. Otherwise 10
                        // device-id bytes from byte 5 and 8 track-KSN bytes from byte 15 fill
                        // cardData, which is why 23 bytes are required.
                        if (packet[4] == 0) {
                            driver.errorCode = ErrorCode.COMM_ERROR;
                            driver.errorMessage = "获取KSN失败";
                            handler.post(AudioDriver.getInputErrorTask(driver));
                            continue;
                        }
                        scheduleTimeout(2, -1L);
                        cardData.clear();
                        deviceId = toHexString(packet, 5, 10);
                        cardData.put("deviceId", deviceId);
                        cardData.put("trackKsn", toHexString(packet, 15, 8));
                        cardData.put("pbocKsn", "");
                        cardData.put("pinKsn", "");
                        handler.post(AudioDriver.getOnSwipeTask(driver));
                        continue;
                    }

                    //幅度与频率配置回应
                    case -15: {
                        // Only the low 4 bits of byte 4 are kept, with 0x40 set. Example: 0x05
                        // becomes 0x45; bits 0-1 equal 1, so preference a is 8, and bits 2-3 equal
                        // 4, so b is 13. A bit pair of 2 or 3 writes no key for that pair.
                        if (!aborted && packet.length >= 5) {
                            final StringBuffer sb = new StringBuffer();
                            final SharedPreferences.Editor edit = driver.preferences.edit();
                            final byte b = (byte) ((packet[4] & 0xF) | 0x40);
                            if ((byte) (b & 0x3) == 0) {
                                sb.append("高幅");
                                edit.putInt("a", 5);
                            } else if ((byte) (b & 0x3) == 1) {
                                sb.append("低幅");
                                edit.putInt("a", 8);
                            }
                            if ((byte) (b & 0xC) == 0) {
                                sb.append("高频");
                                edit.putInt("b", 7);
                            } else if ((byte) (b & 0xC) == 4) {
                                sb.append("低频");
                                edit.putInt("b", 13);
                            }

                            // The adjusted byte is stored as the config command {-14, b} and sent;
                            // resendCommand later replays these stored bytes instead of sending
                            // {-15, 0}.
                            AudioDriver.setConfigBytes(driver, new byte[]{-14, b});
                            driver.sendCommand(AudioDriver.getConfigBytes(driver));

                            // Preferences c and d get random values from 0 to 8 and from 0 to 14.
                            // commit writes all four keys synchronously.
                            final Random random = new Random();
                            edit.putInt("c", random.nextInt(9));
                            edit.putInt("d", random.nextInt(15));
                            edit.commit();
                            continue;
                        }
                        continue;
                    }

                    //获取设备信息
                    case 58:
                    case 59: {
                        // These codes call the state's scheduleTimeout with timer 2 and -1 before
                        // parsing, as the other data responses do.
                        AudioDriver.getState(driver).scheduleTimeout(2, -1L);
                        this.parseSystemInfo(packet);
                        continue;
                    }

                    //休眠回应
                    case 63:{
                        System.out.println("休眠相关");

                        // Sleep responses are only logged. A packet shorter than 5 bytes breaks
                        // out of the switch, which, like continue, moves on to the next packet.
                        if (packet.length < 5) {
                            break;
                        }

                        //FF表示设备处于休眠中
                        if (packet[4] == -1){
                            System.out.println("设备已休眠");
                        }
                        //休眠设置成功回应
                        if (packet[4] == 0){
                            System.out.println("休眠设置成功");
                        }
                        //时间设置超出范围
                        if (packet[4] == 1){
                            System.out.println("休眠时间设置超出范围");
                        }
                        //时间太短
                        if (packet[4] == 2){
                            System.out.println("休眠时间太短");
                        }

                        break;

                    }

                    //error回应
                    case 90: {
                        // An error response clears any earlier swipe data and reports BAD_SWIPE
                        // through the same timeout task that a good MCR swipe uses.
                        this.checkResult = CheckCardResult.BAD_SWIPE;
                        this.swipeData.clear();
                        handler.post(AudioDriver.getTimeoutTask(driver));
                        continue;
                    }

                    //获取卡号信息回应
                    case 93: {
                        if (packet.length < 22) {
                            continue;
                        }
                        // Byte 21 is the track-2 length read unsigned, so 0x90 gives 144. The auth
                        // data follows it with length extractLength - (22 + track2Length) + 3; for
                        // example, 80 - (22 + 24) + 3 = 37. Both ranges are checked before
                        // anything is cleared.
                        final int track2Length = Integer.parseInt(String.format("%02X", packet[21]), 16);
                        final int authLength = AudioDriver.extractLength(driver, packet) - (22 + track2Length) + 3;
                        if (!inBounds(packet, 22, track2Length) || !inBounds(packet, 22 + track2Length, authLength)) {
                            continue;
                        }
                        this.swipeData.clear();
                        // Clears the state's autoStart flag, which parseSystemInfo and
                        // handleNoResponse check.
                        AudioDriver.getState(driver).autoStart = false;
                        scheduleTimeout(2, -1L);
                        // The PAN shows bytes 4 to 6 and bytes 7 to 8 in hex around six asterisks,
                        // so 62 22 58 and 12 34 give "622258******1234". The service code keeps
                        // the first three of the four hex digits from bytes 11 and 12.
                        this.swipeData.put("maskedPAN", String.format("%02X%02X%02X******%02X%02X", packet[4], packet[5], packet[6], packet[7], packet[8]));
                        this.swipeData.put("expiryDate", String.format("%02X%02X", packet[9], packet[10]));
                        this.swipeData.put("serviceCode", String.format("%02X%02X", packet[11], packet[12]).substring(0, 3));
                        this.swipeData.put("trackKsn", toHexString(packet, 13, 8));
                        final String hexString = toHexString(packet, 22, track2Length);
                        this.swipeData.put("encTrack2Ex", hexString);
                        this.swipeData.put("authData", toHexString(packet, 22 + track2Length, authLength));
                        this.swipeData.put("deviceId", this.deviceId);
                        this.checkResult = CheckCardResult.MCR;
                        handler.post(AudioDriver.getTimeoutTask(driver));
                        continue;
                    }

                    //刷卡解码失败
                    case 94: {
                        // A decode failure moves the controller to STATE_DECODING and goes through
                        // postDecodeResult, which can drop it while no KSN is known.
                        AudioDriver.setControllerState(driver, CSwiperControllerState.STATE_DECODING);
                        this.postDecodeResult(DecodeResult.DECODE_SWIPE_FAIL);
                        continue;
                    }

                    case 114: {
                        // The result spans extractLength - 2 bytes from byte 5. A value of 4 in
                        // byte 2 marks it unencrypted; any other value marks it encrypted.
                        final int pinLength = AudioDriver.extractLength(driver, packet) - 2;
                        if (!inBounds(packet, 5, pinLength)) {
                            continue;
                        }
                        if (packet[2] == 4) {
                            this.encrypted = false;
                        } else {
                            this.encrypted = true;
                        }
                        this.apduResponse = toHexString(packet, 5, pinLength);
                        handler.post(AudioDriver.getPinReturnTask(driver));
                        continue;
                    }


                    case 115 : {

                        handler.post(AudioDriver.getCancelPinTask(driver));
                        continue;
                    }


                    //返回接收apdu的指令
                    case 116 : {

                        // The APDU reply bytes from byte 5 become hex text, and its length is
                        // counted in hex characters. For example, the bytes 90 00 give "9000" with
                        // length 4, and success is true because the text ends in 9000.
                        final int apduLength = AudioDriver.extractLength(driver, packet) - 2;
                        if (!inBounds(packet, 5, apduLength)) {
                            continue;
                        }

                        String result = toHexString(packet, 5, apduLength);

                        driver.apduResult.setApdu(result);
                        driver.apduResult.setApduLength(result.length());

                        if(result.endsWith("9000")){
                            driver.apduResult.setSuccess(true);
                        }else{
                            driver.apduResult.setSuccess(false);
                        }
                        handler.post(AudioDriver.getTimeoutCancelTask(driver));
                        continue;
                    }
                }
            }
            return;
        }
        // For a non-zero result code, unless the last response data starts with -14 or -15, the
        // response is replayed at command index 0 and 1, and each replay arms the retry. At index
        // 2 an error is posted, but only if powerOn is set.
        if (AudioDriver.getResponseData(driver)[0] != -14 && AudioDriver.getResponseData(driver)[0] != -15) {
            if (AudioDriver.getCommandIndex(driver) < 2) {
                driver.onResponse(AudioDriver.getResponseData(driver));
                this.scheduleRetry();
                AudioDriver.setCommandIndex(driver, AudioDriver.getCommandIndex(driver) + 1);
                return;
            }
            if (this.powerOn) {
                driver.errorCode = ErrorCode.COMM_ERROR;
                driver.errorMessage = "解码错误，请重试";
                handler.post(AudioDriver.getInputErrorTask(driver));
            }
        }
    }

    /**
     * Maps a reader error code to the driver's error fields. Except on the retry paths that return
     * early, it posts the input-error task at the end. A null error becomes code -1.
     */
    public void handleError(ReaderError errors) {

        System.out.println("出错。。。。。"+(errors == null ? "null" : String.valueOf(errors.code)));



        if (errors == null) {
            errors = new ReaderError(-1, "unknown error");
        }else if (errors.code == -3) {
            driver.errorMessage = "初始化错误";
        }else if (errors.code > -4) {
            errors.code = -2;
            handler.post(AudioDriver.getTickTask(driver));
        }else if (errors.code == -8) {
            if (AudioDriver.getCommandIndex(driver) < 2 ) {
                if (AudioDriver.getResponseData(driver)[0] == -14 && AudioDriver.getCommandIndex(driver) == 1) {
                    driver.sendAbortCommand();
                    this.scheduleTimeout(0, 3500L);
                    return;
                }
                driver.onResponse(AudioDriver.getResponseData(driver));
                this.scheduleRetry();
                AudioDriver.setCommandIndex(driver, AudioDriver.getCommandIndex(driver) + 1);
                return;
            }
            driver.errorCode = ErrorCode.TIMEOUT;
            driver.errorMessage = "响应超时";
        }else {
            // Other codes (below -4, other than -8) are looked up by their low byte. One specific
            // message becomes code -3 without touching errorMessage; any other message sets
            // errorMessage and code -1.
            final String message = ReaderError.fromCode((byte)errors.code).message;
            if ("KSN/密钥尚未设置".equals(message)) {
                errors.code = -3;
            }else {
                errors.code = -1;
                driver.errorMessage = message;
            }
        }
        handler.post(AudioDriver.getInputErrorTask(driver));
    }


    /**
     * Called after every replayed response in handleResponse, handleError and resendCommand.
     */
    public void scheduleRetry() {
        AudioDriver.getHeadsetChecker(driver).schedule(2, 2500L);
    }

    /**
     * Clears the current task, posts the driver's cancel task, then arms timer 1 for 45000 ms.
     */
    public void startSwipeWait() {
        this.currentTask = null;
        handler.post(AudioDriver.getCancelTask(driver));
        AudioDriver.getHeadsetChecker(driver).schedule(1, 45000L);
    }


    /**
     * If config bytes are stored (the -15 branch of handleResponse stores {-14, b}), they are
     * replayed with a retry. Otherwise {-15, 0} is sent with a 3500 ms wait on timer 0.
     */
    public void resendCommand() {
        if (AudioDriver.getConfigBytes(driver) != null) {
            driver.onResponse(AudioDriver.getConfigBytes(driver));
            this.scheduleRetry();
            return;
        }
        driver.sendCommand(new byte[]{-15, 0});
        this.scheduleTimeout(0, 3500L);
    }


    /**
     * Acts only when the driver is ready. It clears aborted so config responses and no-response
     * retries work again, restarts audio through pauseThenStart, and posts the decode task.
     */
    public void resumeAfterPlug() {
        if (AudioDriver.isReady(driver)) {
            this.aborted = false;
            AudioDriver.pauseThenStart(driver);
            handler.post(AudioDriver.getDecodeTask(driver));
        }
    }

    /**
     * Clears the pending data, the aborting flag, powerOn, autoStart, timeoutFlag and the step
     * counter, so handleNoResponse counts from zero again. It then aborts any swipe and, if the
     * driver is ready, posts the decode-fail task and empties deviceInfo.
     */
    public void reset() {
        AudioDriver.setPendingData(driver, "");
        AudioDriver.setAborting(driver, false);
        this.powerOn = false;
        this.autoStart = false;
        this.timeoutFlag = false;
        AudioDriver.setStep(driver, 0);
        driver.abortSwipe();
        if (AudioDriver.isReady(driver)) {
            handler.post(AudioDriver.getDecodeFailTask(driver));
            this.deviceInfo.clear();
        }
    }

    public boolean isEnabled() {
        return false;
    }

    /**
     * Used by the -102 branch; sets read state 1 and STATE_RECORDING before the swipe wait begins.
     */
    public void startRecording() {
        AudioDriver.setReadState(driver, 1);
        AudioDriver.setControllerState(driver, CSwiperControllerState.STATE_RECORDING);
        startSwipeWait();
    }


    /**
     * Sets the last command to 1; handleResponse resets it to -1 when a reply arrives.
     */
    public void enableAudio() {
        AudioDriver.setLastCommand(driver, 1);
    }


    /**
     * Only when the driver is ready, posts the tick task and clears powerOn. After that, non-zero
     * result codes in handleResponse no longer post decode errors.
     */
    public void notifyStatus() {
        if (AudioDriver.isReady(driver)) {
            handler.post(AudioDriver.getTickTask(driver));
            this.powerOn = false;
        }
    }


    /**
     * The step counter grows on every call, but action is taken only while the handler is neither
     * ready nor aborted. Steps 1 to 3 re-send the abort command with a 3500 ms timer 0. From step
     * 4, timeoutFlag is set and, with autoStart, notifyStatus runs.
     */
    public void handleNoResponse() {
        AudioDriver.setStep(driver, AudioDriver.getStep(driver) + 1);
        if (!this.ready && !this.aborted) {
            if (AudioDriver.getStep(driver) > 3) {
                this.timeoutFlag = true;
                if (this.autoStart) {
                    notifyStatus();
                }
            } else {
                driver.sendAbortCommand();
                this.scheduleTimeout(0, 3500L);
            }
        }
    }


    /**
     * Reports a TIMEOUT error code with a swipe-timeout message through the input-error task.
     */
    public void onSwipeTimeout() {
        this.driver.errorCode = ErrorCode.TIMEOUT;
        this.driver.errorMessage = "刷卡超时";
        handler.post(AudioDriver.getInputErrorTask(driver));
    }

    /**
     * Only sends the driver's wait command; no local state changes.
     */
    public void stopRecording() {
        driver.sendWaitCommand();
    }


    /**
     * Builds the app's external files path, such as <external storage>/Android/data/<package
     * name>/files, without creating or checking the directory.
     */
    public String getDataDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + this.context.getPackageName() + "/files";
    }

    /**
     * Looks up the AudioManager from the stored context on every call.
     */
    public AudioManager getAudioManager() {
        return (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

}
