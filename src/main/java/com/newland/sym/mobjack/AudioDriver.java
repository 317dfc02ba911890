/*
 * Drives an audio-jack card reader. The constructor creates one Runnable per task kind and a
 * SwiperSession. initialize then builds a shared SessionBuffer used by a PollController, plus a
 * HeadsetMonitor and, for reader type 1, a DecodeController and an AudioSender. Public operations
 * build byte commands, usually a header followed by hex-decoded arguments, and pass them through
 * sendCommand to sendResponse, which hands them to the sender only while it is running. Most
 * operations first check the session's info-received flag and call waitForDevice when it is not
 * set. The integer operationState is shared by startSession, beginTransaction and stop, and stop
 * sets it back to 0 along with STATE_IDLE.
 */
package com.newland.sym.mobjack;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.newland.sym.mobjack.inner.DecodeController;
import com.newland.sym.mobjack.inner.PollController;
import com.newland.sym.mobjack.inner.AudioSender;
import com.newland.sym.mobjack.inner.SessionBuffer;
import com.newland.sym.mobjack.inner.CheckDeviceTask;
import com.newland.sym.mobjack.inner.ApduLengthErrorTask;
import com.newland.sym.mobjack.inner.ErrorTask;
import com.newland.sym.mobjack.inner.TimeoutTask;
import com.newland.sym.mobjack.inner.CancelTask;
import com.newland.sym.mobjack.inner.ConfirmTask;
import com.newland.sym.mobjack.inner.PinRequestTask;
import com.newland.sym.mobjack.inner.ResultTask;
import com.newland.sym.mobjack.inner.StepTask;
import com.newland.sym.mobjack.inner.ResetTask;
import com.newland.sym.mobjack.inner.GetDeviceInfoTask;
import com.newland.sym.mobjack.inner.SendTask;
import com.newland.sym.mobjack.inner.PinTask;
import com.newland.sym.mobjack.inner.AckTask;
import com.newland.sym.mobjack.inner.CommandTask;
import com.newland.sym.mobjack.inner.ResponseTask;
import com.newland.sym.mobjack.inner.HeadsetReceiver;
import com.newland.sym.mobjack.inner.SwiperSession;
import com.newland.sym.mobjack.inner.HeadsetMonitor;
import com.newland.sym.mobjack.inner.AudioSource;

public final class AudioDriver {
    /**
     * Public and mutable. getApiVersion returns whatever this field holds at the time of the call.
     */
    public static String apiVersion = "示例二代一盒宝驱动";

    /**
     * beginTransaction sets STATE_RECORDING only on the reader type 0 path. stop and initialize
     * put the state back to STATE_IDLE.
     */
    private CSwiperControllerState state = CSwiperControllerState.STATE_IDLE;
    private AudioSource audioSource;
    /**
     * The public constructor fixes this at 1. The private constructor accepts only 0 or 1.
     */
    private int readerType = 1;
    private SwiperSession swiperController = null;
    private HeadsetMonitor headsetDetector;
    private SessionBuffer sessionBuffer;
    private AudioSender sender;
    private PollController pollController;
    private boolean started;
    /**
     * 2 marks a transaction being started, and 3 means startSession found no headset plugged in.
     * beginTransaction refuses to start while this value is 1 or 2.
     */
    private int operationState;
    private UMSSwipeBasicDelegate delegate;
    private byte[] configBytes;
    private int retryCount = 0;
    private HeadsetReceiver headsetReceiver;
    /**
     * The next startSession consumes this flag and skips starting a transaction. stop does nothing
     * while the flag is set.
     */
    private boolean cancelRequested = false;
    private byte[] responseData;
    /**
     * -1 means no tag is awaited. Only in that case does sendResponse clear the session buffer
     * before sending.
     */
    private int expectedTag = -1;
    /**
     * Every sendCommand resets this to 0. Other reads and writes go through the static accessors.
     */
    private int responseIndex = 0;
    public SharedPreferences preferences;
    private Context context;
    /**
     * getKsn sends this array unchanged.
     */
    byte[] ackCommand = new byte[]{(byte)-100, 0};
    public Boolean enabled = false;
    public UMSSwipeBasic.ErrorCode lastError = UMSSwipeBasic.ErrorCode.UNKNOWN;
    public String lastErrorMessage = "";
    /**
     * powerOnIcc and powerOffIcc send these one-byte arrays as they are, and sendApdu places
     * apduCommand in front of the decoded APDU.
     */
    byte[] powerOnCommand = new byte[]{114};
    byte[] powerOffCommand = new byte[]{115};
    byte[] statusCommand = new byte[]{113};
    byte[] apduCommand = new byte[]{116};
    public ApduResult apduResult = new ApduResult();
    private boolean manualMode = false;
    private String pendingMessage = "";
    private boolean interrupted = false;
    /**
     * Each task is created once in the constructor with a reference back to this driver, and the
     * same object is posted every time it is needed.
     */
    private Runnable checkDeviceTask;
    private Runnable stepTask;
    private Runnable resetTask;
    private Runnable getDeviceInfoTask;
    private Runnable sendTask;
    private Runnable pinTask;
    private Runnable ackTask;
    private Runnable commandTask;
    private Runnable responseTask;
    private Runnable apduLengthErrorTask;
    private Runnable errorTask;
    private Runnable timeoutTask;
    private Runnable cancelTask;
    private Runnable confirmTask;
    private Runnable pinRequestTask;
    private Runnable resultTask;

    /**
     * These static accessors let any code holding a driver read or change its private fields and
     * tasks. They do no validation or locking.
     */
    public static byte[] getConfigBytes(AudioDriver driver) {
        return driver.configBytes;
    }

    public static void setConfigBytes(AudioDriver driver, byte[] bytes) {
        driver.configBytes = bytes;
    }

    public static boolean isStarted(AudioDriver driver) {
        return driver.started;
    }

    /**
     * Blocks the calling thread for 100 ms before a session restart is attempted.
     */
    public static void retryOperation(AudioDriver driver) {
        driver.pauseAndRetry();
    }

    public static Runnable getCommandTask(AudioDriver driver) {
        return driver.commandTask;
    }

    public static Runnable getResponseTask(AudioDriver driver) {
        return driver.responseTask;
    }

    public static Runnable getAckTask(AudioDriver driver) {
        return driver.ackTask;
    }

    public static int getRetryCount(AudioDriver driver) {
        return driver.retryCount;
    }

    public static void setRetryCount(AudioDriver driver, int count) {
        driver.retryCount = count;
    }

    /**
     * The data array needs at least three bytes, as extractLength explains.
     */
    public static int parseLength(AudioDriver driver, byte[] data) {
        return driver.extractLength(data);
    }

    public static int getResponseIndex(AudioDriver driver) {
        return driver.responseIndex;
    }

    public static void setResponseIndex(AudioDriver driver, int index) {
        driver.responseIndex = index;
    }

    public static byte[] getResponseData(AudioDriver driver) {
        return driver.responseData;
    }

    public static Runnable getApduLengthErrorTask(AudioDriver driver) {
        return driver.apduLengthErrorTask;
    }

    public static Runnable getTimeoutTask(AudioDriver driver) {
        return driver.timeoutTask;
    }

    public static Runnable getConfirmTask(AudioDriver driver) {
        return driver.confirmTask;
    }

    public static boolean isManualMode(AudioDriver driver) {
        return driver.manualMode;
    }

    public static Runnable getStepTask(AudioDriver driver) {
        return driver.stepTask;
    }

    public static Runnable getPinRequestTask(AudioDriver driver) {
        return driver.pinRequestTask;
    }

    public static Runnable getResultTask(AudioDriver driver) {
        return driver.resultTask;
    }

    public static UMSSwipeBasicDelegate getDelegate(AudioDriver driver) {
        return driver.delegate;
    }

    public static int getOperationState(AudioDriver driver) {
        return driver.operationState;
    }

    public static void setOperationState(AudioDriver driver, int operationState) {
        driver.operationState = operationState;
    }

    public static Runnable getResetTask(AudioDriver driver) {
        return driver.resetTask;
    }

    public static Runnable getSendTask(AudioDriver driver) {
        return driver.sendTask;
    }

    public static void setExpectedTag(AudioDriver driver, int tag) {
        driver.expectedTag = tag;
    }

    public static void setState(AudioDriver driver, CSwiperControllerState state) {
        driver.state = state;
    }

    public static void setPendingMessage(AudioDriver driver, String message) {
        driver.pendingMessage = message;
    }

    public static void setCancelRequested(AudioDriver driver, boolean cancelRequested) {
        driver.cancelRequested = cancelRequested;
    }

    public static SwiperSession getSwiperController(AudioDriver driver) {
        return driver.swiperController;
    }

    public static void setInterrupted(AudioDriver driver, boolean interrupted) {
        driver.interrupted = interrupted;
    }

    public static boolean isInterrupted(AudioDriver driver) {
        return driver.interrupted;
    }

    public static HeadsetMonitor getHeadsetDetector(AudioDriver driver) {
        return driver.headsetDetector;
    }

    /**
     * Fixes reader type 1, for which initialize creates both the audio source and the sender.
     */
    public AudioDriver(Context context) {
        this(context, 1);
    }

    private AudioDriver(Context context, int readerType) {
        // All sixteen tasks exist before the reader-type check and before initialize runs.
        this.checkDeviceTask = new CheckDeviceTask(this);
        this.stepTask = new StepTask(this);
        this.resetTask = new ResetTask(this);
        this.getDeviceInfoTask = new GetDeviceInfoTask(this);
        this.sendTask = new SendTask(this);
        this.pinTask = new PinTask(this);
        this.ackTask = new AckTask(this);
        this.commandTask = new CommandTask(this);
        this.responseTask = new ResponseTask(this);
        this.apduLengthErrorTask = new ApduLengthErrorTask(this);
        this.errorTask = new ErrorTask(this);
        this.timeoutTask = new TimeoutTask(this);
        this.cancelTask = new CancelTask(this);
        this.confirmTask = new ConfirmTask(this);
        this.pinRequestTask = new PinRequestTask(this);
        this.resultTask = new ResultTask(this);
        // Any type other than 0 or 1 fails here, before the session or preferences are created.
        if(readerType != 0 && readerType != 1) {
            throw new IllegalStateException("Reader Type Error");
        } else {
            this.readerType = readerType;
            this.context = context;
            this.swiperController = new SwiperSession(this, context);
            // Mode 0 is Context.MODE_PRIVATE. The preferences must be loaded before initialize,
            // which reads the keys "a" and "b" from them.
            this.preferences = this.context.getSharedPreferences("cfg", 0);
            this.initialize();
        }
    }

    // Value of a single hexadecimal digit.
    private int hexDigitValue(char c) {
        // Lowercase letters are mapped by subtracting 'a' and adding 10, uppercase by subtracting
        // 'A' and adding 10, and digits by subtracting '0', then the result is masked to four
        // bits. So 'b' gives 11, 'F' gives 15 and '7' gives 7. A non-hex character still gives
        // some value from 0 to 15 rather than an error.
        return c >= 97?c - 97 + 10 & 15:(c >= 65?c - 65 + 10 & 15:c - 48 & 15);
    }

    private byte[] hexToBytes(String hex) {
        // Two characters make one byte, so an odd last character is dropped: "1A2" yields the
        // single byte 0x1A.
        byte[] bytes = new byte[hex.length() / 2];
        int pos = 0;

        for(int index = 0; index < bytes.length; ++index) {
            char high = hex.charAt(pos++);
            char low = hex.charAt(pos++);
            bytes[index] = (byte)(this.hexDigitValue(high) << 4 | this.hexDigitValue(low));
        }

        return bytes;
    }

    // Big-endian unsigned value of the bytes.
    private int bytesToInt(byte[] bytes) {
        int value = 0;

        for(int index = 0; index < bytes.length; ++index) {
            // Each byte is shifted left eight bits for every position it sits before the end.
            // {0x01, 0x2C} gives 256 + 44 = 300. Four or more bytes can exceed the positive range
            // of int.
            value += (bytes[index] & 255) << (bytes.length - 1 - index) * 8;
        }

        return value;
    }

    private int extractLength(byte[] data) {
        // Reads bytes 1 and 2 as a big-endian length and ignores byte 0. A shorter array throws
        // ArrayIndexOutOfBoundsException.
        byte[] lengthBytes = new byte[]{data[1], data[2]};
        return this.bytesToInt(lengthBytes);
    }

    private void initialize() {
        if(this.swiperController.isSupported()) {
            System.out.println("MANUFACTURER: " + Build.MANUFACTURER);
            System.out.println("BRAND       : " + Build.BRAND);
            System.out.println("PRODUCT     : " + Build.PRODUCT);
            System.out.println("MODEL       : " + Build.MODEL);
            System.out.println("BOARD       : " + Build.BOARD);
            System.out.println("DEVICE      : " + Build.DEVICE);
            System.out.println("DISPLAY     : " + Build.DISPLAY);
        }

        this.state = CSwiperControllerState.STATE_IDLE;
        this.operationState = 0;
        this.sessionBuffer = new SessionBuffer();
        // The poll and decode controllers share one SessionBuffer, so clearing it in
        // beginTransaction or sendResponse affects both of them.
        this.pollController = new PollController(this.swiperController, this.sessionBuffer);
        this.headsetDetector = new HeadsetMonitor(this.swiperController);
        // With the public constructor's type 1, both audioSource and sender are set here.
        if(this.readerType != 0) {
            this.audioSource = new DecodeController(this.swiperController, this.sessionBuffer);
            this.sender = new AudioSender(this.swiperController);
        }

        // Build the configuration command from the stored settings, if both are present.
        int storedA = this.preferences.getInt("a", -1);
        int storedB = this.preferences.getInt("b", -1);
        if(storedA != -1 && storedB != -1) {
            // Bit value 4 is set when b is 13, and bit value 1 when a is 8. So a=8 with b=13 gives
            // 5, a=8 with b=0 gives 1, and any other pair gives 0.
            this.configBytes = new byte[]{-14, (byte)((storedB == 13?4:0) | (storedA == 8?1:0))};
        }

        this.setStarted(true);
    }

    /**
     * A pending cancel is consumed instead of starting a transaction. If the session is not idle,
     * waitForDevice is called, and cancelPending is also called when the device was ready. The
     * method then returns true. Without a cancel, the session flags are reset, the headset monitor
     * starts, and a transaction begins only if a headset is plugged in. With no headset,
     * operationState becomes 3 and false is returned.
     */
    private boolean startSession(boolean manual) {
        boolean result = false;
        if(this.cancelRequested) {
            this.cancelRequested = false;
            if(this.state != CSwiperControllerState.STATE_IDLE) {
                if(!this.swiperController.deviceReady) {
                    this.swiperController.waitForDevice();
                } else {
                    this.swiperController.waitForDevice();
                    this.swiperController.cancelPending();
                }
            }
            result = true;
        } else {
            this.swiperController.statusText = "";
            this.swiperController.swipeEnabled = false;
            this.manualMode = manual;
            this.headsetDetector.start();
            if(!this.isDevicePresent()) {
                this.operationState = 3;
            } else {
                result = this.beginTransaction();
            }
        }

        return result;
    }

    private boolean beginTransaction() {
        boolean begun = true;
        // Returns false without changes while operationState is 1 or 2. For type 1 the buffer is
        // cleared before the poll, decode and send sides start. Type 0 starts recording at once
        // and ends with operationState 0 and STATE_RECORDING.
        if(this.operationState != 2 && this.operationState != 1) {
            this.operationState = 2;
            this.retryCount = 0;
            if(this.readerType == 1) {
                this.sessionBuffer.clear();
                this.pollController.start();
                this.audioSource.start();
                this.sender.start();
            } else {
                this.sessionBuffer.clear();
                this.audioSource.start();
                this.pollController.start();
                this.swiperController.startRecording();
                this.state = CSwiperControllerState.STATE_RECORDING;
                this.operationState = 0;
            }
        } else {
            begun = false;
        }

        return begun;
    }

    private void registerHeadsetReceiver() {
        try {
            // A non-null receiver field marks an active registration, so repeated calls register
            // only once.
            if(this.headsetReceiver == null) {
                this.headsetReceiver = new HeadsetReceiver(this, null);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.HEADSET_PLUG");
                filter.addAction("android.intent.action.MEDIA_BUTTON");
                // Maximum priority puts this receiver ahead of lower-priority receivers for
                // ordered broadcasts such as media-button presses.
                filter.setPriority(Integer.MAX_VALUE);
                this.context.registerReceiver(this.headsetReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterHeadsetReceiver() {
        try {
            if(this.headsetReceiver != null) {
                this.context.unregisterReceiver(this.headsetReceiver);
            }
            // The field is cleared even when nothing was registered, so the next register call
            // creates a fresh receiver.
            this.headsetReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks for 100 ms, then starts a non-manual session and ignores whether it began.
     */
    private void pauseAndRetry() {
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.startSession(false);
    }

    public final void stop() {
        // Does nothing when operationState is already 0 or a cancel is pending. In manual mode the
        // state returns to idle before the components stop. In automatic mode it returns to idle
        // only after the sender and poll controller have stopped.
        if(this.operationState != 0 && !this.cancelRequested) {
            this.interrupted = false;
            SwiperSession.setInfoReceived(this.swiperController, Boolean.valueOf(false));
            this.swiperController.deviceReady = false;
            this.swiperController.state = 0;
            this.swiperController.swipeEnabled = false;
            if(this.manualMode) {
                this.state = CSwiperControllerState.STATE_IDLE;
                this.operationState = 0;
            }

            this.audioSource.stop();
            this.headsetDetector.stop();
            if(this.sender != null && this.sender.isRunning()) {
                this.sender.stop();
            }

            if(this.pollController.isRunning()) {
                this.pollController.stop();
            }

            if(!this.manualMode) {
                this.state = CSwiperControllerState.STATE_IDLE;
                this.operationState = 0;
            }

        }
    }

    public final void setDelegate(UMSSwipeBasicDelegate delegate) {
        this.delegate = delegate;
    }

    public final void authenticate(String code) {
        // Sends only once the session has received device info. The hex code follows a two-byte
        // header, so an 8-character code gives a 6-byte command.
        if(SwiperSession.getInfoReceived(this.swiperController)) {
            SwiperSession.setSwipePending(this.swiperController, Boolean.valueOf(false));
            byte[] header = new byte[]{(byte)-101, 0};
            byte[] command = this.concatBytes(header, this.hexToBytes(code));
            this.sendCommand(command);
            this.swiperController.scheduleRetry();
        } else {
            this.swiperController.waitForDevice();
        }

    }

    public final void sendApdu(String apdu, int length) {
        // The check is scheduled before validation, so it is scheduled even when the length test
        // below fails.
        this.swiperController.scheduleCheck(4, 900000L);
        // The length is compared with the number of hex characters, not bytes. "00A40400" passes
        // only with length 8 and is sent as the one-byte prefix plus 4 bytes.
        if(apdu.length() == length) {
            this.sendCommand(this.concatBytes(this.apduCommand, this.hexToBytes(apdu)));
        } else {
            // The error fields are set before the task is posted, so they already hold this
            // failure when the task runs on the session handler.
            this.lastError = UMSSwipeBasic.ErrorCode.INPUT_INVALID;
            this.lastErrorMessage = "apdu指令长度错误";
            SwiperSession.getHandler(this.swiperController).post(this.apduLengthErrorTask);
        }

    }

    public final void checkCard(String serialNumber, String randomNumber, String verifyInfo) {
        // Serial number, random number and verify info are checked in that order, and the first
        // failure goes to the delegate, which must already be set.
        if(serialNumber != null && serialNumber.length() == 12) {
            if(randomNumber != null && randomNumber.length() == 12) {
                if(verifyInfo != null && verifyInfo.length() == 16) {
                    if(!this.isDevicePresent()) {
                        this.swiperController.waitForDevice();
                    } else {
                        byte[] header = new byte[]{(byte)-102, 0};
                        // The serial number goes in as raw characters through String.getBytes with
                        // the platform default charset, while the other two inputs are
                        // hex-decoded. That gives 2 + 12 + 6 + 8 = 28 bytes.
                        byte[] serialBytes = serialNumber.getBytes();
                        SwiperSession.setResponseData(this.swiperController, this.concatBytes(this.concatBytes(this.concatBytes(header, serialBytes), this.hexToBytes(randomNumber)), this.hexToBytes(verifyInfo)));
                        // The command is stored in the session with the swipe-pending flag set. It
                        // is sent now only if info has been received. If the retry limit was
                        // exceeded, the driver waits for the device instead, and otherwise this
                        // call sends nothing.
                        SwiperSession.setSwipePending(this.swiperController, Boolean.valueOf(true));
                        if(SwiperSession.getInfoReceived(this.swiperController)) {
                            this.sendCommand(SwiperSession.getResponseData(this.swiperController));
                            this.swiperController.scheduleRetry();
                        } else if(SwiperSession.getRetryExceeded(this.swiperController)) {
                            this.swiperController.waitForDevice();
                        }
                    }
                } else {
                    delegate.onError(UMSSwipeBasic.ErrorCode.INPUT_INVALID, "认证错误");
                }
            } else {
                delegate.onError(UMSSwipeBasic.ErrorCode.INPUT_INVALID, "磁道随机数错误");
            }
        } else {
            delegate.onError(UMSSwipeBasic.ErrorCode.INPUT_INVALID, "流水号错误");
        }

    }

    public final void setStarted(boolean started) {
        this.started = started;
    }

    public final void sendCommand(byte[] command) {
        // responseIndex is reset even when sendResponse dropped the data because the sender was
        // not running.
        this.sendResponse(command);
        this.responseIndex = 0;
    }

    final byte[] concatBytes(byte[] first, byte[] second) {
        // Null inputs count as empty, and when both are empty the result is null rather than a
        // zero-length array. A 2-byte header and 4 data bytes give a 6-byte result.
        int firstLength = first != null?first.length:0;
        int secondLength = second != null?second.length:0;
        byte[] result = null;
        if(firstLength + secondLength > 0) {
            result = new byte[firstLength + secondLength];
        }

        if(firstLength > 0) {
            System.arraycopy(first, 0, result, 0, firstLength);
        }

        if(secondLength > 0) {
            System.arraycopy(second, 0, result, firstLength, secondLength);
        }

        return result;
    }

    public final void sendResponse(byte[] data) {
        // Without a running sender the data is dropped and responseData keeps its previous value.
        if(this.sender != null && this.sender.isRunning()) {
            if(SwiperSession.getInfoReceived(this.swiperController) && this.expectedTag == -1) {
                this.sessionBuffer.clear();
            }

            this.responseData = data;
            this.sender.send(this.responseData);
        }
    }

    public final boolean isDevicePresent() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        // Passing a null receiver returns the sticky last HEADSET_PLUG broadcast without
        // registering anything. The intent is null if no such broadcast has been sent.
        Intent intent = this.context.registerReceiver(null, filter);
        return HeadsetMonitor.isHeadsetPlugged(intent);
    }

    public final void reset() {
        // Blocks the calling thread for 300 ms between unregistering and re-registering the
        // headset receiver.
        this.stop();
        SwiperSession.setSwipePending(this.swiperController, Boolean.valueOf(false));
        this.unregisterHeadsetReceiver();

        try {
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.registerHeadsetReceiver();
    }

    public final String getApiVersion() {
        return apiVersion;
    }

    public final void stopAudio() {
        this.stop();
        this.unregisterHeadsetReceiver();
    }

    public final void startAudio() {
        this.registerHeadsetReceiver();
        // Clearing info-received makes authenticate, checkDevice, getDeviceInfo and getKsn call
        // waitForDevice until the session sets the flag again.
        SwiperSession.setRetryExceeded(this.swiperController, Boolean.valueOf(false));
        SwiperSession.setInfoReceived(this.swiperController, Boolean.valueOf(false));
    }

    public final void sendStatusRequest() {
        byte[] command = new byte[]{(byte)-15, 0};
        this.sendCommand(command);
    }

    public final void checkDevice() {
        if(SwiperSession.getInfoReceived(this.swiperController)) {
            SwiperSession.setSwipePending(this.swiperController, Boolean.valueOf(false));
            // The check is scheduled first, then the task is posted, so the task runs on the
            // session handler's thread rather than the caller's.
            this.swiperController.scheduleCheck(2, -1L);
            SwiperSession.getHandler(this.swiperController).post(this.checkDeviceTask);
        } else {
            this.swiperController.waitForDevice();
        }

    }

    public final void getDeviceInfo() {
        if(SwiperSession.getInfoReceived(this.swiperController)) {
            SwiperSession.setSwipePending(this.swiperController, Boolean.valueOf(false));
            this.swiperController.scheduleCheck(2, -1L);
            SwiperSession.getHandler(this.swiperController).post(this.getDeviceInfoTask);
        } else {
            this.swiperController.waitForDevice();
        }

    }

    public final void getKsn() {
        if(SwiperSession.getInfoReceived(this.swiperController)) {
            SwiperSession.setSwipePending(this.swiperController, Boolean.valueOf(false));
            this.sendCommand(this.ackCommand);
            this.swiperController.scheduleRetry();
        } else {
            this.swiperController.waitForDevice();
        }

    }

    public final void requestPin() {
        // Reports UNSUPPORTED with null values at once, without contacting the reader. The
        // delegate must be set before this is called.
        this.delegate.onReturnPINResult(UMSSwipeBasic.PINResult.UNSUPPORTED, null, null);
    }

    public final void powerOnIcc() {
        this.sendCommand(this.powerOnCommand);
        // Power-on passes 900000 to scheduleCheck, the same value sendApdu uses, while power-off
        // passes -1.
        this.swiperController.scheduleCheck(4, 900000L);
    }

    public final void powerOffIcc() {
        this.sendCommand(this.powerOffCommand);
        this.swiperController.scheduleCheck(4, -1L);
    }

    /**
     * Each constant carries a code from 1 to 4, which getState returns.
     */
    public enum CSwiperControllerState {
        STATE_IDLE(1),
        STATE_WAITING_FOR_DEVICE(2),
        STATE_RECORDING(3),
        STATE_DECODING(4);

        private int code;

        private CSwiperControllerState(int code) {
            this.code = code;
        }

        public final int getState() {
            return code;
        }
    }

    /**
     * Each constant carries a code from 1 to 4, which getDecode returns.
     */
    public enum DecodeResult {
        DECODE_SWIPE_FAIL(1),
        DECODE_CRC_ERROR(2),
        DECODE_COMM_ERROR(3),
        DECODE_UNKNOWN_ERROR(4);

        private int code;

        private DecodeResult(int code) {
            this.code = code;
        }

        public final int getDecode() {
            return code;
        }
    }

}
