/*
 * Runs one card transaction on a Bluetooth card reader driven through the UMSSwipeICC driver, and
 * hands the outcome back to the calling screen. onCreate reads the intent, builds the
 * TransactionInfo `ti`, picks a PBOC option from its transaction type, animates the card prompts
 * and connects the reader. The reader then reports back through the delegate callbacks. The
 * check-card, PIN and online-process callbacks store encrypted track, PIN and IC data in shared
 * fields. boxPay, querybalance, requestThirdBizPayReal and getCardDetailOnTrackInfo read those
 * fields to build server requests. onReturnTransactionResult uploads IC confirmation or reversal
 * data, and every exit path ends in setResult followed by finish.
 */
package com.chinaums.mpos;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasic.BatteryStatus;
import com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PINResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PrintInfoResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.UpgradeFirmwareInfo;
import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.chinaums.umsswipe.api.UMSSwipeICCDelegate;
import com.chinaums.umsswipe.drivers.UMSSwipeDelegateAdaptor;
import com.chinaums.thirdbiz.quickpay.request.RealPayRequest;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.ilife.request.RequestTimestamp;
import com.welbera.chinaums.user.request.CardTrackInfoRequest;
import com.welbera.chinaums.user.request.IcCardNotificationRequest;
import cn.welbera.dynamicengine.CardDataRequest;
import cn.welbera.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;
import com.lanberix.chinaums.R;

/**
 * 易POS刷卡
 */
public class BoxSwipeActivity extends BasicActivity implements View.OnClickListener, UMSSwipeICCDelegate {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipetemp);
		// 设置屏幕高亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The caller selects the mode through these extras. When isPayCenter is true the "data"
		// bundle must be present, because it is read without a null check.
		isBuyEPOS = getIntent().getBooleanExtra("IS_EPOS_BUY", false);
		isPayCenter = getIntent().getBooleanExtra("isPayCenter", false);
		bundle = getIntent().getBundleExtra("data");
		if (isPayCenter) {
			mIsThirdPay = bundle.getBoolean("isThirdPay", false);
			mThirdOrderID = getIntent().getStringExtra("orderId");
			// Both merchant fields fall back to an empty string when the bundle lacks the key, so
			// the pay-center request never sees null from them.
			mMerchantId = bundle.containsKey("merchantId") ? bundle.getString("merchantId")
					: "";
			mMerOrderId = bundle.containsKey("merOrderId") ? bundle.getString("merOrderId")
					: "";
		}
		// payChoice is a static field, so this assignment replaces the value for every instance;
		// initData checks it for "9".
		payChoice = getIntent().getStringExtra("choosePayType");
		isQueryCardDetail = getIntent().getBooleanExtra("isQueryCardDetail", false);
		// 是否需要全卡号
		isNeedFullCardNum = getIntent().getBooleanExtra("needFullCardNum",
				false);
		// The order matters. initView must come first because initData and initPbocOption change
		// the visibility of the cached views. initPbocOption reads `ti`, so it must follow
		// initData. playAnimation checks the panel visibilities that initPbocOption sets.
		// connectDevice runs last because its callbacks start the card flow.
		initView();
		// 从上个页面接收数据
		initData();
		initPbocOption();
		playAnimation();
		connectDevice();
	}

	/**
	 * Caches every view used later; nothing else looks these views up again, so this must run
	 * before any visibility change.
	 */
	private void initView() {
		head_title = (TextView) findViewById(R.id.uptl_txt_title);
		head_title.setText("易POS支付");

		uptl_return = (ImageView) findViewById(R.id.uptl_ivw_left);
		uptl_return.setVisibility(View.VISIBLE);
		uptl_return.setOnClickListener(this);

		mIvSwipe = (ImageView) findViewById(R.id.iv_mcr_swipe);
		mIvQpassSwipe = (ImageView) findViewById(R.id.iv_qpass_swipe);
		mAllCardTypeLL = (LinearLayout) findViewById(R.id.ll_alltypecard);
		mQPassCardTypeRL = (RelativeLayout) findViewById(R.id.rl_qpasscard_type);
		mIvInsertSwipe = (ImageView) findViewById(R.id.iv_icc_swipe);
		mICCardTypeRL = (RelativeLayout) findViewById(R.id.rl_iccard_type);
		mTvStatus = (TextView) findViewById(R.id.tv_status);

		// 磁条卡刷卡
		mcr_card = (LinearLayout) findViewById(R.id.mcr_card);
		mcr_card_content = (LinearLayout) findViewById(R.id.mcr_card_content);

		// IC卡刷卡
		ic_swipe = (LinearLayout) findViewById(R.id.ic_swipe);
		ic_swipe_content = (LinearLayout) findViewById(R.id.ic_swipe_content);

		// 非接触式支付
		ic_swipe_contactless = (LinearLayout) findViewById(R.id.ic_swipe_contactless);
		ic_swipe_contactless_content = (LinearLayout) findViewById(R.id.ic_swipe_contactless_content);
		// 盒子
		box_top = (TextView) findViewById(R.id.box_top);
		MCR_prompt = (TextView) findViewById(R.id.MCR_prompt);

		box_bottom = (TextView) findViewById(R.id.box_bottom);
	}
	/**
	 *   检查蓝牙是否已开启
	 */
	private Boolean checkBluetoothState() {
		BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
		if (bta == null) {
			return false;
		} else if (!bta.isEnabled()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Shows the "connect first" dialog when Bluetooth is off or the driver config has a negative
	 * driverType, and leaves mDriver null in that case. Otherwise it shows a loading dialog that
	 * onDeviceConnected or onDeviceDisconnected cancels.
	 */
	final void connectDevice() {
		if (!checkBluetoothState()) {
			deviceConnectedFail();
		} else {
			DeviceConfig mDeviceConfig = DriverProvider.getDriver();
			if (mDeviceConfig.driverType < 0) {
				mDriver = null;
				deviceConnectedFail();
				return;
			} else {
				mDriver = mDeviceConfig.icc;
			}
			// The delegate has to be registered before startBluetooth, so that connect and
			// no-device events reach this activity.
			mDriver.setUMSSwipeDelegate(this);
			Common.showLoading(this, "易POS连接中");
			mDriver.startBluetooth(mDeviceConfig.deviceName, mDeviceConfig.deviceAddress);
			setSwipeStatus("易POS连接中");
		}
	}

	/**
	 * Two-button dialog; the "设置" and "取消" buttons are bound to handler objects that hold this
	 * activity.
	 */
	private void deviceConnectedFail() {
		Common.showHintDialog(this, "提示", "请先连接易POS", "设置",
				"取消", Gravity.CENTER,
				new DeviceManagerRedirectHandler(this),
				new CancelTransactionHandler(this));
	}

	/**
	 * Same dialog with the text taken from a string resource and a second pair of handlers; the
	 * disconnect and no-device callbacks use it.
	 */
	private void deviceConnectedFail(int resId) {
		Common.showHintDialog(this, "提示",
				getResources().getString(resId), "设置",
				"取消", Gravity.CENTER,
				new DeviceManagerRedirectAltHandler(this),
				new CancelTransactionAltHandler(this));
	}

	/**
	 * 查单/用户取消返回 <说明>
	 */
	final void finishWithCancel() {
		if(isQueryCardDetail){
			finish();
		}else{
			Intent intent = new Intent();
			intent.putExtra("TransactionInfo", ti);
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	}

	/**
	 * 取消并弹出相应信息 <说明>
	 *
	 * @param detail
	 */
	private void finishWithCancel(int detail) {
		if(isQueryCardDetail){
			finish();
		}else{
			Intent intent = new Intent();
			ti.errorMessage = getResources().getString(detail);
			intent.putExtra("TransactionInfo", ti);
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	}

	/**
	 * 取消交易
	 *
	 * @param message 取消原因
	 */
	private void finishWithCancel(String message) {
		if(isQueryCardDetail){
			finish();
		}else{
			Intent intent = new Intent();
			if (message != null) {
				ti.errorMessage = message;
			} else {
				ti.errorMessage = "";
			}
			intent.putExtra("TransactionInfo", ti);
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	}


	/**
	 * finishWithError <说明>
	 *
	 * @param detail
	 */
	private void finishWithError(int detail) {
		if(isQueryCardDetail){
			finish();
		}else{
			Intent intent = new Intent();
			ti.errorMessage = getResources().getString(detail);
			intent.putExtra("TransactionInfo", ti);
			setResult(RESULT_FAIL, intent);
			finish();
		}
	}


	/**
	 * finishWithError
	 *
	 * @param message
	 */
	private void finishWithError(String message) {
		if(isQueryCardDetail){
			finish();
		}else{
			Intent intent = new Intent();
			ti.errorMessage = message;
			intent.putExtra("TransactionInfo", ti);
			setResult(RESULT_FAIL, intent);
			finish();
		}
	}

	/**
	 * <结束有结果>
	 */
	private void finishWithSuccess() {
		Intent intent = new Intent();
		intent.putExtra("TransactionInfo", ti);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * finishWithSuccess <说明>
	 *
	 * @param model
	 */
	private void finishWithSuccess(int model) {
		Intent intent = new Intent();
		intent.putExtra("TransactionInfo", ti);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 交易结束，返回指定的结果
	 *
	 * @param intent 返回数据
	 */
	private void finishWithSuccess(Intent intent) {
		setResult(RESULT_OK, intent);
		finish();
	}

	/***
	 * <说明>
	 *
	 * @param alTransationInfo
	 */
	private void finishWithSuccess(Hashtable<String, String> alTransationInfo) {
		Bundle bundle = new Bundle();
		for (String itm : alTransationInfo.keySet()) {
			bundle.putString(itm, alTransationInfo.get(itm));
		}
		Intent intent = new Intent();
		ti.statusMessage = "success";
		intent.putExtra("TransactionInfo", ti);
		intent.putExtra("TransactionInfoBasic", bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 显示服务器返回的错误信息，确认后以失败结束交易
	 */
	static void showErrorMessage(final BoxSwipeActivity activity, final String message) {
		Common.showHintDialog(activity, "提示", message, () -> activity.finishWithError(message));
	}

	/**
	 * 显示提示信息，确认后结束交易
	 */
	static void showMessage(final BoxSwipeActivity activity, final int resId) {
		Common.showHintDialog(activity, "提示", activity.getResources().getString(resId),
				() -> activity.finishWithCancel(resId));
	}

	/**
	 * 交易数据上送完成，返回交易结果
	 */
	static void proceedWithTransaction(BoxSwipeActivity activity, Hashtable<String, String> info) {
		activity.finishWithSuccess(info);
	}

	/**
	 * 查单用户点击取消按钮
	 */
	@Override
	public void onClick(View v) {
		if (v == uptl_return) {
			showExitPayDialog();
		}
	}

	/**
	 * 盒子交易 <说明>
	 */
	ProgressDialog progressdialog;
	private Bundle bundle;
	/**
	 * The IC card sequence number, IC data and PBOC KSN are filled only by onRequestOnlineProcess
	 * and stay null for magnetic swipes. The request builders copy them as they are.
	 */
	private String mCardSeqNo;
	private String mICData;
	private String mPbocKsn;
	private String mPersonIdDataKsn;
	private String mPinKsn;
	/**
	 * The reader's "deviceId" from the check-card result; every server request carries it.
	 */
	String mBoxId;
	private String mServerTime;
	/**
	 * mAuthData is taken from the check-card result for every card kind and goes into every
	 * payment request.
	 */
	String timeStamp;
	String mAuthData;
	String authRandom;
	TransactionInfo ti;
	UMSSwipeBasic.PbocOption pbocOption;
	/**
	 * Set when the reader reports PENDING_PROCESS. The next TERMINATED result clears it and routes
	 * to handlePendingTransaction instead of the normal termination handling.
	 */
	private boolean mIsProcessingPendingTransaction = false;
	/**
	 * Starts as magnetic and switches only when the reader reports an ICC or QPASS card. It
	 * selects the payment code: "0" magnetic, "10" contact IC, "11" contactless.
	 */
	private CardType mPayType = CardType.MEGNETIC_CARD;
	/**
	 * Used only for transaction type 5. The first online result is kept here; a later result
	 * clears the table instead of replacing it.
	 */
	Hashtable<String, String> quancunTransactionInfo = new Hashtable<String, String>();

	/**
	 * Set to false for APPROVED results and true when a TERMINATED result still carries data that
	 * must be uploaded.
	 */
	Boolean isHandleReversal = false;
	boolean isQueryCardDetail = false;
	boolean isNeedFullCardNum = false;
	UMSSwipeICC mDriver;
	String mTrackKsn;
	String mTrack2DataKsn;
	boolean isBuyEPOS = false;
	boolean mIsThirdPay;
	/**
	 * 支付方式
	 */
	public static String payChoice = "";
	// header
	TextView head_title;
	// 手动刷卡
	private TextView box_top;
	private TextView box_bottom;
	// mcr
	private LinearLayout mcr_card;
	private LinearLayout mcr_card_content;
	// ic刷卡
	private LinearLayout ic_swipe;
	private LinearLayout ic_swipe_content;
	// ic非接触
	private LinearLayout ic_swipe_contactless;
	private LinearLayout ic_swipe_contactless_content;
	// 返回按钮
	private ImageView uptl_return;
	private TextView MCR_prompt;
	// 交易结果码
	public final static int RESULT_FAIL = 1000;
	public final static int RESULT_DEVICE_SET = 154;
	private RelativeLayout mICCardTypeRL;
	private RelativeLayout mQPassCardTypeRL;
	private LinearLayout mAllCardTypeLL;
	private TextView mTvStatus;
	private ImageView mIvSwipe;
	private ImageView mIvQpassSwipe;
	private ImageView mIvInsertSwipe;
	private String mMerchantId; // 商户编码
	/**
	 * Non-null after the first playAnimation call, which turns later calls into no-ops.
	 */
	private TranslateAnimation alphaAnimation;
	private String mMerOrderId;// 商户订单号
	private String mThirdOrderID; // 第三方的订单号
	private boolean isPayCenter = false; // 是否走第三方业务支付

	/**
	 * When the reader leaves no script, TC or reversal data, the transaction is confirmed on the
	 * reader and the card check restarts through getOrderInfo. Otherwise the data is posted to the
	 * server with callBackRequestICUploadInfo. Example: scriptData "", tcData null, reversalData
	 * "" takes the confirm branch.
	 */
	private void handlePendingTransaction(TransactionResult transactionResult,
                                          Hashtable<String, String> resultInfo) {
		String pbocKsn    = resultInfo.get("pbocKsn");
		String tcData     = resultInfo.get("tcData");
		String scriptData = resultInfo.get("scriptData");
		String reversalData = resultInfo.get("reversalData");
		String orderId    = resultInfo.get("orderId");

		if (Common.isNullOrEmpty(scriptData) && Common.isNullOrEmpty(tcData) && Common.isNullOrEmpty(reversalData))  {
			mDriver.confirmTransaction();
			getOrderInfo();
		} else {
			IcCardNotificationRequest mIcCardNotificationRequest = new IcCardNotificationRequest();
			mIcCardNotificationRequest.boxId = mBoxId;
			mIcCardNotificationRequest.tcIcData = tcData;
			mIcCardNotificationRequest.scrRstIcData = scriptData;
			mIcCardNotificationRequest.icCardDataKsn = pbocKsn;
			mIcCardNotificationRequest.orderId = orderId;
			mIcCardNotificationRequest.reversalIcData = reversalData;
			new InfoTask(this, true, callBackRequestICUploadInfo, true)
					.execute(new IGetInfo[]{mIcCardNotificationRequest});
		}
	}

	/**
	 * An APPROVED GET_TRACK2 read delivers the encrypted track 2 and its KSN. The method stores
	 * them in the shared fields because getCardDetailOnTrackInfo reads them from there.
	 */
	private void handleGetTrack2DataTransactionResult(Hashtable<String, String> resultInfo) {
		mTrack2DataKsn = resultInfo.get("encTrack2Ex");
		mTrackKsn = resultInfo.get("trackKsn");

		getCardDetailOnTrackInfo();
	}

	/**
	 * 获取银联卡信息
	 */
	private void getCardDetailOnTrackInfo() {
		CardInfoCallback callback = new CardInfoCallback(this);
		ResponseDispatchCallback responseDispatchCallback = new ResponseDispatchCallback(
				this, callback);
		CardTrackInfoRequest request = new CardTrackInfoRequest();
		request.track2DataKsn = mTrack2DataKsn;
		request.trackKsn = mTrackKsn;
		request.boxId = mBoxId;
		new CommonInfoTask(this, true, responseDispatchCallback).execute(request);
	}



	/**
	 * Flattens the reader result into a string Bundle, adds the terminal id under "memo", and
	 * returns it with the offline result code.
	 */
	private void handleOfflineTransactionResult(TransactionResult transactionResult,
                                                Hashtable<String, String> resultInfo) {
		Bundle finalResultInfo = new Bundle();
		for (String key : resultInfo.keySet()) {
			finalResultInfo.putString(key, resultInfo.get(key));
		}
		finalResultInfo.putString("memo", ti.terminalId);
		finishWithSuccessForOfflinePay(finalResultInfo, null);
	}

	/**
	 * 上传联机交易结果
	 */
	private void handleOnlineTransactionResult(TransactionResult transactionResult,
                                               Hashtable<String, String> resultInfo) {
		String orderId = resultInfo.get("orderId");
		String pbocKsn = resultInfo.get("pbocKsn");
		String scriptData = resultInfo.get("scriptData");
		String tcData = resultInfo.get("tcData");
		String reversalData = resultInfo.get("reversalData");

		// For type 5 the first result is kept; a second result arriving while the table is
		// non-empty empties it.
		if(ti.transactionType == 5) {
			if(quancunTransactionInfo.isEmpty()) {
				quancunTransactionInfo = resultInfo;
			} else {
				quancunTransactionInfo.clear();
			}
		}

		IcCardNotificationRequest mIcCardNotificationRequest = new IcCardNotificationRequest();
		mIcCardNotificationRequest.boxId = mBoxId;
		mIcCardNotificationRequest.tcIcData = tcData;
		mIcCardNotificationRequest.scrRstIcData = scriptData;
		mIcCardNotificationRequest.icCardDataKsn = pbocKsn;
		mIcCardNotificationRequest.orderId = orderId;
		mIcCardNotificationRequest.reversalIcData = reversalData;
		new InfoTask(this, true, callBackRequestICUploadOnlineTransactionInfo, true)
				.execute(new IGetInfo[]{mIcCardNotificationRequest});
	}

	/**
	 * 刷卡动画
	 */
	private void playAnimation() {
		if (alphaAnimation == null) {
			if (mAllCardTypeLL.getVisibility() == View.VISIBLE) {
				alphaAnimation = new TranslateAnimation(-100, 100, 0, 0);
				alphaAnimation.setDuration(3000);
				alphaAnimation.setRepeatCount(-1);
				mIvSwipe.startAnimation(alphaAnimation);
			}

			if (mICCardTypeRL.getVisibility() == View.VISIBLE) {
				alphaAnimation = new TranslateAnimation(100, 0, 0, 0);
				alphaAnimation.setDuration(3000);
				alphaAnimation.setRepeatCount(-1);
				mIvInsertSwipe.startAnimation(alphaAnimation);
			}
			if (mQPassCardTypeRL.getVisibility() == View.VISIBLE) {
				alphaAnimation = new TranslateAnimation(-100, 100, 0, 0);
				alphaAnimation.setDuration(3000);
				alphaAnimation.setRepeatCount(-1);
				mIvQpassSwipe.startAnimation(alphaAnimation);
			}

			alphaAnimation.setAnimationListener(new EmptyAnimationListener(this));
			alphaAnimation.start();

		}
	}

	/**
	 * Maps ti.transactionType to the reader's PBOC option, falling back to ONLINE_PAY for unlisted
	 * types. For type 1, boxSwipe takes priority over skipPin: boxSwipe gives ONLINE_OFFLINE_PAY,
	 * skipPin alone gives ONLINE_PAY, and neither gives MSC_PAY. Types 5, 7 and 8 also leave only
	 * the IC insert panel visible.
	 */
	private void initPbocOption() {
		if (this.ti.transactionType == 1) {
			if (this.ti.boxSwipe)
				this.pbocOption = UMSSwipeBasic.PbocOption.ONLINE_OFFLINE_PAY;
			else if (this.ti.skipPin)
				this.pbocOption = UMSSwipeBasic.PbocOption.ONLINE_PAY;
			else
				this.pbocOption = UMSSwipeBasic.PbocOption.MSC_PAY;
		} else if (this.ti.transactionType == 5) {
			this.pbocOption = UMSSwipeBasic.PbocOption.ONLINE_CREDIT_FOR_LOAD;
			mAllCardTypeLL.setVisibility(View.GONE);
			mQPassCardTypeRL.setVisibility(View.GONE);
			mICCardTypeRL.setVisibility(View.VISIBLE);
		} else if (this.ti.transactionType == 2) {
			this.pbocOption = UMSSwipeBasic.PbocOption.GET_TRACK2;
		} else if (this.ti.transactionType == 3) {
			this.pbocOption = UMSSwipeBasic.PbocOption.ONLINE_CANCEL;
		} else if (this.ti.transactionType == 4) {
			this.pbocOption = UMSSwipeBasic.PbocOption.ONLINE_INQUIRY;
		} else if (this.ti.transactionType == 7) {
			this.pbocOption = UMSSwipeBasic.PbocOption.OFFLINE_INQUIRY_BALANCE;
			mAllCardTypeLL.setVisibility(View.GONE);
			mQPassCardTypeRL.setVisibility(View.GONE);
			mICCardTypeRL.setVisibility(View.VISIBLE);
		} else if (this.ti.transactionType == 8) {
			this.pbocOption = UMSSwipeBasic.PbocOption.OFFLINE_INQUIRY_TRANSACTIONS;
			mAllCardTypeLL.setVisibility(View.GONE);
			mQPassCardTypeRL.setVisibility(View.GONE);
			mICCardTypeRL.setVisibility(View.VISIBLE);
		} else {
			this.pbocOption = UMSSwipeBasic.PbocOption.ONLINE_PAY;
		}
	}

	/**
	 * 初始化参数 <说明>
	 */
	private void initData() {
		if (payChoice != null && payChoice.equals("9")) {
			int batchNumber = 0;
			String amount = "", referenceNumber = "", authCode = "";
			Boolean offlineMode = true, skipPin = true;
			if (bundle != null) {
				// Element 0 becomes the reference number. Element 1 is both the authCode and a
				// JSON object: its "orderId" is stored as the amount and its "amount" is parsed
				// into batchNumber. Example: {"orderId":"A1","amount":"12"} gives amount "A1" and
				// batchNumber 12.
				String[] dataString = bundle.getStringArray("data");
				referenceNumber = dataString[0];
				if (dataString[1] != null) {
					authCode = dataString[1];
					try {
						amount = JsonUtils.getStringWithoutHtml(new JSONObject(
								dataString[1]), "orderId");
						String chargeAmount = JsonUtils.getStringWithoutHtml(
								new JSONObject(dataString[1]), "amount");
						if (!TextUtils.isEmpty(chargeAmount)) {
							// Only JSONException is caught below, so "amount" must be a plain
							// decimal integer string.
							batchNumber = Integer.parseInt(chargeAmount);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			TransactionInfo info = new TransactionInfo();
			info.amount = amount;
			info.batchNumber = batchNumber;
			info.referenceNumber = referenceNumber;
			info.authCode = authCode;
			info.offlineMode = offlineMode;
			info.skipPin = skipPin;
			info.requireConfirm = false;
			// Type 4 maps to ONLINE_INQUIRY in initPbocOption, and onRequestOnlineProcess and
			// onReturnPINResult send it to querybalance.
			info.transactionType = 4;
			ti = info;
		} else if (isQueryCardDetail) {
			ti = new TransactionInfo();
			ti.amount = "122014062726708688";
			ti.batchNumber = 0;
			ti.merchantId = "";
			ti.offlineMode = true;
			ti.skipPin = true;
			ti.requireConfirm = false;
			ti.transactionType = 2;
		} else {
			ti = getIntent().getParcelableExtra(
					"TransactionInfo");
		}

		// Hides the magnetic-stripe prompt for online mode, for the offline queries (types 7 and
		// 8) and when the title equals the balance-check string. Each hide below also swaps the
		// top hint for the bottom one.
		if (!ti.offlineMode
				|| ti.transactionType == 7 || ti.transactionType == 8 ||
				getResources().getString(R.string.checkbalance).equals(ti.title)) {
			mcr_card.setVisibility(View.GONE);
			mcr_card_content.setVisibility(View.GONE);
			box_top.setVisibility(View.GONE);
			box_bottom.setVisibility(View.VISIBLE);
		}

		// Without skipPin the contact IC prompt is hidden; onReturnCheckCardResult also rejects
		// ICC and QPASS cards unless skipPin or boxSwipe is set.
		if (!ti.skipPin) {
			ic_swipe.setVisibility(View.GONE);
			ic_swipe_content.setVisibility(View.GONE);
			box_top.setVisibility(View.GONE);
			box_bottom.setVisibility(View.VISIBLE);
		}

		if (!ti.boxSwipe) {// 非接触式
			ic_swipe_contactless.setVisibility(View.GONE);
			ic_swipe_contactless_content.setVisibility(View.GONE);
			box_top.setVisibility(View.GONE);
			box_bottom.setVisibility(View.VISIBLE);
		}

		if (ti.transactionType == 7 || ti.transactionType == 8) {
			// 脱机查询不显示磁条卡
			goneMSCContent();
		}
		if (ti.transactionType == 8) {
			// 脱机查询交易明细不显示非接触
			goneQPASSContent();
		}

		// A non-empty title from the transaction replaces the default "易POS支付" set in initView.
		if (ti.title != null
				&& !ti.title.equals(""))
			head_title.setText(ti.title);

	}

	/**
	 * 隐藏IC卡刷卡提示
	 */
	private void goneICContent() {
		ic_swipe.setVisibility(View.GONE);
		ic_swipe_content.setVisibility(View.GONE);
		box_top.setVisibility(View.GONE);
		box_bottom.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏磁条卡刷卡提示
	 */
	private void goneMSCContent() {
		mcr_card.setVisibility(View.GONE);
		mcr_card_content.setVisibility(View.GONE);
		box_top.setVisibility(View.GONE);
		box_bottom.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏非接触式支付提示
	 */
	private void goneQPASSContent() {
		ic_swipe_contactless.setVisibility(View.GONE);
		ic_swipe_contactless_content.setVisibility(View.GONE);
		box_top.setVisibility(View.GONE);
		box_bottom.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取服务器时间戳
	 */
	public void getTimeStamp() {
			new CommonInfoTask(this, false, true, iCallBackGetTimeStamp)
					.execute(new RequestTimestamp());

	}

	ICallBack iCallBackGetTimeStamp = new BoxSwipeCallback(BoxSwipeActivity.this);

	/**
	 * 订单数据请求 <说明>
	 */
	@SuppressLint("SimpleDateFormat")
	final void getOrderInfo() {
		if (ti.transactionType == 2) {
			startCheckCard();
		} else {
			startCheckCard();
		}
	}

	/**
	 * 盒子支付
	 */
	public void boxPay() {
		if (isPayCenter) {
			requestThirdBizPayReal();
		} else if (!ti.referenceNumber.equals("") && !ti.authCode.equals("") || ti.transactionType == 5) {
			CardDataRequest cardDataRequest = new CardDataRequest(this,
					ti.authCode, ti.referenceNumber);
			cardDataRequest.boxSid = mBoxId;
			// 设置授权数据
			cardDataRequest.authData = mAuthData;
			// 设置二磁道密文
			cardDataRequest.track2DataKsn = mTrack2DataKsn;
			// 设置磁道KSN
			cardDataRequest.trackKsn = mTrackKsn;
			// 设置密码密文
			cardDataRequest.personIdDataKsn = mPersonIdDataKsn;
			// 设置密码KSN
			cardDataRequest.pinKsn = mPinKsn;
			if (mPayType == CardType.IC_CARD) {
			// IC卡的支付标志
				cardDataRequest.payType = "10";
				cardDataRequest.icCardData = mICData;
			// 设置IC卡序号
				cardDataRequest.icCardSn = mCardSeqNo;
			// 设置IC卡数据KSN
				cardDataRequest.icCardDataKsn = mPbocKsn;
			} else if (mPayType == CardType.CONTACTLESS_CARD) {
				// Qpass的支付标志
				cardDataRequest.payType = "11";
				cardDataRequest.icCardData = mICData;
				cardDataRequest.icCardSn = mCardSeqNo;
				cardDataRequest.icCardDataKsn = mPbocKsn;
			} else {
				cardDataRequest.payType = "0";
			}
			if (ti.transactionType == 5) {
				// 静默交易
				cardDataRequest.isSilent = true;
			} else {
				cardDataRequest.isSilent = false;
			}
			cardDataRequest.send(null, null, callBackPayOver, 90000);
			progressdialog = DialogUtil.createProgressDialog(this, "处理中，请稍候", false);
			progressdialog.show();
		} else {
			showToast("订单数据有误，请重新支付！");
		}

	}

	/**
	 * 请求接口
	 */
	private void requestThirdBizPayReal() {
		RealPayRequest realPayRequest = new RealPayRequest();
		String msgType = "";
		if (bundle.containsKey("msgType"))
			msgType = bundle.getString("msgType");

		if (!TextUtils.isEmpty(msgType))
			realPayRequest.msgType = msgType;
		realPayRequest.pAccount = mCardSeqNo;
		realPayRequest.carderMobileId = "";
		realPayRequest.accountNo = UserInfo.ACCOUNTNO;
		realPayRequest.expiDate = "";
		realPayRequest.cvn2 = "";
		realPayRequest.personIdDataKsn = mPersonIdDataKsn;
		realPayRequest.customerId = UserInfo.USER_NAME;
		realPayRequest.dcKey = "";
		realPayRequest.voucherType = "";
		realPayRequest.voucherId = "";
		realPayRequest.billsMID = mMerchantId;
		realPayRequest.orderId = mThirdOrderID;
		realPayRequest.merOrderId = mMerOrderId;
		realPayRequest.boxId = mBoxId;
		realPayRequest.authData = mAuthData;
		realPayRequest.track2DataKsn = mTrack2DataKsn;
		realPayRequest.trackKsn = mTrackKsn;
		realPayRequest.pinKsn = mPinKsn;
		if (mPayType == CardType.IC_CARD) {
			realPayRequest.saleType = "10";
			realPayRequest.icCardData = mICData;
			realPayRequest.icCardSn = mCardSeqNo;
			realPayRequest.icCardDataKsn = mPbocKsn;
		} else if (mPayType == CardType.CONTACTLESS_CARD) {
			realPayRequest.saleType = "11";
			realPayRequest.icCardData = mICData;
			realPayRequest.icCardSn = mCardSeqNo;
			realPayRequest.icCardDataKsn = mPbocKsn;
		} else {
			realPayRequest.saleType = "0";
		}
		new InfoTask(this, true, callBackThirdBizPayReal, true)
				.execute(new IGetInfo[]{realPayRequest});
	}

	/**
	 * These callback objects are created with the activity and keep a reference to it; the
	 * third-party payment request posts to callBackThirdBizPayReal.
	 */
	ICallBack callBackThirdBizPayReal = new PayRealCallback(this);
	IUpdateData update_payReal = new PayCenterResultCallback(this);
	public IUpdateData iUpdateDataGetTimeStamp = new CheckCardCallback(BoxSwipeActivity.this);

	/**
	 * 余额查询
	 */
	private void querybalance() {
		if (!ti.referenceNumber.equals("") && !ti.authCode.equals("")) {
			CardDataRequest cardDataRequest = new CardDataRequest(this,
					ti.authCode, ti.referenceNumber);
			cardDataRequest.boxSid = mBoxId;
			cardDataRequest.authData = mAuthData;
			cardDataRequest.track2DataKsn = mTrack2DataKsn;
			cardDataRequest.trackKsn = mTrackKsn;
			cardDataRequest.personIdDataKsn = mPersonIdDataKsn;
			cardDataRequest.pinKsn = mPinKsn;
			if (mPayType == CardType.IC_CARD) {
				cardDataRequest.payType = "10";
				cardDataRequest.icCardData = mICData;
				cardDataRequest.icCardSn = mCardSeqNo;
				cardDataRequest.icCardDataKsn = mPbocKsn;
			} else if (mPayType == CardType.CONTACTLESS_CARD) {
				cardDataRequest.payType = "11";
				cardDataRequest.icCardData = mICData;
				cardDataRequest.icCardSn = mCardSeqNo;
				cardDataRequest.icCardDataKsn = mPbocKsn;
			} else {
				cardDataRequest.payType = "0";
			}
			cardDataRequest.send(null, null, callBackPayOver, 90000);
			progressdialog = DialogUtil.createProgressDialog(this, "处理中，请稍候", false);
			progressdialog.show();
		} else {
			showToast("订单数据有误，请重新支付！");
		}
	}

	/**
	 * 开始check
	 */
	private void startCheckCard() {
		getTimeStamp();
	}
	@Override
	public void onBackPressed() {
		showExitPayDialog();
	}


	/**
	 * Only the device-settings request code is handled. Returning OK reconnects the reader; any
	 * other result cancels the transaction.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case RESULT_DEVICE_SET:
				if (resultCode == RESULT_OK) {// 设置完成后，返回，重新连接设备
					connectDevice();
				} else {
					finishWithCancel();
				}
				break;
		}
	}


	// //////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////
	// ////
	// //// UMSSwipe 回调函数 / 返回结果
	// ////
	// //////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * 易POS电量低 <说明>
	 */
	@Override
	public void onBatteryLow(BatteryStatus batteryStatus) {
		switch (batteryStatus) {
			case LOW:
				Common.showHintDialog(this, "提示",
						getResources().getString(2131165485));
				break;

			default:
				break;
		}
	}

	/**
	 * 易POS插入
	 */
	@Override
	public void onDevicePlugged() {
	}

	/**
	 * Closes the loading dialog from connectDevice and starts the card flow through getOrderInfo.
	 */
	@Override
	public void onDeviceConnected() {
		Common.cancelLoading();
		setSwipeStatus("设备已连接");
		getOrderInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Resets the reader and swaps in a fresh UMSSwipeDelegateAdaptor as delegate, so later driver
	 * events are not delivered to this finishing activity. mDriver is null when connectDevice
	 * found no usable driver.
	 */
	@Override
	protected void onDestroy() {
		if (mDriver != null) {
		mDriver.resetUMSSwipe();
		mDriver.setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
		}
		super.onDestroy();
	}

	@Override
	public void onDisplayText(String message) {
		setSwipeStatus(message);
	}

	/**
	 * UMSSwipe返回错误信息，取消交易
	 */
	@Override
	public void onError(ErrorCode errorCode, String message) {
		switch (ti.transactionType) {
			case 1:
			case 3:
				if(message != null && "open cardreader time out".equals(message))
					message = getResources().getString(R.string.TransactionFail);
				else if(message != null && "open cardreader error".equals(message))
					message = getResources().getString(R.string.TransactionFail);
				break;
		}
		finishWithCancel(message);
	}

	/**
	 * 盒子或易POS与手机断开链接时调用 <说明>
	 */
	@Override
	public void onDeviceDisconnected() {
		Common.cancelLoading();
		deviceConnectedFail(R.string.DeviceWrongConnect);
	}

	/**
	 * 易POS拔出
	 */
	@Override
	public void onDeviceUnplugged() {
	}

	/**
	 * 没有检测到盒子或易POS <说明>
	 */
	@Override
	public void onNoDeviceDetected() {
		deviceConnectedFail(R.string.DeviceWrongConnect);
	}

	@Override
	public void onPowerDown() {
	}

	@Override
	public void onRequestOnlineProcess(Hashtable<String, String> onlineInfo) {
		mPbocKsn = onlineInfo.get("pbocKsn");
		mCardSeqNo = onlineInfo.get("cardSeqNum");
		mICData = onlineInfo.get("icData");
		mTrackKsn = onlineInfo.get("trackKsn");
		mTrack2DataKsn = onlineInfo.get("encTrack2Ex");
		mPinKsn = onlineInfo.get("pinKsn");
		mPersonIdDataKsn = onlineInfo.get("encPIN");
		if (ti.transactionType == 1)
			boxPay();
		else if (ti.transactionType == 4)
			querybalance();
		else if (ti.transactionType == 5)
			boxPay();
		else
			finishWithCancel(R.string.OperationFailNeedReLogin);
	}

	/**
	 * 选择IC卡中的应用 <说明>
	 */
	@Override
	public void onRequestSelectApplication(ArrayList<String> applications) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 盒子APDU指令APDU传送结果 <说明>
	 */
	@Override
	public void onReturnApduResult(boolean success, String apdu, int length) {

	}

	@Override
	public void onReturnAuthenticateDeviceResult(String result,
                                                 String sResult) {
	}

	/**
	 * 盒子刷卡后卡信息 <说明>
	 */
	@Override
	public void onReturnCheckCardResult(CheckCardResult checkCardResult,
                                        Hashtable<String, String> info) {
		setSwipeStatus("已刷卡");
		if (checkCardResult == CheckCardResult.MCR) {
			// 降级交易不支持
			if (isDowngrade(info.get("serviceCode"))) {
				Common.showSingleBtnDialog(this, getResources()
						.getString(2131165331),
						getResources().getString(R.string.TempDialogMSG),
						getResources().getString(2131165324),
						Gravity.CENTER, false,
						new FinishActivityHandler(this));
			} else {
					mBoxId = info != null ? info.get("deviceId") : ""; // 盒子序号
					mTrackKsn = info.get("trackKsn");
					mTrack2DataKsn = info.get("encTrack2Ex"); // 2磁道数据密文
					mAuthData = info.get("authData"); // 授权数据
					if (ti.transactionType == 2) {
							getCardDetailOnTrackInfo();
					} else {
							mDriver.requestPIN();
					}
			}

		} else if (checkCardResult == CheckCardResult.ICC
				|| checkCardResult == CheckCardResult.QPASS) {
			// ICC and QPASS cards only record the pay type and auth data here; the IC data itself
			// arrives later in onRequestOnlineProcess.
			mBoxId = info != null ? info.get("deviceId") : ""; // 盒子序号
			if (ti.skipPin || ti.boxSwipe) {
					mPayType = checkCardResult == CheckCardResult.QPASS ? CardType.CONTACTLESS_CARD
						: CardType.IC_CARD;
					mAuthData = info.get("authData"); // 授权数据
			} else {
					finishWithCancel("该交易不支持IC卡");
			}
		} else if (checkCardResult == CheckCardResult.PENDING_PROCESS) {
			mIsProcessingPendingTransaction = true;
			mAuthData = info.get("authData"); // 授权数据
		} else if (checkCardResult == CheckCardResult.NONE) {
			finishWithCancel(R.string.OperationFail);
		} else if (checkCardResult == CheckCardResult.BAD_SWIPE) {
			finishWithCancel(2131165496);
		} else {
			finishWithCancel(R.string.TransactionFail);
		}
	}

	@Override
	public void onReturnCheckDeviceResult(boolean deviceOk) {
	}

	@Override
	public void onReturnDeviceInfo(Hashtable<String, String> deviceInfo) {
	}

	@Override
	public void onReturnGetOfflineTransactionInfoResult(
			Hashtable<String, String> offlineInfo) {

	}

	@Override
	public void onReturnGetOfflineTransactionsResult(int result,
                                                     ArrayList<Hashtable<String, String>> transactions) {

	}

	/**
	 * 获取盒子ksn号 <说明>
	 */
	@Override
	public void onReturnKsn(Hashtable<String, String> ksnInfo) {

	}

	@Override
	public void onReturnOfflineInquiry(Hashtable<String, Object> inquiryResult) {
		if (ti.transactionType == 7) {
			handleOfflineBanlanceInquiry(inquiryResult);
		} else if (ti.transactionType == 8) {
			handleOfflineTransDetailInquiry(inquiryResult);
		}
	}

	/**
	 * 盒子返回卡号 <说明>
	 */
	@Override
	public void onReturnPAN(String pan) {

	}

	/**
	 * 输入PIN码 <说明>
	 */
	@Override
	public void onReturnPINResult(PINResult pinResult, String pinKSN,
                                  String extraData) {
		// ENTERED needs both the PIN KSN and the encrypted PIN, otherwise it cancels. BYPASS sets
		// both to "" so the request fields are empty rather than null. After that it dispatches by
		// type: 1 and 5 pay, 4 queries the balance, 2 looks up the card, and any other type stops
		// here.
		switch (pinResult) {
			case ENTERED:
				if (pinKSN != null && extraData != null) {
					mPersonIdDataKsn = extraData;
					mPinKsn = pinKSN;
				} else {
					finishWithCancel(R.string.OperationFail);
					return;
				}

				break;
			case BYPASS:
				mPersonIdDataKsn = "";
				mPinKsn = "";
				break;
			case CANCEL:
				finishWithCancel(R.string.OperationFail);
				return;
			case UNSUPPORTED:
				finishWithCancel(R.string.OperationFail);
				return;
		}
		if (ti.transactionType == 1)
			boxPay();
		else if (ti.transactionType == 5)
			boxPay();
		else if (ti.transactionType == 4)
			querybalance();
		else if (ti.transactionType == 2)
			getCardDetailOnTrackInfo();
	}

	@Override
	public void onReturnPowerOffIccResult(boolean success) {

	}

	@Override
	public void onReturnPowerOnIccResult(boolean success, String ksn,
                                         String atr, int atrLength) {

	}

	@Override
	public void onReturnPrintInfoResult(PrintInfoResult printInfoResult) {

	}

	/**
	 * 交易结果 <说明>
	 */
	@Override
	public void onReturnTransactionResult(TransactionResult transactionResult,
			Hashtable<String, String> resultInfo) {
		// APPROVED reads track data for type 2 and uploads the IC result otherwise. TERMINATED
		// drops the reversal data unless ti.requireConfirm is set, then uploads if anything
		// remains. Example: requireConfirm false, with pbocKsn and tcData empty, blanks
		// reversalData "X" and fails with OperationFail.
		switch (transactionResult) {
			case APPROVED:
				if (ti.transactionType == 2)
					handleGetTrack2DataTransactionResult(resultInfo);
				else {
					isHandleReversal = false;
					handleOnlineTransactionResult(transactionResult, resultInfo);
				}
				break;
			case DECLINED:
				finishWithError(getErrMsg(resultInfo, R.string.declined));
				break;
			case TERMINATED:
				if (mIsProcessingPendingTransaction) {
					mIsProcessingPendingTransaction = false;
					handlePendingTransaction(transactionResult, resultInfo);
				} else {
					String pbocKsnT = resultInfo.get("pbocKsn");
					String tcData = resultInfo.get("tcData");
					String reversalData = resultInfo.get("reversalData");

					if (!ti.requireConfirm) {
						reversalData = "";
					}

					if (!Common.isNullOrEmpty(pbocKsnT)
							|| !Common.isNullOrEmpty(tcData)
							|| !Common.isNullOrEmpty(reversalData)) {
						isHandleReversal = true;
						handleOnlineTransactionResult(transactionResult, resultInfo);
					} else {
						finishWithError(R.string.OperationFail);
					}
				}
				break;
			case DEVICE_ERROR:
				finishWithError(getErrMsg(resultInfo, R.string.deviceError));
				break;
			case CANCEL:
				finishWithError(R.string.OperationFail);
				break;
			default:
				finishWithError(getErrMsg(resultInfo, R.string.unknown));
				break;
		}
	}

	/**
	 * 根据错误码取错误信息，未知错误码使用默认信息
	 */
	private String getErrMsg(Hashtable<String, String> resultInfo, int defaultResId) {
		String errMsg = resultInfo.get("errInfo");
		int errCode = Integer.MAX_VALUE;
		try {
			errCode = Integer.parseInt(resultInfo.get("errCode"));
		} catch (NumberFormatException e) {
		}
		switch (errCode) {
			case 245:
				errMsg = getResources().getString(2131165508);
				break;
			case 248:
				errMsg = getResources().getString(2131165507);
				break;
			case 249:
				errMsg = getResources().getString(2131165506);
				break;
			case 250:
				errMsg = getResources().getString(2131165504);
				break;
			case 251:
			case 252:
			case 253:
			case 255:
				break;
			case 254:
				errMsg = getResources().getString(2131165505);
				break;
			default:
				errMsg = getResources().getString(defaultResId);
				break;
		}
		return errMsg;
	}

	/**
	 * 更新AID <说明>
	 */
	@Override
	public void onReturnUpdateAIDResult(boolean success) {
	}

	@Override
	public void onReturnUpdateRIDResult(boolean success) {
	}

	/***
	 * 固件进度 <说明>
	 */
	@Override
	public void onReturnUpgradeFirmwareProgress(UpgradeFirmwareInfo upgradeFirmwareInfo,
			String progress) {
	}

	@Override
	public void onStartPboc() {
		setSwipeStatus("开始PBOC流程");
	}

	@Override
	public void onWaitingForCard() {
		setSwipeStatus("请刷卡");
	}

	/**
	 * 处理Offline BalanceInquiry
	 */
	private void handleOfflineBanlanceInquiry(Hashtable<String, Object> inquiryResult) {
		Bundle finalResultInfo = new Bundle();
		for (String key : inquiryResult.keySet()) {
			if (!"Transactions".equals(key)) {
				finalResultInfo.putString(key, (String) inquiryResult.get(key));
			}
		}
		finishWithSuccessForOfflinePay(finalResultInfo, null);
	}

	/**
	 * 处理Offline TransactionInquiry
	 */
	@SuppressWarnings("unchecked")
	private void handleOfflineTransDetailInquiry(Hashtable<String, Object> inquiryResult) {
		ArrayList<HashMap<String, String>> finalTranInfo = new ArrayList<HashMap<String, String>>();
		finalTranInfo = (ArrayList<HashMap<String, String>>) inquiryResult.get("Transactions");
		finishWithSuccessForOfflinePay(null, finalTranInfo);
	}

	/**
	 * Both extras are put even when one is null, and the result code is RESULT_OK_OFFLINE_PAY
	 * (341).
	 */
	private void finishWithSuccessForOfflinePay(Bundle finalResultInfo, ArrayList<HashMap<String, String>> transInfoList) {
		Intent intent = new Intent();
		intent.putExtra("TransactionInfoBasic", finalResultInfo);
		intent.putExtra("TransactionInfoList", transInfoList);
		setResult(RESULT_OK_OFFLINE_PAY, intent);
		finish();
	}

	/**
	 * Checks only the first character of the service code. Example: "201" and "620" return true,
	 * "101" returns false, and null returns false.
	 */
	private boolean isDowngrade(String serviceCode) {
		if (serviceCode != null) {
			return serviceCode.startsWith("2") || serviceCode.startsWith("6");
		} else {
			return false;
		}
	}

	/**
	 * Dialog with two buttons; the second button is bound to ThirdPayFailureHandler and the first
	 * to NoopDialogHandler.
	 */
	final void showPayCenterFailDialog(Context context, String message) {
		Common.showWithoutTitleDialog(context, message, getResources()
						.getString(R.string.checkbalance_fail_detial), getResources()
						.getString(2131165325), Gravity.CENTER, false,
				new NoopDialogHandler(this), new ThirdPayFailureHandler(this));
	}

	/**
	 * 显示支付成功界面
	 * @param context
	 */
	final void showPayCenterSuccessDialog(Context context) {
		Common.showNoTitleSingleBtnDialog(context,
				getResources().getString(R.string.TransactionSuccess),
				getResources().getString(2131165324), Gravity.CENTER, false,
				new ThirdPaySuccessHandler(this));
	}
	public final static int RESULT_OK_OFFLINE_PAY = 341, RESULT_ERROR_OFFLINE_PAY = 342;

	/**
	 * The reconnect and cancel buttons are bound to ReconnectDeviceHandler and
	 * HomeRedirectHandler.
	 */
	final void showErrorDialogBuyEPOS(String message) {
		Common
				.showHintDialog(this,
						getResources().getString(2131165331),
						message,
						getResources()
								.getString(R.string.title_btn_reconnect_drive),
						getResources().getString(R.string.title_dialog_cancel),
						Gravity.CENTER, new ReconnectDeviceHandler(this),
						new HomeRedirectHandler(this));
	}

    /**
     * The one status line on screen; onDisplayText, onWaitingForCard and the connection steps all
     * write to it, so the latest message replaces the previous one.
     */
    private void setSwipeStatus(String string) {
        mTvStatus.setText(string);
    }

    // 响应信息处理
	ICallBack callBackPayOver = new OnlineProcessCallback(this);


	/**
	 * 上传IC卡数据 <说明>
	 */
	ICallBack callBackRequestICUploadInfo = new ICCardUploadCallback(
			this);
	IUpdateData update_ICCardUpload = new OrderStatusCallback(this);
	/**
	 * 上传交易中产生的IC卡脚本及确认数据
	 */
	ICallBack callBackRequestICUploadOnlineTransactionInfo = new OnlineTransactionUploadCallback(
			this);
	IUpdateData update_ICCardUploadOnlineTransaction = new ReversalCallback(
			this);

	/**
	 * Shared by the header back arrow and the hardware back key, so leaving always takes a
	 * confirmation.
	 */
	public void showExitPayDialog() {
		Common
				.showHintDialog(BoxSwipeActivity.this, "提示", "确认退出支付",
						"确定", "取消", Gravity.CENTER,
						new QueryDetailDismissHandler(BoxSwipeActivity.this),
						new IdleDialogHandler(BoxSwipeActivity.this));
	}
}
