/*
 * Activity that shows a payment authorization code and offers it by NFC push and by sound.
 * initViews wires the views, registers an NFC-state receiver, fetches the balance or shows
 * bank-card text, requests a code and starts the countdown thread. The replies go to callback
 * objects created with this activity. refreshCode takes a new code and its lifetime in seconds,
 * resets the countdown and rebuilds the NDEF message. Static setters fill CommonConfig and
 * AppConfig before the activity runs, and getCode reads the code back from the text view, so the
 * displayed text is what NFC and voice sending use.
 */
package com.renritec.pospassport;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landicorp.voicepaysdk.VoicePayPlayer;
import com.renritec.common.BasicActivity;
import com.renritec.common.CommonConfig;
import com.renritec.common.CryptoConstants;
import com.renritec.common.RequestTask;
import com.renritec.common.ResponseUtil;
import com.renritec.common.callback.ResponseCallback;
import com.renritec.common.callback.TaskCallback;
import com.renritec.common.crypto.CryptoUtil;
import com.renritec.request.AppConfig;
import com.renritec.request.AuthRequest;
import com.renritec.request.TokenRequest;

import java.nio.ByteBuffer;
import java.util.Random;
import com.lanberix.chinaums.R;

public class POSPassport extends BasicActivity implements View.OnClickListener {

    /**
     * Static, so shared by every instance; refreshCode sets it to the current lifetime and the
     * refresh button compares against it.
     */
    public static int remainingSeconds = 240;

    /**
     * Static so the value set by storeSessionInfo is still there when initViews runs.
     */
    private static String bankCardInfo = null;

    private TextView codeText;
    private ImageView returnButton;

    private RelativeLayout balanceLayout;
    private ImageView balanceUpdateButton;

    private TextView countdownTimeText, countdownRemindText;
    ImageView countdownUpdateButton;

    private RelativeLayout bankCardLayout;
    private TextView bankCardText;

    private ImageView splitLineFirst, splitLineSecond, btImg,
            audioButton;
    ImageView nfcButton;
    ProgressBar countdown;
    TextView tvBalance;

    NfcAdapter mAdapter;
    private NdefMessage ndefMessage;
    private AudioManager audioManager;
    private AudioTrack audioTrack;
    private int iBuffSize;
    private Button mediaButton;
    VoicePayPlayer player;
    PowerManager.WakeLock mWakeLock;

    private int maxCountdown = 240;
    private float barRatio = 95f;
    /**
     * Caps every lifetime from the server, so a reply of 300 seconds still counts down from 240.
     */
    int initialCountdown = maxCountdown;
    int currentCountdown = maxCountdown; // 正在倒计时的值
    boolean running = true;
    private Boolean showBluetooth = false;
    /**
     * Starts equal to the label for the 240-second default, so the text views are only rewritten
     * when a new lifetime changes the label.
     */
    private String countdownLabel = "4分钟";
    private int serverCountdown = maxCountdown; // 服务器返回的倒计时秒数

    /**
     * 设置当前界面是否为"调试"模式
     */
    public static void setDebugMode(Boolean debug) {
        ResponseUtil.debugMode = debug;
    }

    void refreshCode(String newCode, String seconds) {

        // seconds must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException.
        serverCountdown = Integer.valueOf(seconds);
        currentCountdown = initialCountdown < serverCountdown ? initialCountdown : serverCountdown;
        remainingSeconds = currentCountdown;
        countdown.setMax(currentCountdown);
        countdown.setProgress(currentCountdown);

        String countdownLabelNew;
        // Integer division picks the label: 90 seconds gives 90 / 60 = 1 and "1分钟", 45 seconds
        // gives "45秒".
        if (currentCountdown > 60) {
            countdownLabelNew = currentCountdown / 60 + "分钟";
        } else {
            countdownLabelNew = currentCountdown + "秒";
        }

        if (!countdownLabel.equals(countdownLabelNew) && countdownLabelNew != null) {
            countdownLabel = countdownLabelNew;
            countdownRemindText.setText("为了保证您支付的安全，授权码将" + countdownLabel + "后刷新");
            countdownTimeText.setText(countdownLabel);
        }

        // Below API 14 the old foreground push is turned off first and re-enabled further down
        // with the new message; from 14 on setNdefPushMessage replaces it.
        if (sdkVersion < 14 && mAdapter != null) {
            mAdapter.disableForegroundNdefPush(POSPassport.this);
        }
        String formatedCode = "";
        // Adds a space after the 4th, 8th, 12th and 16th characters unless that character is last,
        // so "1234567890123456789" shows as "1234 5678 9012 3456 789"; a 16-character code gets no
        // trailing space, and characters after the 16th stay in one group.
        for (int i = 0; i < newCode.length(); i++) {
            formatedCode += newCode.toCharArray()[i];

            if (i == 3 || i == 7 || i == 11 || i == 15) {
                if (i != newCode.length() - 1) {
                    formatedCode += " ";
                }
            }
        }
        codeText.setText(formatedCode);

        // getCode strips the spaces again, so the NDEF payload carries the bare code.
        if (!getCode().isEmpty()) {

            if (mAdapter != null) {

                ndefMessage = buildNdefMessage(getCode());
                if (sdkVersion >= 14) {
                    mAdapter.setNdefPushMessage(ndefMessage, POSPassport.this);
                } else {
                    mAdapter.enableForegroundNdefPush(POSPassport.this, ndefMessage);
                }


            }

        }


        if (countdownUpdateButton.isEnabled()) {
            countdownUpdateButton.setEnabled(false);
        }

        Toast.makeText(this, "授权码已刷新", Toast.LENGTH_SHORT).show();
    }

    /**
     * bankCardInfo is read only in initViews, so this must run before the activity is created for
     * the card text to appear; tagMerchantID becomes accountType, which chooses between balance
     * and card display.
     */
    public static void storeSessionInfo(String sessionID, String tagMerchantID,
            String tagTerminalID, String tagOperatorID, String cardInfo) {
        CommonConfig.authSessionId = sessionID;
        CommonConfig.accountType = tagMerchantID;
        CommonConfig.terminalId = tagTerminalID;

        AppConfig.operatorId = tagOperatorID;

        bankCardInfo = cardInfo;
    }

    public static void storeAccountInfo(String userName, String userID,
            String sessionID, String pSessionID, String email, String mobile) {
        CommonConfig.userName = userName;
        CommonConfig.accountNo = userID;
        CommonConfig.ssid = sessionID;
        CommonConfig.sessionId = pSessionID;
        CommonConfig.email = email;
        CommonConfig.mobile = mobile;
    }

    /**
     * keyDesede is the key parseMessage decrypts replies with; cryptoKey is derived from sessionID
     * with the default seed and a null first argument.
     */
    public static void setKeys(byte[] puzzle, byte[] sessionID) {
        CommonConfig.keyDesede = puzzle;
        CommonConfig.cryptoKey = CryptoUtil.deriveSessionKey(null, sessionID, CryptoConstants.defaultSeed);
    }

    private StringBuilder generateRandomDigits(int length) {
        StringBuilder code = new StringBuilder(length);

        for (int i = 0; i < length; i++) {
            code.append(new Random().nextInt(10));
        }

        return code;
    }

    /**
     * -1 marks a value not yet read; onCreate fills the maximums and muteAudio fills the saved
     * volumes.
     */
    private int maxMediaVolume = -1;
    private int maxSystemVolume = -1;

    private int savedMediaVolume = -1;
    private int savedSystemVolume = -1;

    /**
     * Saves the current volume of the music or system stream, then sets that stream to its
     * maximum; any other type string does nothing.
     */
    private void muteAudio(String type) {

        if (type.equals("media")) {
            savedMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxMediaVolume, 0);
        } else if (type.equals("system")) {
            savedSystemVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, maxSystemVolume, 0);

        }
    }

    /**
     * A saved value of -1 means muteAudio never ran for that stream, so it is left unchanged.
     */
    private void restoreAudio(String type) {
        if (type.equals("media")) {
            if (savedMediaVolume >= 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        savedMediaVolume, 0);
            }
        } else if (type.equals("system")) {
            if (savedSystemVolume >= 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,
                        savedSystemVolume, 0);
            }
        }
    }

    /**
     * A single MIME-media record (TNF 0x02) of type text/plain with an empty ID.
     */
    private NdefMessage buildNdefMessage(String authCode) {
        byte[] authCodeBytes = encodePayload(authCode);
        NdefRecord record = new NdefRecord((short) 0x02, "text/plain".getBytes(), new byte[0], authCodeBytes);
        return new NdefMessage(new NdefRecord[]{record});
    }

    /**
     * Frame of n+12 bytes: STX, two length bytes, 0x01, six random digits, the code, ETX, then an
     * LRC byte. The length splits as n / 0xff and n % 0xff, so a 19-character code gives 0 and 19.
     * Sizing uses authCode.length(), so each character must encode to one byte or the puts
     * overflow the buffer.
     */
    private byte[] encodePayload(String authCode) {
        ByteBuffer buffer = ByteBuffer.allocate(authCode.length() + 12);
        buffer.put((byte) 2); // STX
        int length = authCode.length();
        byte ln = (byte) (length / 0xff); // LL
        buffer.put(ln);
        ln = (byte) (length % 0xff); // NN
        buffer.put(ln);
        buffer.put((byte) 1);
        StringBuilder random = generateRandomDigits(6);
        buffer.put(random.toString().getBytes());
        buffer.put(authCode.getBytes());
        buffer.put((byte) 3);
        // After ETX the position is n+11, the LRC slot; the mark lets the LRC be written there
        // after the absolute reads.
        buffer.mark();
        // XORs bytes 1 through n+11; the last one is the still-zero LRC slot, so the result covers
        // the first length byte through ETX and leaves out STX.
        byte xor = buffer.get(1);
        for (int i = 2; i <= buffer.position(); i++) {
            xor = (byte) (xor ^ buffer.get(i));
        }
        buffer.reset();
        buffer.put(xor); // LRC
        return buffer.array();
    }

    private BroadcastReceiver receiver = null;
    /**
     * Must run after setContentView because it looks up every view; it also starts network
     * requests and the countdown thread.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.uptl_title)).setText("POS通");
        returnButton = (ImageView) findViewById(R.id.uptl_return);
        returnButton.setVisibility(View.VISIBLE);
        returnButton.setOnClickListener(POSPassport.this);
        codeText = (TextView) findViewById(R.id.code_content);
        countdown = (ProgressBar) findViewById(R.id.countdown);
        countdownTimeText = (TextView) findViewById(R.id.countdownTime);
        countdownRemindText = (TextView) findViewById(R.id.countdownRemind);
        countdownUpdateButton = (ImageView) findViewById(R.id.countdownUpdate);
        countdownUpdateButton.setOnClickListener(POSPassport.this);
        balanceLayout = (RelativeLayout) findViewById(R.id.balanceLayout);
        tvBalance = (TextView) findViewById(R.id.balanceText);
        balanceUpdateButton = (ImageView) findViewById(R.id.balanceUpdate);
        balanceUpdateButton.setOnClickListener(POSPassport.this);

        bankCardLayout = (RelativeLayout) findViewById(R.id.bankCardLayout);
        bankCardText = (TextView) findViewById(R.id.bankCardText);

        splitLineFirst = (ImageView) findViewById(R.id.splitline_first);
        splitLineSecond = (ImageView) findViewById(R.id.splitline_second);

        btImg = (ImageView) findViewById(R.id.btImg);

        if (!showBluetooth) {
            splitLineSecond.setVisibility(View.GONE);
            btImg.setVisibility(View.GONE);
        }

        nfcButton = (ImageView) findViewById(R.id.nfcBt);
        nfcButton.setOnClickListener(POSPassport.this);

        // Unregistered again in onDestroy.
        IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        receiver = new NfcStateReceiver(this);
        registerReceiver(receiver, filter);

        audioButton = (ImageView) findViewById(R.id.audioBt);
        audioButton.setOnClickListener(POSPassport.this);

        // Account type "1" fetches and shows the balance; any other type hides it and shows
        // bankCardInfo when it is non-empty. accountType must be non-null here.
        if (!CommonConfig.accountType.equals("1")) {
            balanceLayout.setVisibility(View.GONE);
            if (bankCardInfo != null && !bankCardInfo.isEmpty()) {
                bankCardLayout.setVisibility(View.VISIBLE);
                bankCardText.setText(bankCardInfo);
            }
        } else {
            queryBalance();
        }

        refreshAuthCode();
        startCountdown();
    }

    Handler msgHandler = new CountdownHandler(this);
    int sdkVersion;

    /**
     * Created once per activity, and a Java thread can be started only once, so startCountdown
     * must run at most once per instance or it throws IllegalThreadStateException.
     */
    Thread thread = new CountdownThread(POSPassport.this);

    private void startCountdown() {
        thread.start();
    }

    /**
     * Sends the displayed code's bytes through VoicePayPlayer, then restores the system stream
     * volume that muteAudio("system") raised.
     */
    final void sendCodeByVoice() {
        String code = getCode();
        byte[] c = code.getBytes();
        player.send(c, c.length);
        restoreAudio("system");
    }

    public int getSdkVersion() {

        return Build.VERSION.SDK_INT;
    }

    TaskCallback balanceCallback = new BalanceCallback(this);
    ResponseCallback payCallback = new PayCallback(this);

    public String getCode() {
        return codeText.getText().toString().replace(" ", "");
    }

    void queryBalance() {
        TokenRequest req = new TokenRequest();
        req.userName = CommonConfig.userName;
        req.accountNo = CommonConfig.accountNo;
        req.requestType = "101";
        RequestTask task = new RequestTask(this, true, balanceCallback, true);
        task.execute(req);
    }

    TaskCallback codeCallback = new CodeCallback(this);

    /**
     * Sends the session and account fields held in CommonConfig, so storeSessionInfo and
     * storeAccountInfo, or POSService, must have filled them first.
     */
    void refreshAuthCode() {
        AuthRequest request = new AuthRequest();
        request.userName = CommonConfig.userName;
        request.accountNo = CommonConfig.accountNo;
        request.mobile = CommonConfig.mobile;
        request.authSessionId = CommonConfig.authSessionId;
        request.accountType = CommonConfig.accountType;
        request.terminalId = CommonConfig.terminalId;
        RequestTask task = new RequestTask(this, true, codeCallback, true);
        task.execute(request);
    }

    ResponseCallback bankCardCallback = new BankCardCallback(this);

    @Override
    public void onClick(View v) {
        if (v == returnButton) {
            finish();
        } else if (v == nfcButton) {
            // The NFC settings action exists from API 16 on, so on older devices the tap does
            // nothing.
            if (sdkVersion >= 16) {
                startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
            }
        } else if (v == mediaButton) {
            muteAudio("media");
            String code = getCode();
            if (!code.isEmpty()) {

                Thread t = new VoiceSendThread(this);
                t.start();

            }
        } else if (v == audioButton) {

            muteAudio("system");

            String code = getCode();
            if (!code.isEmpty()) {
                Thread t = new VoiceSendThread(this);
                t.start();
            }
        } else if (v == countdownUpdateButton) {
            // A manual refresh is allowed only once remainingSeconds is more than 10 below the
            // lifetime set by refreshCode, or when that lifetime is 10 or less; with 240,
            // remainingSeconds must be 229 or lower.
            if (remainingSeconds < currentCountdown - 10 || currentCountdown <= 10) {
                refreshAuthCode();
            }
        } else if (v == balanceUpdateButton) {
            queryBalance();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews so every comparison against 14 and 16 sees the real API level, not
        // the default 0.
        sdkVersion = getSdkVersion();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chinaums_pospassport);
        initViews();

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        maxMediaVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        maxSystemVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);

        player = new VoicePayPlayer(POSPassport.this);
        player.setVolume(10);
        iBuffSize = AudioTrack.getMinBufferSize(44100,
                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT); //取得最小缓冲区
        // Streaming 44.1 kHz mono 16-bit PCM track on the music stream, using the minimum buffer
        // size computed above.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT, iBuffSize,
                AudioTrack.MODE_STREAM);
        audioTrack.setStereoVolume((float) 0.7, (float) 0.7);

        // Null on devices without NFC, and every NFC call here checks for that.
        mAdapter = NfcAdapter.getDefaultAdapter(this);

        if (mAdapter != null) {
            if (!mAdapter.isEnabled()) {
                nfcButton.setImageResource(R.drawable.nfc_not_open_btn);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy(); // Always call the superclass
        // 取消广播监听
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }

        running = false;
        paused = false;
        // The countdown thread holds this activity, so it is interrupted here after the flags are
        // cleared.
        thread.interrupt();
    }

    boolean paused = false;

    @Override
    public void onPause() {
        super.onPause(); // Always call the superclass first
        paused = true;

        // Releasing and clearing the lock taken in onResume means a second pause never releases it
        // twice.
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }

        if (mAdapter != null && sdkVersion < 14) {
            mAdapter.disableForegroundNdefPush(POSPassport.this);
        }

    }

    @Override
    public void onResume() {
        super.onResume(); // Always call the superclass first
        paused = false;
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);

        // Keeps the screen on at full brightness while the code is visible; onPause releases it.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "NFPay");
        mWakeLock.acquire();


        if (mAdapter != null) {
            splitLineFirst.setVisibility(View.VISIBLE);
            nfcButton.setVisibility(View.VISIBLE);
            // Rebuilt on every resume because below API 14 onPause disables the foreground push.
            if (!getCode().isEmpty()) {
                ndefMessage = buildNdefMessage(getCode());
                if (sdkVersion >= 14) {
                    mAdapter.setNdefPushMessage(ndefMessage, POSPassport.this);
                } else {
                    mAdapter.enableForegroundNdefPush(POSPassport.this, ndefMessage);
                }
            }
            if (mAdapter.isEnabled()) {
                nfcButton.setImageResource(R.drawable.nfc_open_btn);
            } else {
                nfcButton.setImageResource(R.drawable.nfc_not_open_btn);
            }
        } else {

            splitLineFirst.setVisibility(View.GONE);
            nfcButton.setVisibility(View.GONE);
        }

    }

}
