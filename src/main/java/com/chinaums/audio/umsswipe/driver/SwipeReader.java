/*
 * Drives a card reader through a BoxDrvInterface and reports to a UMSSwipeBasicDelegate. start
 * registers a broadcast receiver that tracks the plug state. checkCard validates its inputs, opens
 * the device in the background if needed, and sends the authentication command. DriverCallback
 * parses each response: an authentication reply leads straight to the swipe command, and a swipe
 * reply becomes a result table. The package-private fields are shared with the Notify runnables,
 * which are posted through runOnMain so that most delegate callbacks run on the main looper.
 */
package com.chinaums.audio.umsswipe.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;

import com.chinaums.audio.umsswipe.api.UMSSwipeBasic;
import com.chinaums.audio.umsswipe.api.UMSSwipeBasicDelegate;
import com.chinaums.umsbox.api.BoxDrvCallback;
import com.chinaums.umsbox.api.BoxDrvInterface;
import com.chinaums.umsswipe.log.HexUtils;

import java.util.Hashtable;

public final class SwipeReader implements UMSSwipeBasic {
	private HeadsetReceiver headsetReceiver;
	/**
	 * Must be set before checkCard, which calls it synchronously for input errors.
	 */
	UMSSwipeBasicDelegate delegate;
	BoxDrvInterface driver;
	private Context context;
	private Handler handler;
	private boolean plugged = false; //设备是否已插入
	boolean deviceReady = false; //设备是否就绪
	/**
	 * handleOpenResult branches on this value: 1 or 2 authenticates, and 3 reports the device
	 * check. checkCard sets 2, which also makes an authentication reply go straight on to the
	 * swipe command.
	 */
	private int state = 0; //工作的状态
	/**
	 * While true, a timeout restarts the read, and status 0x65, 0x92 or 0x93 prompts a retry
	 * instead of an error.
	 */
	boolean waitingForCard = false; //是否在等待用户刷卡
	String deviceId; //id
	String serialNo; //流水号
	String trackRandom; //磁道随机数
	private String authRandom; //认证随机数
	String authData; //认证结果
	private DriverCallback callback = new DriverCallback();
	public SwipeReader(BoxDrvInterface boxDriver, Context appContext) {
		driver = boxDriver; //底层的驱动器
		context = appContext; //android上下文
		driver.initDriver(context);
		// The Handler is bound to the main looper, so everything given to runOnMain runs on the
		// main thread, whatever the calling thread.
		handler = new Handler(context.getMainLooper());
	}

	void runOnMain(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public final void setDelegate(UMSSwipeBasicDelegate basicDelegate) {
		delegate = basicDelegate;
	}

	@Override
	public final void checkCard(String serial, String trackRand,
			String authRand) {
		
		// Only the first failing input is reported. The lengths must be exactly 12, 12 and 16
		// characters.
		if (serial == null || serial.length() != 12) {
			delegate.onError(UMSSwipeBasic.ErrorType.INVALID_INPUT, "流水号错误");
			return;
		}

		if (trackRand == null || trackRand.length() != 12) {
			delegate.onError(UMSSwipeBasic.ErrorType.INVALID_INPUT, "磁道随机数错误");
			return;
		}
		
		if (authRand == null || authRand.length() != 16) {
			delegate.onError(UMSSwipeBasic.ErrorType.INVALID_INPUT, "认证随机数错误");
			return;
		}
		
		state = 2; //进入认证并刷卡的流程
		serialNo = serial; //保存流水号
		trackRandom = trackRand; //保存磁道随机数
		authRandom = authRand; //保存认证随机数
		waitingForCard = false; //还不能刷卡
		
		// A background open reaches handleOpenResult from onPostExecute. An open device starts
		// authentication at once on the calling thread.
		if (!deviceReady) { //设备没有打开时
			new OpenDeviceTask().execute(new Void[0]); //开启设备
		} else { //设备已打开
			handleOpenResult(true); //开始认证设备
		}
	}

	@Override
	public final boolean isDevicePlugged() {
		return this.plugged;
	}

	@Override
	public final void stop() {
		// Both steps are guarded, so calling stop twice or before start has no further effect.
		if (this.headsetReceiver != null) {
			this.plugged = false;
			this.context.unregisterReceiver(this.headsetReceiver);
			this.headsetReceiver = null;
		}
		if (this.deviceReady) {
			this.driver.closeDevice();
			this.deviceReady = false;
			this.waitingForCard = false;
		}
	}

	@Override
	public final void start() {
		if (this.headsetReceiver == null) {
			this.headsetReceiver = new HeadsetReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.HEADSET_PLUG");
			filter.addAction("android.media.AUDIO_BECOMING_NOISY");
			filter.setPriority(Integer.MAX_VALUE);
			this.context.registerReceiver(this.headsetReceiver,
					filter);
		}
	}

	// 异步方式打开设备
	private final class OpenDeviceTask extends AsyncTask<Void, Void, Boolean> {
		private OpenDeviceTask() {
		}

		private Boolean openDevice() {
			boolean opened = false;
			try {
				// A driver exception counts as a failed open, which later reaches the delegate as
				// onNoDeviceDetected.
				opened = SwipeReader.this.driver.checkAndOpenDevice();
				return Boolean.valueOf(opened);
			} catch (Exception e) {
			}
			return Boolean.valueOf(opened);
		}

		@Override
		protected final Boolean doInBackground(Void[] params) {
			return openDevice();
		}

		@Override
		protected final void onPostExecute(Boolean result) {
			new StringBuilder("Open device result: ").append(result);
			SwipeReader.this.handleOpenResult(result.booleanValue());
		}
	}
	
	final class DriverCallback implements BoxDrvCallback{
		// 外部读卡器，供回调任务使用
		final SwipeReader reader = SwipeReader.this;
		private DriverCallback() {
		}
		@Override
		public void onError(final int code, final String message) {
			runOnMain(new Runnable(){
				@Override
				public void run() {
					delegate.onError(UMSSwipeBasic.ErrorType.DEVICE, message);
				}
			});
		}
		@Override
		public void onReceive(byte[] resp) {
            final String val = HexUtils.bytesToHex(resp);
            // check error code
            final byte errorCode = resp[2];
            if (errorCode != 0x00) {
            	// The casts are needed because byte is signed: 0x92 as an int is 146, which no
            	// byte equals, while (byte) 0x92 is -110.
            	if(waitingForCard && (errorCode == 0x65 || errorCode == (byte)0x92 || errorCode == (byte)0x93)){
            		runOnMain(new NotifyRetryCard(this));
            	}else{
            		int errCode = UMSSwipeBasic.ErrorType.COMMAND_FAILED;
            		String msg;
            		switch (errorCode) {
                    case (byte)0x93:
                        msg = "读取磁条卡刷卡失败";
                        break;
                    case (byte)0x92:
                    	msg = "读取磁条卡数据超时";
                    	break;
                    case 0x65:
                        msg = "读取磁条卡数据格式错误";
                        break;
                    case 0x61:
                        msg = "参数错误";
                        break;
                    case 0x62:
                        msg = "数据域长度错误";
                        break;
                    case 0x63:
                        msg = "LEN长度错误";
                        break;
                    case 0x64:
                        msg = "TYPE错误";
                        break;
                    case (byte)0x91:
                        msg = "读取设备信息失败";
                        break;
                    case (byte)0x97:
                        msg = "公钥灌装失败";
                        break;
                    case (byte)0x98:
                        msg = "生成密钥对失败";
                        break;
                    case (byte)0x94:
                        msg = "设备认证失败";
                        break;
                    case (byte)0x95:
                        msg = "外部认证失败";
                        break;
                    case (byte)0x96:
                        msg = "写条件不满足";
                        break;
                    case 0x00:
                        msg = "处理成功";
                        break;
                    default:
                        // errorCode prints as a signed decimal; for example, status 0x99 appears
                        // as -103.
                        msg = "未知错误("+errorCode+")";
                }
            		runOnMain(new NotifyError(SwipeReader.this, errCode, msg));
            	}
                return;
            }
            // Indices 3 to 4 hold the data length as hex, so 00 16 parses to 22. The data field
            // then starts at index 5.
            final int lenOfLen = 2;
            int offset = 3; // 长度字段从第3字节开始
            // get data length
            final int dataLen = Integer.parseInt(HexUtils.bytesToHex(
                    HexUtils.copyRange(resp, offset, offset + lenOfLen - 1)), 16);
            offset += lenOfLen; // len所占的2个字节
            // get data field
            final byte[] dataField = HexUtils.copyRange(resp, offset,
                    offset + dataLen - 1);
            if(val.startsWith("e104")){//认证返回
            	authData = HexUtils.hexOfSlice(dataField, 0, 15);
            	deviceId = HexUtils.hexOfRange(dataField, 16, 21);
            	// In the checkCard flow, waitingForCard is set before the swipe command is sent,
            	// so later timeouts and read errors are retried.
            	if(state == 2){
                    if(deviceReady){
                    	waitingForCard = true;
                        // NotifyRestartRead and NotifyRetryCard build this same command from
                        // trackRandom and the hex of serialNo's bytes.
                        String ins = "e1 02 00 13 02 " + trackRandom + HexUtils.bytesToHex(serialNo.getBytes());
                        driver.send(HexUtils.hexToBytes(ins));
                        runOnMain(new NotifyWaitingForCard(SwipeReader.this));
                    }
            	}else{
            		runOnMain(new NotifyAuthResult(this));
            	}
            }else if(val.startsWith("e102")){//刷卡返回
            	// Cleared first, so later failures are reported as errors instead of being
            	// retried.
            	waitingForCard = false;
            	String maskedPAN =  HexUtils.hexOfRange(dataField, 0, 2) + "******" + HexUtils.hexOfRange(dataField, 3, 4);
            	String encTrack2RSA = HexUtils.hexOfSlice(dataField, 5, 132);
            	// Hashtable rejects null values, so an authentication reply must already have set
            	// deviceId and authData, or put throws NullPointerException.
            	Hashtable<String, String> result = new Hashtable<String, String>();
            	result.put("encTrack2RSA", encTrack2RSA);
            	result.put("deviceId", deviceId);
            	result.put("maskedPAN", maskedPAN);
            	result.put("authData", authData);
            	runOnMain(new NotifyCheckCardResult(this, result));
            }else{
            	runOnMain(new NotifyError(SwipeReader.this, UMSSwipeBasic.ErrorType.UNKNOWN_COMMAND, "无此指令"));
            }
		}
		@Override
		public void onTimeout() {
			// A timeout while waiting for a card restarts the read; any other timeout is reported
			// as an error.
			if(waitingForCard){
				runOnMain(new NotifyRestartRead(this));
			}else{
				runOnMain(new NotifyError(SwipeReader.this, UMSSwipeBasic.ErrorType.TIMEOUT, "超时"));
			}
		}
		@Override
		public void onWarning(final int code, final String message) {
			runOnMain(new Runnable(){
				@Override
				public void run() {
					delegate.onError(UMSSwipeBasic.ErrorType.DEVICE, message);
				}
			});
		}
	}

	final class HeadsetReceiver extends BroadcastReceiver {
		// 外部读卡器，供回调任务使用
		final SwipeReader reader = SwipeReader.this;
		private HeadsetReceiver() {
		}

		/**
		 * Acts only on a change from plugged to unplugged, so repeated broadcasts notify the
		 * delegate once. An open device is closed first.
		 */
		private void handleUnplugged(){
            if(plugged){
            	plugged = false;
            	if(deviceReady){
            		driver.closeDevice();
            		deviceReady = false;
            	}
            	runOnMain(new NotifyUnplugged(HeadsetReceiver.this));
            }
		}
		
		@Override
		public final void onReceive(Context context, Intent intent) {
			// The int extra state is 0 for unplugged and any other value for plugged. Broadcasts
			// without the extra are ignored.
			if (intent.getAction().equalsIgnoreCase("android.intent.action.HEADSET_PLUG")) {
				if(intent.hasExtra("state")){
					final int isDeviceOn = intent.getIntExtra("state", 0);
					if(isDeviceOn == 0){
						handleUnplugged();
					}else{
						if(!plugged){
							plugged = true;
							runOnMain(new NotifyPlugged(HeadsetReceiver.this));
						}
					}
				}
			} else if (intent.getAction().equalsIgnoreCase("android.media.AUDIO_BECOMING_NOISY")) {
				handleUnplugged();
			}
		}
	}

	/**
	 * Records the open outcome in deviceReady before branching, so NotifyCheckDevice reports this
	 * outcome.
	 */
	private void handleOpenResult(boolean result){
		this.deviceReady = result;
		String ins;
		switch (state) {
		case 1:
		case 2://开始认证
			if(result){
				driver.register(callback);
				// send INS to read the device info
				if(deviceReady){
					ins = "e1 04 00 09 01 " + authRandom;
					driver.send(HexUtils.hexToBytes(ins));
				}
			}else{
				// Called directly, not through runOnMain; after a background open this already
				// runs on the main thread.
				SwipeReader.this.delegate.onNoDeviceDetected();
			}
			
			break;
		case 3://检查设备
			runOnMain(new NotifyCheckDevice(this));
			break;
		}
	}
}
