/*
 * Drives an audio card reader and returns the swiped card's details to the caller. On resume the
 * activity registers itself as the delegate of the application's current driver, which uses one
 * API when the driver id is 4 and another otherwise, and shows a plug prompt if no device is found
 * after 200 ms. When the reader is plugged in, a server timestamp is fetched and stored in
 * authRandomNum; only then does sentCheckCard ask the reader for a swipe. A good swipe ends in
 * sendDataBack, or first goes through a server lookup of the full card number. onPause swaps in a
 * no-op delegate so the reader stops calling this activity.
 */
package com.welbera.chinaums.querybalance.ui;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.audio.umsswipe.driver.NoOpICC;
import com.chinaums.audio.umsswipe.driver.NoOpICCDelegate;
import com.chinaums.audio.umsswipe.api.UMSSwipeBasicDelegate;
import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.chinaums.umsswipe.api.UMSSwipeICCDelegate;
import com.chinaums.umsswipe.drivers.DummyDriver;
import com.chinaums.umsswipe.drivers.UMSSwipeDelegateAdaptor;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.ilife.response.ResponseGetTimeStamp;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.request.RequestGetCardInfo;
import com.welbera.chinaums.user.request.RequestNewGetCardDetailInfo;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class SwipeCardActivity extends BasicActivity implements UMSSwipeBasicDelegate, UMSSwipeICCDelegate {

	/**
	 * Starts true, so reader errors that arrive before onResume finishes are ignored. onError only
	 * toasts and leaves while this is false, and onPause sets it back to true.
	 */
	private boolean isPaused = true;

	/**
	 * Keys for the extras that sendDataBack puts into the result bundle.
	 */
	public static final String FIRST_SIX_NUM = "firstSixNo";
	public static final String LAST_FOUR_NUM = "lastFourNo";
	public static final String TRACK_ENCRYPTION = "trackEncryption";
	public static final String AUTH_DATA = "authData";
	public static final String TRACK_KSN = "trackksn";
	public static final String BOX_SID = "boxSid";
	public static final String FULL_CARD_NUM = "fullCardNum";
	/**
	 * Read once in onCreate from the "needFullCardNum" extra. When it is true and the reader
	 * returns a PAN containing '*', the full number is fetched from the server before returning.
	 */
	private boolean isNeedFullCardNum = false;// 有些交易需要用到完整的卡号
	/**
	 * Set from the reader's decode data on each good swipe. trackKsn is refreshed only on MCR
	 * results, so an MCR_RSA result passes on whatever an earlier MCR swipe left there, or null.
	 */
	private String trackEncryption;
	private String trackKsn;
	public static final String AUTH_RANDOM_NUM = "authRandomNum";

	/**
	 * Passed to setResult in place of RESULT_OK, so a caller has to compare the result code
	 * against 110.
	 */
	public static final int RESULT_CODE = 110;
	public static final String UDID = "UDID";
	AnimationDrawable animDrawable;
	ImageView animatedImageView1;

	/**
	 * Stays null until the timestamp request succeeds. sentCheckCard takes its first 12 and first
	 * 14 characters, so it must be set and hold at least 14 characters before that call.
	 */
	String authRandomNum;// 由服务器返回的时间戳转换而来
	private String firstSixNum;
	private String lastFourNum;

	TextView tvSwipeCardTitle;
	private ImageView btn_back;
	TextView cftTipTextOne;
	TextView cftTipTextTwo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.swipecard);
		tvSwipeCardTitle = (TextView) findViewById(R.id.tvSwipeCardTitle);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		cftTipTextOne = (TextView) findViewById(R.id.cft_tip_text_one);
		cftTipTextTwo = (TextView) findViewById(R.id.cft_tip_text_two);
		cftTipTextOne.setText(R.string.plugbox_tip_one);
		cftTipTextTwo.setText(R.string.plugbox_tip_two);

		animatedImageView1 = (ImageView) findViewById(R.id.animatedImageView1);
		// animDrawable is still null here, so this only sets the title text.
		stopAnim();
		isNeedFullCardNum = getIntent().getBooleanExtra("needFullCardNum", false);
	}

	/**
	 * cardNum needs at least six characters or substring throws. For "123456******7890",
	 * firstSixNum is "123456" and lastFourNum is "7890". The caller's "data" bundle is reused when
	 * present, so its entries go back along with the new keys, and the activity then finishes.
	 */
	final void sendDataBack(String cardNum, String trackdata, String authData, boolean isMCR, String trackKsn, String deviceId) {
		firstSixNum = cardNum.substring(0, 6);
		lastFourNum = cardNum.substring(cardNum.length() - 4, cardNum.length());

		Intent intent = new Intent();
		Bundle bundle = this.getIntent().getBundleExtra("data");
		if (bundle == null) {
			bundle = new Bundle();
		}
		if (isNeedFullCardNum) {// 需要传递完整的卡号
			bundle.putString(FULL_CARD_NUM, cardNum);
		}
		bundle.putString(FIRST_SIX_NUM, firstSixNum);// 卡号
		bundle.putString(LAST_FOUR_NUM, lastFourNum);
		bundle.putString(TRACK_ENCRYPTION, trackdata);
		// Common.mDeviceId is set from the reader's decode data by the swipe handlers just before
		// they call this method.
		bundle.putString(UDID, Common.mDeviceId);
		bundle.putString(AUTH_DATA, authData);
		bundle.putString(AUTH_RANDOM_NUM, authRandomNum);

		if (isMCR) {// 如果是三代设备，需要传输  trackKsn
			bundle.putString(TRACK_KSN, trackKsn);
			bundle.putString(BOX_SID, Common.mDeviceId);// 这个是三代的参数

		}

		intent.putExtras(bundle);
		this.setResult(RESULT_CODE, intent);
		finish();

	}

	/**
	 * Asks the server for the full card number behind a masked PAN. isMCR picks the request type.
	 * A non-empty account in the reply is passed to sendDataBack in place of the masked PAN. An
	 * empty account or an error shows a toast and asks the reader for another swipe. A parse
	 * exception is only printed, which leaves the screen waiting.
	 */
	private void sendToGetCardDetail(boolean isMCR, final String cardNum, final String track2DataKsn, final String authData, final boolean isMCRReal, final String trackKsn, final String boxId) {
		final IUpdateData updateCardDetail = new IUpdateData() {
			
			@Override
			public void updateUi(Object response) {
				String data = parseEncryptedJson(response);
				try {
					JSONObject json = new JSONObject(data);
					String cardNo = null;
					// The lower-case key is tried first, then the capitalised one; if neither is
					// present the result is treated as empty.
					if (json.has("account")) {
						cardNo = json.getString("account");
					} else if (json.has("Account")) {
						cardNo = json.getString("Account");
					} else {
						cardNo = "";
					}
					if (!TextUtils.isEmpty(cardNo)) {
						sendDataBack(cardNo, track2DataKsn, authData, isMCRReal, trackKsn, boxId);
					}
					else {
						displayToast("刷卡失败，请重试");
						sentCheckCard();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void handleErrorData(String errorMsg) {
				displayToast("刷卡失败，请重试");
				sentCheckCard();
			}
		};
		ICallBack callBack = new ICallBack() {
			
			@Override
			public void handleData(byte[] response) {
				handleResponse(response, updateCardDetail);
			}
		};
		// MCR requests pass track2DataKsn, trackKsn and boxId through unchanged.
		if (isMCR) {
			RequestNewGetCardDetailInfo newGetCardDetailInfo = new RequestNewGetCardDetailInfo();
			newGetCardDetailInfo.TransCode = newGetCardDetailInfo.getMsgType();
			newGetCardDetailInfo.track2DataKsn = track2DataKsn;
			newGetCardDetailInfo.trackKsn = trackKsn;
			newGetCardDetailInfo.boxId = boxId;
			CommonInfoTask getCardDetailTask = new CommonInfoTask(SwipeCardActivity.this, true, callBack);
			getCardDetailTask.execute(newGetCardDetailInfo);
		} else {
			RequestGetCardInfo requestCardDetailInfo = new RequestGetCardInfo();
			requestCardDetailInfo.TransCode = requestCardDetailInfo.getMsgType();
			String encodeTrack2 = null;
			// track2 is filled only when trackKsn is empty. The hex track data becomes bytes and
			// goes through CryptoFacade.encodeString; if that throws, track2 stays null. When a
			// trackKsn is present, track2 is sent as an empty string.
			if (Common.isNullOrEmpty(trackKsn)) {
				if (!TextUtils.isEmpty(track2DataKsn)) {
					try {
						encodeTrack2 = CryptoFacade.encodeString(HexCodec.hexToBytes(track2DataKsn));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				requestCardDetailInfo.track2 = encodeTrack2;
			}
			else {
				requestCardDetailInfo.track2 = "";
			}
			requestCardDetailInfo.track2DataKsn = track2DataKsn;
			requestCardDetailInfo.trackKsn = trackKsn;
			requestCardDetailInfo.boxId = boxId;
			CommonInfoTask getCardDetailTask = new CommonInfoTask(SwipeCardActivity.this, true, callBack);
			getCardDetailTask.execute(requestCardDetailInfo);
		}
	}

	/**
	 * Builds and sends the reader's check-card command. The card number defaults to 12 random
	 * digits and the amount to 0. If the caller supplied a "data" bundle, its String array must
	 * have an element at index 1; that element is JSON carrying orderId and amount. An amount of
	 * "100" is sent as 100.
	 */
	final void sentCheckCard() {
		Bundle bundle = getIntent().getBundleExtra("data");
		String cardNo = Common.getRandomNumber(12);
		int amount = 0;
		if (bundle != null) {
			String[] orderTransIdStr = bundle.getStringArray("data");
			String transId = orderTransIdStr[1];
			if (transId != null) {
				try {
					JSONObject jsonObject = new JSONObject(orderTransIdStr[1]);
					String odName = JsonHelper.getHtmlText(jsonObject, "orderId");
					// cardNo is the last 12 chars of orderId; for an 18-char orderId that is chars
					// 6 to 17. A shorter orderId keeps the random digits.
					if (odName.length() >= 12) {
						cardNo = odName.substring(odName.length() - 12, odName.length());
					}
					String amountStr = JsonHelper.getHtmlText(new JSONObject(orderTransIdStr[1]), "amount");
					if (!TextUtils.isEmpty(amountStr)) {
						amount = Integer.parseInt(amountStr);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// 先查询四代新大陆，其他的走老的分支
		if (MyApplication.getInstance(this).getSwipeDriverId() == 4) {
			// For a 14-character authRandomNum d1..d14, this passes d1..d12, the whole value and
			// d1..d14, with the user name prefixed by "02" as the last argument.
			MyApplication.getInstance(this).getSwipeDriverNewLand2().checkCard(cardNo, authRandomNum.substring(0, 12), authRandomNum, UMSSwipeBasic.PbocOption.MSC_PAY, UMSSwipeBasic.TransactionType.GOODS, amount, authRandomNum.substring(0, 14), "02" + UserInfo.USER_NAME);
		}else {
			// 与新大陆分支一致：时间戳不足14位时在此抛出异常
			authRandomNum.substring(0, 14);
			MyApplication.getInstance(this).getSwipeDriver().checkCard(cardNo, authRandomNum.substring(0, 12), authRandomNum);
		}
	}

	/**
	 * Posted to the UI thread because the delayed device check in onResume calls it from a
	 * background thread.
	 */
	final void startPlugAnim() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				tvSwipeCardTitle.setText("请插入刷卡器");
				animatedImageView1.setImageResource(R.drawable.box_plug_anim);
				// The drawable set above is an AnimationDrawable.
				animDrawable = (AnimationDrawable) animatedImageView1.getDrawable();
				// Start the animation.
				animDrawable.start();
			}
		});
	}

	private void startSwipeAnim() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				tvSwipeCardTitle.setText("请按图示刷卡");
				animatedImageView1.setImageResource(R.drawable.box_swipe_anim);
				// The drawable set above is an AnimationDrawable.
				animDrawable = (AnimationDrawable) animatedImageView1.getDrawable();
				// Start the animation.
				animDrawable.start();
			}
		});
	}

	/**
	 * Resets the title and stops any running animation. When none has started, nothing else
	 * changes.
	 */
	private void stopAnim() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				tvSwipeCardTitle.setText("请插入刷卡器");
				if (animDrawable != null) {
					animDrawable.stop();
				}
			}
		});
	}

	/**
	 * Posted to the UI thread so that reader callbacks and the background threads started in
	 * onResume can call it.
	 */
	protected void displayToast(final CharSequence text) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(SwipeCardActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Battery, connect, disconnect and most other reader events need no action on this screen and
	 * are left empty.
	 */
	@Override
	public void onBatteryLow(UMSSwipeBasic.BatteryStatus batteryStatus) {

	}

	public void onBatteryLow$812f50f(int batteryStatus) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopAnim();
	}

	@Override
	public void onDeviceConnected() {
	}

	@Override
	public void onDeviceDisconnected() {
	}

	/**
	 * 向服务端请求时间戳
	 */
	public void getTimeStamp() {
		// The reply comes back through iCallBackGetTimeStamp, which hands the bytes and
		// iUpdateDataGetTimeStamp to handleResponse.
		TimestampRequest request = new TimestampRequest();
		CommonInfoTask commonInfoOperation = new CommonInfoTask(this, false, false, iCallBackGetTimeStamp);
		commonInfoOperation.execute(request);
	}

	/**
	 * request the service to get timeStamp
	 * 
	 */
	ICallBack iCallBackGetTimeStamp = new ICallBack() {

		@Override
		public void handleData(byte[] data) {
			handleResponse(data, iUpdateDataGetTimeStamp);
		}
	};

	/**
	 * Reads a length-prefixed byte block from the buffer, decodes it as UTF-8, parses the
	 * timestamp and converts it with Common.gettimeStampToDate. authRandomNum is assigned before
	 * sentCheckCard runs because that call slices it. On error the message is shown and the screen
	 * is left.
	 */
	IUpdateData iUpdateDataGetTimeStamp = new IUpdateData() {
		@Override
		public void updateUi(Object inResult) {
			ByteBuffer byteBuffer = (ByteBuffer) inResult;
			byte[] bufferData = ByteUtils.readLengthPrefixed(byteBuffer);
			String utf8str = null;
			try {
				// UTF-8 is supported on every Java platform, so the catch is not reached in
				// practice.
				utf8str = new String(bufferData, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			ResponseGetTimeStamp timestamp = UserResponseParser.parseTimeStamp(utf8str);
			String ts = timestamp.timestamp;
			String timeStamp = Common.gettimeStampToDate(ts);
			authRandomNum = timeStamp;
			// 获取timestamp成功后，再连接刷卡器
			cftTipTextOne.setText(R.string.swipecard_tip_one);
			cftTipTextTwo.setText(R.string.swipecard_tip_two);
			sentCheckCard();
		}

		@Override
		public void handleErrorData(String errorMsg) {
			showToast(errorMsg);
			onBackPressed();
		}

	};

	@Override
	public void onDevicePlugged() {
		// Shows a loading dialog that is dismissed by onWaitingForCard, onNoDeviceDetected or
		// onPause.
		stopAnim();
		de.akquinet.android.androlog.Log.i("onDevicePlugged", "*********************************");
		Common.showLoading(this, "正在识别设备...");
		getTimeStamp();
	}

	@Override
	public void onDeviceUnplugged() {
		de.akquinet.android.androlog.Log.i("onDeviceUnplugged", "*********************************");
		stopAnim();
		displayToast("设备已拔出！");
		onBackPressed();
	}

	@Override
	public void onDisplayText(String message) {
		displayToast(message);
	}

	/**
	 * There are two onError overloads, one for each delegate interface, and both behave the same
	 * way.
	 */
	@Override
	public void onError(UMSSwipeBasic.ErrorCode errorCode, String message) {
		if (!isPaused) {
			displayToast(message);
			onBackPressed();
		}
	}

	@Override
	public void onError(int errorCode, String message) {
		if (!isPaused) {
			displayToast(message);
			onBackPressed();
		}
	}

	@Override
	public void onNoDeviceDetected() {
		// SelectDriverActivity is opened on top of this one; this activity is not finished.
		stopAnim();
		Common.cancelLoading();
		displayToast("打开设备失败！");
		startActivity(new Intent(this, SelectDriverActivity.class));
	}

	@Override
	public void onPowerDown() {
	}

	@Override
	public void onRequestOnlineProcess(Hashtable<String, String> data) {

	}

	@Override
	public void onRequestSelectApplication(ArrayList<String> appList) {

	}

	@Override
	protected void onPause() {
		// Dismisses loading, stops the driver and replaces this delegate with a no-op one.
		// isPaused is set before super.onPause, so error callbacks from this point on are ignored.
		Common.cancelLoading();
		// 先暂停,新大陆
		if (MyApplication.getInstance(this).getSwipeDriverId() == 4) {
			MyApplication.getInstance(this).getSwipeDriverNewLand2().stopAudio();
			MyApplication.getInstance(this).getSwipeDriverNewLand2().setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
		}else {
			MyApplication.getInstance(this).getSwipeDriver().stop();
			MyApplication.getInstance(this).getSwipeDriver().setDelegate(new NoOpICCDelegate());
		}
		isPaused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The driver is chosen again on every resume, because the application-wide driver may
		// change while SelectDriverActivity is shown.
		super.onResume();
		final UMSSwipeICC swipeDriverNewLand2;
		if (MyApplication.getInstance(this).getSwipeDriverId() == 4) {
			swipeDriverNewLand2 = MyApplication.getInstance(this).getSwipeDriverNewLand2();
			// A DummyDriver means no real driver is chosen, so the user is sent to pick one and
			// audio is not started.
			if (swipeDriverNewLand2 instanceof DummyDriver) {
				startActivity(new Intent(this, SelectDriverActivity.class));
			} else {
				swipeDriverNewLand2.setUMSSwipeDelegate(this);
				swipeDriverNewLand2.startAudio();
			}

			// The presence check waits 200 ms on a background thread so the driver has time to
			// detect the device. If the device is still absent, a toast and the plug animation are
			// shown.
			new Thread() {
				public void run() {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (swipeDriverNewLand2 == null || !swipeDriverNewLand2.isDevicePresent()) {
						displayToast("请插入刷卡器");
						startPlugAnim();
					}
				};
			}.start();
			isPaused = false;
		}else {
			// Other driver ids use the older API, which uses setDelegate/start and isDevicePlugged
			// in place of setUMSSwipeDelegate/startAudio and isDevicePresent.
			final com.chinaums.audio.umsswipe.api.UMSSwipeBasic swipeDriver = MyApplication.getInstance(this).getSwipeDriver();
			if (swipeDriver instanceof NoOpICC) {
				startActivity(new Intent(this, SelectDriverActivity.class));
			}
			swipeDriver.setDelegate(this);
			swipeDriver.start();
			
			new Thread() {
				public void run() {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (swipeDriver == null || !swipeDriver.isDevicePlugged()) {
						displayToast("请插入刷卡器");
						startPlugAnim();
					}
				};
			}.start();
			isPaused = false;
		}
	}

	@Override
	public void onReturnApduResult(boolean isSuccess, String apdu, int apduLength) {

	}

	@Override
	public void onReturnAuthenticateDeviceResult(String authResult, String authMessage) {

	}

	/**
	 * Handles the enum-based callback. An MCR result is returned or looked up; a bad swipe or a
	 * failed magnetic head shows a toast and asks for another swipe; any other result leaves the
	 * screen.
	 */
	@Override
	public void onReturnCheckCardResult(final UMSSwipeBasic.CheckCardResult checkCardResult, final Hashtable<String, String> decodeData) {
		stopAnim();
		if (checkCardResult == UMSSwipeBasic.CheckCardResult.MCR) {

			String maskedPAN = decodeData.get("maskedPAN");
			de.akquinet.android.androlog.Log.i("onSwiped: ", "NewLand2卡号：" + maskedPAN);

			trackEncryption = decodeData.get("encTrack2Ex");
			trackKsn = decodeData.get("trackKsn");
			Common.mDeviceId = decodeData.get("deviceId");
			String authData = decodeData.get("authData");
			// A PAN such as "123456******7890" is masked. When the full number is needed, it is
			// fetched from the server first; otherwise the PAN is returned as it came from the
			// reader.
			if (!TextUtils.isEmpty(maskedPAN) && maskedPAN.contains("*") && isNeedFullCardNum) {
				sendToGetCardDetail(true, maskedPAN, trackEncryption, authData, true, trackKsn, Common.mDeviceId);
			} else {
				sendDataBack(maskedPAN, trackEncryption, authData, true, trackKsn, Common.mDeviceId);
			}
		} else if (checkCardResult == UMSSwipeBasic.CheckCardResult.BAD_SWIPE || checkCardResult == UMSSwipeBasic.CheckCardResult.MAG_HEAD_FAIL) {
			displayToast("刷卡失败，请重试");
			sentCheckCard();
		} else {
			onBackPressed();
		}
	}

	/**
	 * Handles the int-based callback. MCR_RSA reads the encTrack2RSA field and takes the non-MCR
	 * request path without refreshing trackKsn. MCR behaves like the enum version above.
	 */
	@Override
	public void onReturnCheckCardResult(int checkCardResult, final Hashtable<String, String> decodeData) {
		stopAnim();
		if (checkCardResult == com.chinaums.audio.umsswipe.api.UMSSwipeBasic.CheckCardResult.MCR_RSA) {

			String maskedPAN = decodeData.get("maskedPAN");
			de.akquinet.android.androlog.Log.i("onSwiped: ", "OLD_DEVICE："+ maskedPAN);

			trackEncryption = decodeData.get("encTrack2RSA");
			Common.mDeviceId = decodeData.get("deviceId");
			String authData = decodeData.get("authData");
			if (!TextUtils.isEmpty(maskedPAN) && maskedPAN.contains("*") && isNeedFullCardNum) {
				sendToGetCardDetail(false, maskedPAN, trackEncryption, authData, false, trackKsn, Common.mDeviceId);
			} else {
				sendDataBack(maskedPAN, trackEncryption, authData, false, trackKsn, Common.mDeviceId);
			}

		} else if (checkCardResult == com.chinaums.audio.umsswipe.api.UMSSwipeBasic.CheckCardResult.MCR) {
			
			String maskedPAN = decodeData.get("maskedPAN");
			de.akquinet.android.androlog.Log.i("onSwiped: ", "卡号2MCR：" + maskedPAN);

			trackEncryption = decodeData.get("encTrack2Ex");
			trackKsn = decodeData.get("trackKsn");
			Common.mDeviceId = decodeData.get("deviceId");
			String authData = decodeData.get("authData");
			if (!TextUtils.isEmpty(maskedPAN) && maskedPAN.contains("*") && isNeedFullCardNum) {
				sendToGetCardDetail(true, maskedPAN, trackEncryption, authData, true, trackKsn, Common.mDeviceId);
			} else {
				sendDataBack(maskedPAN, trackEncryption, authData, true, trackKsn, Common.mDeviceId);
			}
		} else if (checkCardResult == com.chinaums.audio.umsswipe.api.UMSSwipeBasic.CheckCardResult.BAD_SWIPE || checkCardResult == com.chinaums.audio.umsswipe.api.UMSSwipeBasic.CheckCardResult.MAG_HEAD_FAIL) {
			displayToast("刷卡失败，请重试");
			sentCheckCard();
		} else {
			onBackPressed();
		}
	}

	@Override
	public void onReturnCheckDeviceResult(boolean isPresent) {

	}

	@Override
	public void onReturnDeviceInfo(Hashtable<String, String> deviceInfo) {

	}

	@Override
	public void onReturnGetOfflineTransactionInfoResult(Hashtable<String, String> transactionInfo) {

	}

	@Override
	public void onReturnGetOfflineTransactionsResult(int count, ArrayList<Hashtable<String, String>> transactions) {

	}

	@Override
	public void onReturnKsn(Hashtable<String, String> ksn) {

	}

	@Override
	public void onReturnOfflineInquiry(Hashtable<String, Object> inquiry) {

	}

	@Override
	public void onReturnPAN(String pan) {

	}

	@Override
	public void onReturnPINResult(UMSSwipeBasic.PINResult pinResult, String pinBlock, String sPinBlockKsn) {

	}

	public void onReturnPINResult$1a042a72(int result, String pinBlock, String sPinBlockKsn) {
	}

	@Override
	public void onReturnPowerOffIccResult(boolean isSuccess) {

	}

	@Override
	public void onReturnPowerOnIccResult(boolean isSuccess, String ksn, String atr, int atrLength) {

	}

	@Override
	public void onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult printInfoResult) {

	}

	@Override
	public void onReturnTransactionResult(UMSSwipeBasic.TransactionResult transactionResult, Hashtable<String, String> data) {

	}

	@Override
	public void onReturnUpdateAIDResult(boolean isSuccess) {

	}

	@Override
	public void onReturnUpdateRIDResult(boolean isSuccess) {

	}

	@Override
	public void onReturnUpgradeFirmwareProgress(UMSSwipeBasic.UpgradeFirmwareInfo upgradeFirmwareInfo, String progress) {

	}

	@Override
	public void onStartPboc() {

	}

	@Override
	public void onWaitingForCard() {
		// The reader is ready for a card, so the loading dialog from onDevicePlugged is closed and
		// the swipe animation replaces the plug prompt.
		Common.cancelLoading();
		startSwipeAnim();
	}

}
