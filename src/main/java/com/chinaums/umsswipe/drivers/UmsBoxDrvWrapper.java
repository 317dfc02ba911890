/*
 * Adapts a BoxDrvInterface card reader to the UMSSwipeBasic API and turns its raw byte replies
 * into delegate callbacks. Public calls record a mode in state (AUTH, SWIPE or CHECK), then open
 * the device on a background AsyncTask, and _afterDeviceOpen picks the next step from that mode.
 * AUTH and SWIPE register BoxEventCallback and send an authentication command. Its reply either
 * ends the auth flow or, for SWIPE, leads to a track-2 read whose reply is packed into a result
 * table. Driver and broadcast events reach the delegate through small Runnable tasks posted to the
 * main looper, while state, isDeviceOpen and isSwiping are shared by these paths.
 */
package com.chinaums.umsswipe.drivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Handler;

import com.chinaums.umsbox.api.BoxDrvCallback;
import com.chinaums.umsbox.api.BoxDrvInterface;
import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.chinaums.umsswipe.log.HexUtils;

import java.util.Hashtable;

public class UmsBoxDrvWrapper implements UMSSwipeBasic {
    final static String versionInfo = "UmsBoxDrvWrapper 1.0.0";

    /**
     * Modes kept in state that decide what _afterDeviceOpen and the authentication reply do next;
     * the initial 0 matches none of them.
     */
    static final int AUTH = 1;
    static final int SWIPE = 2;
    static final int CHECK = 3;

    private Context context;
    private Handler handler;

    private BoxDrvInterface driver;

    private boolean isBoxPlugged = false;
    /**
     * Package-visible so CheckDeviceTask can read it; it is set from the open result and cleared
     * on reset or unplug.
     */
    boolean isDeviceOpen = false;

    private int state = 0;
    /**
     * True while a track-2 read is outstanding; it turns timeouts into re-reads and lets swipe
     * failure codes prompt a retry instead of an error.
     */
    private boolean isSwiping = false;

    private String orderId;
    private String trackRandom;
    private String authRandom;

    /**
     * Filled from the authentication reply and read later by AuthResultTask and the card result
     * table.
     */
    String authData;
    String deviceId;

    private HeadsetReceiver boxReceiver;
    private BoxEventCallback callback = new BoxEventCallback();

    UMSSwipeBasicDelegate delegate;

    public UmsBoxDrvWrapper(BoxDrvInterface driver, Context context) {
        this.driver = driver;
        this.context = context;
        // The driver is initialised once here, and the handler binds every posted task to the main
        // looper whatever thread builds the wrapper.
        this.driver.initDriver(this.context);
        this.handler = new Handler(this.context.getMainLooper());
    }

    /**
     * Runs on the main thread, from onPostExecute or directly when already open. For AUTH and
     * SWIPE a good open registers the callback before sending authentication, so the reply has a
     * receiver; a failed open calls onNoDeviceDetected. CHECK only posts the open result.
     */
    private void _afterDeviceOpen(boolean result) {
        isDeviceOpen = result;
        switch (state) {
            case AUTH:
            case SWIPE:
                if (result) {
                    driver.register(callback);
                    _authenticateDevice();
                } else {
                    delegate.onNoDeviceDetected();
                }
                break;
            case CHECK:
                runOnUIThread(new CheckDeviceTask(this));
                break;
        }
    }

    private void _authenticateDevice() {
        if (isDeviceOpen) {
            // authRandom, already checked to be 16 characters, is appended to the fixed hex header
            // before the whole string is turned into bytes.
            String body = "e1 04 00 09 01 " + authRandom;
            driver.send(HexUtils.hexToBytes(body));
        }
    }

    private void _openDevice() {
        // Clearing isSwiping first stops a stale read from turning later timeouts into re-reads
        // for the new request.
        isSwiping = false;
        if (isDeviceOpen == false) {
            // A closed device is opened through the background task; an open one goes straight to
            // the next step as a success.
            new OpenDeviceTask().execute();
        } else {
            _afterDeviceOpen(true);
        }
    }

    /**
     * Called after the authentication reply, by ReadTrack2Task and by RetryPromptTask, and does
     * nothing when the device is closed. The command is the hex header, the 12-character track
     * random and the hex of orderId's bytes, so a 12-character ASCII order ID adds 24 hex digits.
     */
    final void _readTrack2() {
        if (isDeviceOpen) {
            isSwiping = true;
            String body = "e1 02 00 13 02 " + trackRandom +
                    HexUtils.bytesToHex(orderId.getBytes());
            driver.send(HexUtils.hexToBytes(body));
            // The waiting prompt is posted after the send, so the delegate hears it once the
            // command has gone out.
            runOnUIThread(new WaitingForCardTask(this));
        }
    }

    private void postError(ErrorCode ec, String msg) {
        runOnUIThread(new ErrorReportTask(this, ec, msg));
    }

    /**
     * Delegate notifications from driver and receiver callbacks go through here so they run on the
     * main looper.
     */
    private void runOnUIThread(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void authenticateDevice(String authRandomNumber) {
        // A rejected value is reported synchronously and leaves state and the device untouched.
        if (authRandomNumber == null || authRandomNumber.length() != 16) {
            delegate.onError(ErrorCode.INPUT_INVALID, "认证随机数错误");
        } else {
            state = AUTH;
            authRandom = authRandomNumber;
            _openDevice();
        }
    }

    @Override
    public void checkCard(String orderId, String trackRandomNumber, String authRandomNumber, PbocOption pbocOption, TransactionType transactionType, int timeOut, String formatID, String maskedPANRange) {
        // The checks run in order and only the first failure is reported; nothing is stored unless
        // all three pass.
        if (orderId == null || orderId.length() != 12) {
            delegate.onError(ErrorCode.INPUT_INVALID, "流水号错误");
        } else if (trackRandomNumber == null || trackRandomNumber.length() != 12) {
            delegate.onError(ErrorCode.INPUT_INVALID, "磁道随机数错误");
        } else if (authRandomNumber == null || authRandomNumber.length() != 16) {
            delegate.onError(ErrorCode.INPUT_INVALID, "认证随机数错误");
        } else {
            state = SWIPE;
            this.orderId = orderId;
            this.trackRandom = trackRandomNumber;
            this.authRandom = authRandomNumber;
            _openDevice();
        }
    }

    @Override
    public void checkDevice() {
        // Resetting first forces a real open attempt, so the check reports a fresh result rather
        // than an earlier open.
        state = CHECK;
        resetUMSSwipe();
        _openDevice();
    }

    @Override
    public String getApiVersion() {
        return versionInfo;
    }

    @Override
    public void getDeviceInfo() {
        Hashtable<String, String> table = new Hashtable<String, String>();
        table.put("isOldDevice", "true");
        delegate.onReturnDeviceInfo(table);
    }

    @Override
    public void getKsn() {
        Hashtable<String, String> table = new Hashtable<String, String>();
        delegate.onReturnKsn(table);
    }

    @Override
    public boolean isDevicePresent() {
        return isBoxPlugged;
    }

    @Override
    public void printInfo(int body, String header) {

    }

    @Override
    public void requestPIN() {
        delegate.onReturnPINResult(PINResult.UNSUPPORTED, null, null);
    }

    @Override
    public void resetUMSSwipe() {
        // Closing only when open makes repeated resets no-ops; plug status and the receiver are
        // left as they are.
        if (isDeviceOpen) {
            driver.closeDevice();
            isDeviceOpen = false;
            isSwiping = false;
        }
    }

    @Override
    public void setUMSSwipeDelegate(UMSSwipeBasicDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void startAudio() {
        // The null check stops repeated calls from registering a second receiver; both headset
        // plug changes and audio becoming noisy count as box events.
        if (boxReceiver == null) {
            boxReceiver = new HeadsetReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            filter.setPriority(Integer.MAX_VALUE);
            context.registerReceiver(boxReceiver, filter);
        }
    }

    @Override
    public void startBluetooth(String macAddress, String deviceName) {

    }

    @Override
    public void stopAudio() {
        if (boxReceiver != null) {
            // Plug status is cleared because no broadcast will update it after the receiver is
            // removed.
            isBoxPlugged = false;
            context.unregisterReceiver(boxReceiver);
            boxReceiver = null;
        }
        resetUMSSwipe();
    }

    @Override
    public void stopBluetooth() {

    }

    @Override
    public void upgradeFirmware(byte[] data) {

    }

    /**
     * Receives driver events on the driver's own thread; delegate work is posted to the main
     * thread, except the track read after authentication, which is called directly.
     */
    final class BoxEventCallback implements BoxDrvCallback {
        @Override
        public final void onReceive(byte[] data) {
            String hex = HexUtils.bytesToHex(data);
            // Byte 2 is a status: zero means success and the reply type is chosen by its leading
            // hex; anything else is an error code.
            byte ret = data[2];
            if (ret == 0) {
                // Bytes 3 and 4 read as one hex number give the body length, e.g. 00 13 gives 19,
                // which bounds the body copied from offset 5.
                byte[] body = HexUtils.copyRange(data, 5, Integer.parseInt(HexUtils.bytesToHex(HexUtils.copyRange(data, 3, 4)), 16) + 4);
                if (hex.startsWith("e104")) {
                    // The auth reply body holds the auth data, then the device ID; in SWIPE mode
                    // the track read follows at once, otherwise the result goes to the delegate.
                    authData = HexUtils.hexOfSlice(body, 0, 15);
                    deviceId = HexUtils.hexOfRange(body, 16, 21);
                    if (state == SWIPE) {
                        _readTrack2();
                    } else {
                        runOnUIThread(new AuthResultTask(UmsBoxDrvWrapper.this));
                    }
                } else if (hex.startsWith("e102")) {
                    isSwiping = false;
                    // The masked PAN joins two hex runs of the body around six asterisks, and the
                    // encrypted track starts at offset 5.
                    String maskedPAN = HexUtils.hexOfRange(body, 0, 2) + "******" + HexUtils.hexOfRange(body, 3, 4);
                    String encTrack2RSA = HexUtils.hexOfSlice(body,5,132);
                    Hashtable<String, String> table = new Hashtable<String, String>();
                    table.put("encTrack2RSA", encTrack2RSA);
                    table.put("deviceId", deviceId);
                    table.put("maskedPAN", maskedPAN);
                    table.put("authData", authData);
                    runOnUIThread(new CheckCardResultTask(UmsBoxDrvWrapper.this, table));
                } else {
                    postError(ErrorCode.CMD_NOT_AVAILABLE, "无此指令");
                }
            } else {
                // During a swipe, codes 0x65, 0x92 and 0x93 prompt a retry that re-sends the read;
                // outside a swipe they fall through to the message table.
                if (isSwiping && (ret == (byte) 0x65 || ret == (byte) 0x92 || ret == (byte) 0x93)) {
                    runOnUIThread(new RetryPromptTask(UmsBoxDrvWrapper.this));
                } else {
                    String msg;
                    switch (ret) {
                        case (byte) 0x61:
                            msg = "参数错误";
                            break;
                        case (byte) 0x63:
                            msg = "LEN长度错误";
                            break;
                        case (byte) 0x62:
                            msg = "数据域长度错误";
                            break;
                        case (byte) 0x64:
                            msg = "TYPE错误";
                            break;
                        case (byte) 0x65:
                            msg = "读取磁条卡数据格式错误";
                            break;
                        case (byte) 0x93:
                            msg = "读取磁条卡刷卡失败";
                            break;
                        case (byte) 0x92:
                            msg = "读取磁条卡数据超时";
                            break;
                        case (byte) 0x91:
                            msg = "读取设备信息失败";
                            break;
                        case (byte) 0x94:
                            msg = "设备认证失败";
                            break;
                        case (byte) 0x96:
                            msg = "写条件不满足";
                            break;
                        case (byte) 0x98:
                            msg = "生成密钥对失败";
                            break;
                        case (byte) 0x95:
                            msg = "外部认证失败";
                            break;
                        case (byte) 0x97:
                            msg = "公钥灌装失败";
                            break;
                        case 0:
                            msg = "处理成功";
                            break;
                        default:
                            msg = "未知错误(" + ret + ")";
                            break;
                    }
                    // Other non-zero statuses become COMM_ERROR with the matching message, or with
                    // the signed byte value for unknown codes, e.g. 0xA0 shows as -96.
                    postError(ErrorCode.COMM_ERROR, msg);
                }
            }
        }

        @Override
        public final void onError(int code, String message) {
            postError(ErrorCode.UNKNOWN, message);
        }

        @Override
        public final void onTimeout() {
            // A timeout during a swipe re-sends the read instead of failing, and this repeats on
            // every timeout until a reply or reset.
            if (isSwiping) {
                runOnUIThread(new ReadTrack2Task(UmsBoxDrvWrapper.this));
            } else {
                postError(ErrorCode.TIMEOUT, "超时");
            }
        }

        @Override
        public final void onWarning(int code, String message) {
            postError(ErrorCode.UNKNOWN, message);
        }
    }

    /**
     * Runs checkAndOpenDevice off the main thread; onPostExecute brings the result back to the
     * main thread for _afterDeviceOpen.
     */
    private final class OpenDeviceTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] objects) {
            return openDeviceInBackground();
        }

        @Override
        protected final void onPostExecute(Object o) {
            boolean result = (boolean) o;
            new StringBuilder("Open device result: ").append(result);
            _afterDeviceOpen(result);
        }

        private Boolean openDeviceInBackground() {
            try {
                // Any exception counts as a failed open, so the flow reaches onNoDeviceDetected or
                // a false check result.
                return driver.checkAndOpenDevice();
            } catch (Exception e) {
                return false;
            }
        }
    }

    final class HeadsetReceiver extends BroadcastReceiver {

        /**
         * Acts only on a change from plugged to unplugged, so duplicate broadcasts notify once,
         * and the device is closed before the notice is posted.
         */
        private void handleUnplug() {
            if (isBoxPlugged) {
                isBoxPlugged = false;
                if (isDeviceOpen) {
                    driver.closeDevice();
                    isDeviceOpen = false;
                }
                runOnUIThread(new UnplugNotifyTask(UmsBoxDrvWrapper.this));
            }
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_HEADSET_PLUG)) {

                if (intent.hasExtra("state")) {
                    // State 0 means unplugged and any other value plugged; only the first plugged
                    // broadcast after an unplug notifies, and broadcasts without the extra are
                    // ignored.
                    int state = intent.getIntExtra("state", 0);
                    if (state == 0) {
                        handleUnplug();
                    } else {
                        if (isBoxPlugged == false) {
                            isBoxPlugged = true;
                            runOnUIThread(new PlugNotifyTask(UmsBoxDrvWrapper.this));
                        }
                    }
                }
            } else if (intent.getAction().equalsIgnoreCase(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                handleUnplug();
            }
        }
    }
}
