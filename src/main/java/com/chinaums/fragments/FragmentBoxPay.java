/*
 * Runs card-swipe payment through an external card-reader box. The user picks a reader driver,
 * which is saved in preferences and started with this fragment as its delegate. A successful swipe
 * stores the masked card number, the track data and the device id in static fields of
 * BasicActivity and Common, then queries whether the box and card are bound; checkCardBind binds
 * them or sends the user to add identity details. The pay button checks the input and requests a
 * timestamp. pay() then sends either a CardPaymentRequest or, in pay-center mode, a RealPayRequest
 * built from the same shared state.
 */
package com.chinaums.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chinaums.activity.ActivityPay;
import com.chinaums.audio.umsswipe.api.UMSSwipeBasic;
import com.chinaums.audio.umsswipe.api.UMSSwipeBasicDelegate;
import com.chinaums.audio.umsswipe.driver.NoOpICC;
import com.chinaums.thirdbiz.quickpay.request.RealPayRequest;
import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.chinaums.umsswipe.api.UMSSwipeICCDelegate;
import com.chinaums.umsswipe.drivers.DummyDriver;
import com.melvitix.powerenter.PEEditText;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.RequestEncryptor;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BankCardBindActivity;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.common.util.MyWatcher;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.user.request.RequestBoxAndCardBind;
import com.welbera.chinaums.user.request.RequsetQueryBoxAndCardBind;
import com.welbera.chinaums.user.response.ResponseQueryBoxAndCardBind;
import cn.welbera.dynamicengine.CardPaymentRequest;
import cn.welbera.util.BizAppUtil;
import cn.welbera.util.DialogUtil;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several request and result callbacks are separate classes built with this fragment, so they can
 * reach its package-private fields and methods such as pay(), sentCheckCard() and checkCardBind().
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class FragmentBoxPay extends PayFragment implements
		CompoundButton.OnCheckedChangeListener, UMSSwipeBasicDelegate, UMSSwipeICCDelegate {

	// Three panels of which each setViewVisible call in this class shows exactly one: the swipe
	// form, the reader picker and the reader-info page.
	private LinearLayout layout_boxpay, layout_selectdriver, layout_driverinfo;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	private RadioButton radioButton4;
	private RadioButton radioButton5;
	private RadioButton radioButton6;

	// Key for the authentication data in the reader's decodeData map; the swipe callbacks copy
	// that value into authData for the payment requests.
	public static final String AUTH_DATA = "authData";

	public static final int DEFAULT_MODE = 0;
	public static final int ONLY_IC_MODE = 1;
	public static final String TRACK_KSN = "trackksn";
	public static final String TRACK_ENCRYPTION = "trackEncryption";
	public static final String FIRST_SIX_NUM = "firstSixNo";
	public static final String LAST_FOUR_NUM = "lastFourNo";

	public static final String AUTH_RANDOM_NUM = "authRandomNum";

	public static final String UDID = "UDID";
	public static final int RESULT_CODE = 110;
	ProgressDialog progressdialog;

	EditText cardEt;
	PEEditText passwordEt;
	private Button btn_pay;
	private Button btn_swipecard;
	private TextView mPayMoney;

	private LinearLayout layoutAudioBox, layoutBtBox;

	private LinearLayout audioBoxBtn;
	private LinearLayout btBoxBtn;
	private LinearLayout onlyBtBoxBtn;
	// Compared with "10" in checkCardBind; no code shown here assigns it, so it keeps its empty
	// start value.
	private String payChoice = "";

	/**
	 * 选择的设备
	 */
	private int driverId;
	// True after a successful magstripe read. It is reset by the swipe button and by unplugging,
	// and it stops a re-plug from starting a new read over a card already read.
	boolean isSwiped = false;
	private boolean is3rdPayment = false;
	boolean isBuyEPOS = false;
	private boolean isPayCenter = false;
	private int display_mode = DEFAULT_MODE;
	Bundle bundle;

	private View.OnClickListener mBtBoxBtnClickListener;

	ResponseQueryBoxAndCardBind responsequery;

	// Stays true once the audio box is chosen, so onResume restarts the driver instead of showing
	// the Bluetooth-box panel again.
	private Boolean isSelectAudioBox = false;// 是否选择了音频盒，未选择时显示蓝牙盒面板

	public FragmentBoxPay() {
		// The no-argument constructor gives DEFAULT_MODE and the full set of box choices.
		this(0);
	}

	public FragmentBoxPay(int mode) {
		// Only ONLY_IC_MODE changes the mode; any other value, such as 5, leaves DEFAULT_MODE.
		if (mode == ONLY_IC_MODE) {// 仅IC盒模式
			display_mode = mode;
		}
	}

	private String trackEncryption;
	// Key serial number from the last swipe. Each swipe callback first sets it to "". When it is
	// empty, the request builders send BasicActivity.mTrack as plain track 2; otherwise they send
	// it as KSN-encrypted track data together with this KSN.
	String trackKsn;
	private String mac;
	String password;
	// Used by sentCheckCard, which needs at least 12 characters, or 14 for driver 4. No shown code
	// assigns it.
	String authRandomNum;
	String timeStamp;
	private String authData;
	private String firstSixNum;
	private String lastFourNum;
	private String mMerchantId;
	private String mMerOrderId;
	private CheckBox cbPayTypeDefault;

	/**
	 * 请求卡绑定
	 */
	final void checkCardBind() {
		// A card found in Common.mBankDetails is already bound, so the masked number is shown and
		// no bind request is sent.
		if (payChoice.equals("10")) {
			cardEt.setText(BasicActivity.mCardNo);
		} else if (Common.mBankDetails != null && isContainsCardNo(BasicActivity.mCardNo)) {
			cardEt.setText(BasicActivity.mCardNo);
		} else {
			// A negative item count from the binding query ends the flow here and leaves the card
			// field unchanged.
			if (Common.mItemCount < 0)
				return;// 如果返回圈存信息数目<0，则函数返回
			// 如果传回的身份信息(姓名和身份证号码都不为空)
			if (!Common.isNullOrEmpty(responsequery.IDNo)
					&& !Common.isNullOrEmpty(responsequery.Name)) {
				// The keyboard is hidden before binding starts. The focus check is needed because
				// the window token comes from the focused view.
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getActivity().getCurrentFocus() != null) {
					imm.hideSoftInputFromWindow(getActivity()
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				bindBoxAndCard();
			}
			// 如果传回的身份信息为空
			else if (Common.isNullOrEmpty(responsequery.IDNo)
					|| Common.isNullOrEmpty(responsequery.Name)) {
				// 缓存中的身份信息都不为空
				if (!TextUtils.isEmpty(UserInfo.REALNAME)
						&& !TextUtils.isEmpty(UserInfo.CERTNO)) {
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (getActivity().getCurrentFocus() != null) {
						imm.hideSoftInputFromWindow(getActivity()
								.getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
					bindBoxAndCard();
				} else {
					// 身份信息缺失：ItemCount为0时弹出提示框，否则进入银行卡绑定页面
					if (responsequery.ItemCount == 0) {
						Common.showHintDialog(
								getActivity(),
								getResources().getString(R.string.prompt),
								"根据中国银联《银联卡有卡自助消费业务规则》终端实名制管理要求，请您补充您的身份信息。",
								getResources().getString(R.string.confirm),
								getResources().getString(R.string.cancel),
								Gravity.CENTER, new BankCardBindHandler(this),
								new SwipeRestartHandler(this));
					} else {
						Intent thisIntent = new Intent(getActivity(),
								BankCardBindActivity.class);
						thisIntent.putExtra("deviceId",
								Common.mDeviceId);
						// The KSN is passed so the bind page can work with the same encrypted
						// track as this swipe.
						thisIntent.putExtra("trackKsn", trackKsn);
						thisIntent.putExtra("idNo", responsequery.IDNo);
						thisIntent.putExtra("name", responsequery.Name);
						thisIntent.putExtra("data", bundle);
						// The result goes to the activity, not this fragment, under request code
						// BINDCARD_RESULT. The password is cleared so it must be entered again afterwards.
						getActivity().startActivityForResult(thisIntent, BasicActivity.BINDCARD_RESULT);
						clearPasswordEd();
					}
				}
			}
		}

	}

	/*
	 * 绑定卡 request
	 */
	private void bindBoxAndCard() {
		// Nothing is sent unless Common.checkLogin passes for the current activity.
		if (Common.checkLogin(getActivity())) {
			RequestBoxAndCardBind request = new RequestBoxAndCardBind();
			request.Version = "1000";
			request.UserCode = UserInfo.USER_NAME;

			request.BoxSid = Common.mDeviceId;// 盒子的ID
			request.BankCardNo = BasicActivity.mCardNo;// 用户绑定银行账户
			request.TransCode = UmsConstant.FunctionTagTable.BOX_CARD_BIND
					.getMsgType();
			// An empty KSN means the track was stored without a key serial number, so it goes in
			// Track2. Otherwise it goes in Track2DataKsn with TrackKsn.
			if (Common.isNullOrEmpty(trackKsn)) {
				request.Track2 = BasicActivity.mTrack;// 非加密2磁道数据
			} else {
				request.Track2DataKsn = BasicActivity.mTrack;// 加密2磁道数据
				request.TrackKsn = trackKsn;// 盒子创建的秘钥描述符
			}
			request.IDNo = UserInfo.CERTNO;
			request.Name = UserInfo.REALNAME;

			new CommonInfoTask(getActivity(), true, iCallBackBoxAndCardBind)
					.execute(request);
		}
	}

	/*
	 * 卡绑定查询
	 */
	private void bindCardQuery() {
		// The result arrives in iCallBackQueryBoxAndCardBind. The box id comes from the last
		// swipe, which set Common.mDeviceId.
		if (Common.checkLogin(getActivity())) {
			RequsetQueryBoxAndCardBind request = new RequsetQueryBoxAndCardBind();
			request.Version = "1000";
			request.BoxSid = Common.mDeviceId; // 设备id
			request.UserCode = UserInfo.USER_NAME;
			request.TransCode = UmsConstant.FunctionTagTable.BOX_CARD_BIND_QUERY
					.getMsgType();// 请求码
			new CommonInfoTask(getActivity(), true, iCallBackQueryBoxAndCardBind)
					.execute(request);
		}
	}

	/**
	 * 校验卡号、密码和磁道信息后请求时间戳
	 */
	private void find() {
		// The swiped masked number, such as "622202******7890", is 16 characters and passes the
		// 15-character minimum.
		mac = cardEt.getText().toString();
		if ((mac.length() < 15)) {
			payActivity.showToast("卡号错误");
		} else if (TextUtils.isEmpty(passwordEt.getText())
				|| passwordEt.getText().length() < 6) {
			payActivity.showToast("输入的密码有误，请重新输入");
		} else {
			// An empty track means no successful swipe has stored data in BasicActivity.mTrack, so
			// the user is asked to swipe again.
			if (TextUtils.isEmpty(BasicActivity.mTrack)) {
				payActivity.showToast("银行卡信息获取错误，请重新刷卡");
			} else {
				getTimeStamp();/* 获取时间戳 */
			}

		}
	}

	/**
	 * 初始化刷卡器驱动，driverId为4时使用NewLand2驱动
	 */
	final void initDriver() {
		// Each branch falls back to the reader picker when MyApplication hands out its placeholder
		// driver (DummyDriver or NoOpICC). A real driver gets this fragment as delegate before it
		// starts, so callbacks reach this class from the first event.
		if (driverId == 4) {
			UMSSwipeICC driver = MyApplication.getInstance(getActivity())
					.getSwipeDriverNewLand2();
			if (driver instanceof DummyDriver) {
				setViewVisible(false, true, false);
			} else {
				driver.setUMSSwipeDelegate(this);
				driver.startAudio();
			}
		} else {
			UMSSwipeBasic driver = MyApplication.getInstance(getActivity())
					.getSwipeDriver();
			if (driver instanceof NoOpICC) {
				setViewVisible(false, true, false);
			} else {
				driver.setDelegate(this);
				driver.start();
			}
		}
	}

	/**
	 * 判断卡号是否是绑定过的
	 *
	 * @return 未绑定则返回false
	 */
	private boolean isContainsCardNo(String bankCardNoTrack) {
		// Compares each bound card number with the shared BasicActivity.mCardNo and returns true
		// on the first equal entry.
		if (Common.mBankDetails != null) {
			for (BankDetail detail : Common.mBankDetails) {
				if (detail.bankCardNo.equals(BasicActivity.mCardNo)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 是否需要降级：服务码第一位是2或者6
	 *
	 * @param serviceCode
	 * @return 需要降级返回true，否则返回false
	 */
	private boolean isDowngrade(String serviceCode) {
		// A service code whose first digit is 2 or 6 marks a chip card. For example, "201" gives
		// true, "101" gives false, and null gives false.
		if (serviceCode != null) {
			return serviceCode.startsWith("2") || serviceCode.startsWith("6");
		}
		return false;
	}

	/**
	 * 发起支付请求
	 */
	final void pay() {
		// Pay-center launches use the third-party real-time request. Other launches post a
		// CardPaymentRequest to the endpoint in data[0], with data[1] as its parameters.
		if (isPayCenter) {
			requestThirdBizPayReal();
		} else {
			String[] data = bundle.getStringArray("data");
			// Kept in a field for the payment callback. An empty path makes the request return
			// error JSON.
			webpathString = data[0];
			CardPaymentRequest request = new CardPaymentRequest(getActivity(),
					data[1], data[0]);
			request.pin1 = password;
			request.payType = "0";
			request.boxSid = Common.mDeviceId;
			request.account = BasicActivity.mCardNo;
			request.authRandomNum = authRandomNum;
			request.authData = authData;
			if (TextUtils.isEmpty(webpathString)) {
				request.returnErrorJson = true;
			}
			// Same track routing as bindBoxAndCard: plain track 2 when the KSN is empty, otherwise
			// encrypted track data plus its KSN.
			if (Common.isNullOrEmpty(trackKsn)) {
				request.track2 = BasicActivity.mTrack;
			} else {
				request.track2DataKsn = BasicActivity.mTrack;
				request.trackKsn = trackKsn;
			}
			request.sendPayment(callBackPayOver);
			// The progress dialog is created after the request is sent and is kept in a field; it
			// is not dismissed here.
			progressdialog = DialogUtil.createProgressDialog(getActivity(), "处理中，请稍候", false);
			progressdialog.show();
		}

	}

	/**
	 * 请求第三方交易实时支付
	 */
	private void requestThirdBizPayReal() {
		String[] data = bundle.getStringArray("data");
		String orderId = "";
		// If data[1] is not valid JSON, the error is only printed and the request goes out with an
		// empty orderId.
		try {
			JSONObject payParams = new JSONObject(data[1]);
			orderId = JsonHelper.getHtmlText(payParams, "orderId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		RealPayRequest dataInfo = new RealPayRequest();

		String msgType = "";
		if (bundle.containsKey("msgType")) {
			msgType = bundle.getString("msgType");
		}
		// msgType from the bundle is set only when non-empty; otherwise RealPayRequest keeps its
		// own value.
		if (!TextUtils.isEmpty(msgType)) {
			dataInfo.msgType = msgType;
		}
		dataInfo.accountType = "0";
		dataInfo.cardNo = BasicActivity.mCardNo;
		dataInfo.bankCode = "";
		dataInfo.accountNo = UserInfo.ACCOUNTNO;
		dataInfo.expiDate = "";
		dataInfo.cvn2 = "";
		dataInfo.password = password;
		dataInfo.userName = UserInfo.USER_NAME;
		dataInfo.mobile = "";
		dataInfo.verifyCode = "";
		dataInfo.remark = "";
		dataInfo.merchantId = mMerchantId;
		dataInfo.orderId = orderId;// 合作方订单号
		// mMerOrderId is the field read from the launch bundle in onCreate, not the 12-character
		// value built in sentCheckCard.
		dataInfo.merOrderId = mMerOrderId;

		if (Common.isNullOrEmpty(trackKsn)) {
			dataInfo.track2 = BasicActivity.mTrack;
		} else {
			dataInfo.track2DataKsn = BasicActivity.mTrack;
			dataInfo.trackKsn = trackKsn;
		}
		dataInfo.deviceId = Common.mDeviceId;
		dataInfo.authRandomNum = authRandomNum;// 随机串
		dataInfo.authData = authData;// 认证信息
		new InfoTask(getActivity(), true, callBackThirdBizPayReal, true)
				.execute(dataInfo);
	}

	/**
	 * 保存用户选择
	 */
	private void saveDriverId() {
		// The choice is saved under "BoxDriverId" in the private "UMSBoxSDK" preferences, which
		// inflateAndSetupView reads on the next start. It is then passed to MyApplication, so the
		// driver initDriver fetches next matches the new id.
		SharedPreferences.Editor editor = getActivity()
				.getSharedPreferences("UMSBoxSDK", getActivity().MODE_PRIVATE)
				.edit();
		editor.putInt("BoxDriverId", driverId);
		editor.commit();
		MyApplication.getInstance(getActivity()).setSwipeDriver(driverId);
		initDriver();
		setViewVisible(true, false, false);
	}

	// Callback objects for each network task. Each holds this fragment; the ICallBack instances go
	// to the tasks, and the IUpdateData instances are available to the code that parses responses.
	ICallBack callBackThirdBizPayReal = new BoxPayResponseCallback(
			this);
	IUpdateData update_payReal = new PayResultDataCallback(
			this);
	ICallBack callBackPayOver = new PayResponseCallback(this);

	/**
	 * 请求时间戳
	 */
	public void getTimeStamp() {
		// Timestamp request for the pay button. Its result goes to iCallBackGetTimeStamp rather
		// than to this method.
		TimestampRequest request = new TimestampRequest();
		CommonInfoTask getSwipeNo = new CommonInfoTask(getActivity(), false,
				true, iCallBackGetTimeStamp);
		getSwipeNo.execute(request);
	}

	ICallBack iCallBackGetTimeStamp = new BoxPayTimeStampCallback(
			this);
	IUpdateData iUpdateDataGetTimeStamp = new BoxPayTimeStampUpdateCallback(
			this);

	/**
	 * 查询盒子与卡的绑定信息
	 */
	private ICallBack iCallBackQueryBoxAndCardBind = new QueryBoxResponseCallback(
			this);
	IUpdateData iUpdateQueryBoxAndCardBind = new QueryBoxDataCallback(
			this);

	/**
	 * 绑定盒子与卡
	 */
	public ICallBack iCallBackBoxAndCardBind = new UpdateBoxCardBindCallback(
			this);
	public IUpdateData iUpdateDataBoxAndCardBind = new CardBindDataCallback(
			this);

	/**
	 * 发送请求并处理返回数据
	 */
	private void requestDataFromNet(IGetCommonInfo barcodeManageRequest,
			IUpdateData iUpdateData) {
		// Encrypts the request and sends it through NetManager. The raw reply bytes are handed to
		// payActivity.handleResponse, which gets the given IUpdateData.
		byte[] dataToServer = RequestEncryptor
				.buildEncryptedRequest(barcodeManageRequest);
		byte[] result = NetManager.getInstance().socketWriteSinodata(
				dataToServer);
		payActivity.handleResponse(result, iUpdateData);
	}

	ICallBack iCallBackGetTimeStampSwipeCard = new TimeStampSwipeCallback(this);
	IUpdateData iUpdateDataGetTimeStampSwipeCard = new TimeStampDataCallback(
			this);

	/**
	 * 刷卡前请求时间戳
	 */
	public void getTimeStampSwipeCard() {
		// Same timestamp request as getTimeStamp but with the swipe callback. The swipe button and
		// onDevicePlugged both start a read this way.
		TimestampRequest request = new TimestampRequest();
		CommonInfoTask getSwipeNo = new CommonInfoTask(getActivity(), false,
				true, iCallBackGetTimeStampSwipeCard);
		getSwipeNo.execute(request);
	}

	protected View inflateAndSetupView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState, int res) {
		View view = inflater.inflate(res, container, false);
		cardEt = (EditText) view.findViewById(R.id.upbp_card);
		cardEt.addTextChangedListener(new MyWatcher(cardEt));
		cardEt.setOnClickListener(this);
		passwordEt = (PEEditText) view.findViewById(R.id.upbp_password);
		initSAEditText();
		// The card field is read-only and empty, showing an insert-reader hint; only a successful
		// swipe or checkCardBind fills it.
		cardEt.setEnabled(false);
		cardEt.setText("");
		cardEt.setHint("请插入刷卡器");
		mPayMoney = (TextView) view.findViewById(R.id.pay_amount);
		btn_swipecard = (Button) view.findViewById(R.id.btn_swipecard);
		btn_swipecard.setOnClickListener(this);
		btn_swipecard.setEnabled(true);
		btn_pay = (Button) view.findViewById(R.id.upbp_pay_btn);
		btn_pay.setOnClickListener(this);
		layoutAudioBox = (LinearLayout) view.findViewById(R.id.layout_audio_box);
		layoutBtBox = (LinearLayout) view.findViewById(R.id.layout_btbox);
		allBoxPaylayout = (LinearLayout)view.findViewById(R.id.all_box_pay_layout);
		audioBoxBtn = (LinearLayout) view.findViewById(R.id.audio_box_btn);
		audioBoxBtn.setOnClickListener(this);
		btBoxBtn = (LinearLayout) view.findViewById(R.id.bt_box_btn);
		btBoxBtn.setOnClickListener(this);
		onlyBtBoxBtn = (LinearLayout) view.findViewById(R.id.only_bt_box_btn);
		onlyBtBoxBtn.setOnClickListener(this);

		// IC-only mode hides the full box list and shows only the single Bluetooth-box button.
		if (display_mode == ONLY_IC_MODE) {// 仅IC盒模式
			allBoxPaylayout.setVisibility(View.GONE);
			onlyBtBoxBtn.setVisibility(View.VISIBLE);
		}

		layout_boxpay = (LinearLayout) view.findViewById(R.id.layout_boxpay);
		layout_selectdriver = (LinearLayout) view
				.findViewById(R.id.layout_selectdriver);
		layout_driverinfo = (LinearLayout) view
				.findViewById(R.id.layout_driverinfo);

		radioButton1 = (RadioButton) view.findViewById(R.id.radioButton1);
		radioButton2 = (RadioButton) view.findViewById(R.id.radioButton2);
		radioButton3 = (RadioButton) view.findViewById(R.id.radioButton3);
		radioButton4 = (RadioButton) view.findViewById(R.id.radioButton4);
		radioButton5 = (RadioButton) view.findViewById(R.id.radioButton5);
		radioButton6 = (RadioButton) view.findViewById(R.id.radioButton6);

		radioButton1.setOnClickListener(this);
		radioButton2.setOnClickListener(this);
		radioButton3.setOnClickListener(this);
		radioButton4.setOnClickListener(this);
		radioButton5.setOnClickListener(this);
		radioButton6.setOnClickListener(this);

		SharedPreferences preferences = getActivity().getSharedPreferences(
				"UMSBoxSDK", getActivity().MODE_PRIVATE);
		// With no saved choice the id is 2, which checks radioButton4. radioButton1 also maps to 2
		// in onClick but is never checked here.
		driverId = preferences.getInt("BoxDriverId", 2);

		switch (driverId) {
		case 0:
			radioButton2.setChecked(true);
			break;
		case 1:
			radioButton3.setChecked(true);
			break;
		case 2:
			radioButton4.setChecked(true);
			break;
		case 3:
			radioButton5.setChecked(true);
			break;
		case 4:
			radioButton6.setChecked(true);
			break;
		default:
			break;
		}

		// Starts on the reader-info panel; plugging in a reader later switches to the swipe form.
		setViewVisible(false, false, true);

		cbPayTypeDefault = (CheckBox) view
				.findViewById(R.id.cbPayTypeDefault);
		cbPayTypeDefault.setOnCheckedChangeListener(this);
		// The checkbox reflects the shared default tab, where 2 means this swipe page.
		if (ActivityPay.defaultTab == 2) {
			cbPayTypeDefault.setChecked(true);
		}

		// Third-party payments skip the box choice: the audio-box panel is shown and the driver
		// starts at once.
		if (is3rdPayment) {
			cbPayTypeDefault.setVisibility(View.GONE);
			layoutAudioBox.setVisibility(View.VISIBLE);
			layoutBtBox.setVisibility(View.GONE);
			isSelectAudioBox = true;
			initDriver();
		}

		return view;
	}

	protected void initSAEditText() {
		// The password field is set up under the key "FragmentBoxPay" + "password"; onDestroy
		// resets the same field.
		SecureEditTextHelper.configureEditText(true, "FragmentBoxPay"
				+ "password", passwordEt, ConstantDefine.N_CER,
				8, true);
	}

	/**
	 * 显示当前卡号
	 */
	public void setCardEt() {
		cardEt.setText(BasicActivity.mCardNo);
	}

	public void setBtBoxBtnClickListener(View.OnClickListener mBtBoxBtnClickListener) {
		this.mBtBoxBtnClickListener = mBtBoxBtnClickListener;
	}

	/**
	 * 显示应付金额
	 */
	void setPayAmount(Bundle bundle) {
		// An amountText set on ActivityPay wins over the amount in data[1]. Any parse error is
		// printed, and the amount label then stays hidden.
		String[] data = bundle.getStringArray("data");
		try {
			String amount = JsonHelper.getHtmlText(new JSONObject(data[1]), "amount");
			if (!TextUtils.isEmpty(((ActivityPay) payActivity).amountText)) {
				amount = ((ActivityPay) payActivity).amountText;
			}
			if (!TextUtils.isEmpty(amount)) {
				mPayMoney.setText(getString(R.string.shouldPay) + ": "
						+ Common.moneyTran(amount, 1) + "元");
				mPayMoney.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checking the box changes the stored default tab; unchecking leaves
		// "default_pay_tab" as it was.
		if (isChecked) {
			BizAppUtil.putTempValue(getActivity(), "default_pay_tab",
					"2");
			ActivityPay.defaultTab = 2;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btn_swipecard) {
			// A fresh read starts by clearing the last card and fetching a timestamp, which the
			// card read needs.
			isSwiped = false;
			cardEt.setText("");
			cardEt.setHint("正在识别设备");
			getTimeStampSwipeCard();
		} else if (v == btn_pay) {
			find();
		} else if (v == radioButton1) {
			driverId = 2;
			saveDriverId();
		} else if (v == radioButton2) {
			driverId = 0;
			saveDriverId();
		} else if (v == radioButton3) {
			driverId = 1;
			saveDriverId();
		} else if (v == radioButton4) {
			driverId = 2;
			saveDriverId();
		} else if (v == radioButton5) {
			driverId = 3;
			saveDriverId();
		} else if (v == radioButton6) {
			driverId = 4;
			saveDriverId();
		} else if(v == audioBoxBtn) {
			cbPayTypeDefault.setVisibility(View.GONE);
			layoutAudioBox.setVisibility(View.VISIBLE);
			layoutBtBox.setVisibility(View.GONE);
			isSelectAudioBox = true;
			initDriver();
		} else if(v == btBoxBtn || v == onlyBtBoxBtn) {
			cbPayTypeDefault.setVisibility(View.GONE);
			mBtBoxBtnClickListener.onClick(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so it is ready for inflateAndSetupView.
		is3rdPayment = ((ActivityPay) getActivity()).isThirdPayment();
		super.onCreate(savedInstanceState);
		isBuyEPOS = getActivity().getIntent().getBooleanExtra(
				"IS_EPOS_BUY", false);
		isPayCenter = getActivity().getIntent().getBooleanExtra("isPayCenter",
				false);
		bundle = getActivity().getIntent().getBundleExtra("data");

		// In pay-center mode the launch bundle must be present, because its flags and ids are read
		// here without a null check. Missing keys become "".
		if (isPayCenter) {
			mIsThirdPay = bundle.getBoolean("isThirdPay", false);
			mMerchantId = bundle.containsKey("merchantId") ? bundle
					.getString("merchantId") : "";
			mMerOrderId = bundle.containsKey("merOrderId") ? bundle
					.getString("merOrderId") : "";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflateAndSetupView(inflater, container,
				savedInstanceState, R.layout.unionpay_plug_box_pay_layout_new);
		return view;
	}

	@Override
	public void onDestroy() {
		// The secure password field is reset before the fragment is torn down. The driver that
		// matches driverId is then stopped.
		SecureEditTextHelper.resetEditText(passwordEt);
		super.onDestroy();
		if (driverId == 4) {
			MyApplication.getInstance(getActivity()).getSwipeDriverNewLand2()
					.stopAudio();
		} else {
			MyApplication.getInstance(getActivity()).getSwipeDriver().stop();
		}
	}

	@Override
	public void onDeviceConnected() {
	}

	@Override
	public void onDeviceDisconnected() {
	}

	@Override
	public void onDevicePlugged() {
	    // Plugging in a reader always shows the swipe form. If no card has been read yet, a
	    // timestamp request starts a new read; if one has, only the button is re-enabled.
	    setViewVisible(true, false, false);
		cardEt.setHint("");
		if (!isSwiped) {
			cardEt.setText("");
			getTimeStampSwipeCard();
		} else {
			btn_swipecard.setEnabled(true);// 确保上一次刷卡过程后，页面可点击
		}
	}

	@Override
	public void onDeviceUnplugged() {
		// The swipe button stays disabled until a reader is plugged in again or a driver callback
		// re-enables it. If a card was already read, the swipe form stays visible.
		btn_swipecard.setEnabled(false);
		cardEt.setHint("请插入刷卡器");
		if (!isSwiped)
			setViewVisible(false, false, true);
		// Cleared so that the next plug starts a new read.
		isSwiped = false;
	}

	@Override
	public void onDisplayText(String message) {
		displayToast(message);
	}

	protected void displayToast(final CharSequence text) {
		// Posts to the UI thread so driver callbacks can call it from any thread.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				payActivity.showToast(text.toString());
			}
		});
	}

	@Override
	public void onError(com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode arg0,String message) {
		// Errors that come in while paused are not shown, but the swipe button is still
		// re-enabled.
		if (!isPaused) {
			displayToast(message);
		}
		btn_swipecard.setEnabled(true);
	}

	@Override
	public void onError(int errorCode, String message) {
		if (!isPaused) {
			displayToast(message);
		}
		btn_swipecard.setEnabled(true);
	}

	@Override
	public void onNoDeviceDetected() {
		// When no reader is found, the reader picker is shown so the user can choose another
		// driver.
		btn_swipecard.setEnabled(true);
		cardEt.setHint("打开设备失败！");
		setViewVisible(false, true, false);
	}

	String webpathString;
	private LinearLayout allBoxPaylayout;
	boolean mIsThirdPay;

	@Override
	public void onPause() {
		// The reader is stopped only when this fragment is the one ActivityPay shows, so another
		// tab's reader is left alone.
		if (getActivity() instanceof ActivityPay) {
			if (((ActivityPay) getActivity()).isCurrentFragment(this)) {
				if (driverId == 4) {
					MyApplication.getInstance(getActivity())
							.getSwipeDriverNewLand2().stopAudio();
				} else {
					MyApplication.getInstance(getActivity()).getSwipeDriver()
							.stop();
				}
			}
		}
		isPaused = true;
		super.onPause();
	}

	// Starts true, so reader errors before the first onResume are not toasted.
	private boolean isPaused = true;

	@Override
	public void onPowerDown() {
	}

	@Override
	public void onRequestOnlineProcess(Hashtable<String, String> arg0) {
	}

	@Override
	public void onRequestSelectApplication(ArrayList<String> arg0) {
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getActivity() instanceof ActivityPay) {
			// The driver restarts only when this fragment is current and the audio box was chosen.
			// Otherwise the Bluetooth-box panel is shown instead of the audio panel.
			cbPayTypeDefault.setVisibility(View.VISIBLE);
			if (((ActivityPay) getActivity()).isCurrentFragment(this)) {
				if(isSelectAudioBox) {
					initDriver();
				}
				else {
					layoutAudioBox.setVisibility(View.GONE);
					layoutBtBox.setVisibility(View.VISIBLE);
				}
			}
		}
		isPaused = false;
	}

	@Override
	public void onReturnApduResult(boolean arg0, String arg1, int arg2) {
	}

	@Override
	public void onReturnAuthenticateDeviceResult(String arg0, String arg1) {
	}

	// 刷卡回调
	@Override
	public void onReturnCheckCardResult(
			com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult result,
			Hashtable<String, String> decodeData) {
		// Any result re-enables the button that sentCheckCard disabled. Clearing trackKsn keeps a
		// KSN from an earlier swipe from reaching the requests.
		btn_swipecard.setEnabled(true);
		trackKsn = "";
		// This overload takes the result as the enum from the com.chinaums.umsswipe package, whose
		// ICC driver is registered for driverId 4.
		if (com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult.MCR == result) {
			// A chip card read by magstripe is refused. The dialog offers to buy an IC box
			// (SkipToBuyEposHandler) or to cancel (FinishPayHandler).
			if (isDowngrade(decodeData.get("serviceCode"))) {// 降级处理
				final ActivityPay fa = (ActivityPay) payActivity;
				Common.showHintDialog(fa, getResources().getString(
						R.string.prompt), getResources().getString(
						R.string.ICCNoDowngrade), getResources()
						.getString(R.string.ICbox_buy), getResources()
						.getString(R.string.cancel), Gravity.CENTER,
						new SkipToBuyEposHandler(this),
						new FinishPayHandler(this));
			} else {
				// 刷卡成功，记录卡信息并查询绑卡信息
				isSwiped = true;
				String maskedPAN = decodeData
						.get("maskedPAN");
				de.akquinet.android.androlog.Log.d("onSwiped: ",
						"卡号：" + maskedPAN);
				// maskedPAN must have at least 6 characters. For example, "6222021234567890" gives
				// "622202" and "7890", and mCardNo becomes "622202******7890".
				firstSixNum = maskedPAN.substring(0, 6);
				lastFourNum = maskedPAN.substring(maskedPAN.length() - 4,
						maskedPAN.length());
				trackEncryption = decodeData
						.get("encTrack2Ex");
				trackKsn = decodeData.get("trackKsn");
				Common.mDeviceId = decodeData.get("deviceId");
				authData = decodeData.get(AUTH_DATA);
				// The track and card number go into static BasicActivity fields, and pay(),
				// bindBoxAndCard and checkCardBind later read them from there.
				BasicActivity.mTrack = trackEncryption;

				BasicActivity.mCardNo = firstSixNum + "******" + lastFourNum;
				bindCardQuery(); // 请求卡绑定信息
			}
		} else if (com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult.BAD_SWIPE == result
				|| com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult.MAG_HEAD_FAIL == result) {
			displayToast("刷卡失败，请重试");
			sentCheckCard();
		} else {
			displayToast("刷卡失败，请点击刷卡按钮后重试");
		}
	}

	// 刷卡回调
	@Override
	public void onReturnCheckCardResult(int result,
			Hashtable<String, String> decodeData) {
		// Int-coded results from the basic driver. MCR_RSA and MCR are the two success paths.
		btn_swipecard.setEnabled(true);
		trackKsn = "";
		if (UMSSwipeBasic.CheckCardResult.MCR_RSA == result) {
			if (isDowngrade(decodeData.get("serviceCode"))) {// 降级处理
				// In the RSA path a downgrade only shows a toast, with no purchase dialog.
				displayToast(getString(R.string.ICCNoDowngrade));
			} else {
				// 刷卡成功，记录卡信息并查询绑卡信息
				isSwiped = true;
				String maskedPAN = decodeData
						.get("maskedPAN");
				de.akquinet.android.androlog.Log.d("onSwiped: ",
						maskedPAN);
				firstSixNum = maskedPAN.substring(0, 6);
				lastFourNum = maskedPAN.substring(maskedPAN.length() - 4,
						maskedPAN.length());
				// The RSA-encrypted track goes to payActivity.getTrack rather than straight into
				// BasicActivity.mTrack. trackKsn stays "" in this path.
				trackEncryption = decodeData.get("encTrack2RSA");
				Common.mDeviceId = decodeData.get("deviceId");
				authData = decodeData.get(AUTH_DATA);
				payActivity.getTrack(trackEncryption);

				BasicActivity.mCardNo = firstSixNum + "******" + lastFourNum;
				bindCardQuery(); // 请求卡绑定信息
			}
		}
        else if (UMSSwipeBasic.CheckCardResult.MCR == result) {
            // Plain MCR reads mirror the enum overload, except for the dialog handlers used on
            // downgrade.
            if (isDowngrade(decodeData.get("serviceCode"))) {// 降级处理
                final ActivityPay fa = (ActivityPay) payActivity;
                Common.showHintDialog(fa, getResources().getString(
                        R.string.prompt), getResources().getString(
                        R.string.ICCNoDowngrade), getResources()
                        .getString(R.string.ICbox_buy), getResources()
                        .getString(R.string.cancel), Gravity.CENTER,
                        new SkipToEposHandler(this),
                        new FinishActivityHandler(this));
            } else {
                // 刷卡成功，记录卡信息并查询绑卡信息
                isSwiped = true;
                String maskedPAN = decodeData
                        .get("maskedPAN");
                de.akquinet.android.androlog.Log.d("onSwiped: ",
                        "卡号：" + maskedPAN);
                firstSixNum = maskedPAN.substring(0, 6);
                lastFourNum = maskedPAN.substring(maskedPAN.length() - 4,
                        maskedPAN.length());
                trackEncryption = decodeData.get("encTrack2Ex");
                trackKsn = decodeData.get("trackKsn");
                Common.mDeviceId = decodeData.get("deviceId");
                authData = decodeData.get(AUTH_DATA);
                BasicActivity.mTrack = trackEncryption;

                BasicActivity.mCardNo = firstSixNum + "******" + lastFourNum;
                bindCardQuery(); // 请求卡绑定信息
            }
        }
        else if (UMSSwipeBasic.CheckCardResult.BAD_SWIPE == result || UMSSwipeBasic.CheckCardResult.MAG_HEAD_FAIL == result) {
			displayToast("刷卡失败，请重试");
			sentCheckCard();
		} else {
			displayToast("刷卡失败，请点击刷卡按钮后重试");
		}
	}

	@Override
	public void onReturnCheckDeviceResult(boolean arg0) {
	}

	@Override
	public void onReturnDeviceInfo(Hashtable<String, String> arg0) {
	}

	@Override
	public void onReturnGetOfflineTransactionInfoResult(Hashtable<String, String> arg0) {
	}

	@Override
	public void onReturnGetOfflineTransactionsResult(int arg0, ArrayList<Hashtable<String, String>> arg1) {
	}

	@Override
	public void onReturnKsn(Hashtable<String, String> arg0) {
	}

	@Override
	public void onReturnOfflineInquiry(Hashtable<String, Object> arg0) {
	}

	@Override
	public void onReturnPAN(String arg0) {
	}

	@Override
	public void onReturnPINResult(com.chinaums.umsswipe.api.UMSSwipeBasic.PINResult arg0, String arg1, String arg2) {
	}

    public void onReturnPINResult(int arg0, String arg1, String arg2) {
    }

    @Override
	public void onReturnPowerOffIccResult(boolean arg0) {
	}

	@Override
	public void onReturnPowerOnIccResult(boolean arg0, String arg1, String arg2, int arg3) {
	}

	@Override
	public void onReturnPrintInfoResult(com.chinaums.umsswipe.api.UMSSwipeBasic.PrintInfoResult arg0) {
	}

	@Override
	public void onReturnTransactionResult(
			com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionResult arg0, Hashtable<String, String> arg1) {
	}

	@Override
	public void onReturnUpdateAIDResult(boolean arg0) {
	}

	@Override
	public void onReturnUpdateRIDResult(boolean arg0) {
	}

	@Override
	public void onReturnUpgradeFirmwareProgress(
			com.chinaums.umsswipe.api.UMSSwipeBasic.UpgradeFirmwareInfo arg0, String arg1) {
	}

	@Override
	public void onStartPboc() {
	}

	@Override
	public void onWaitingForCard() {
		// Shown when the reader reports it is waiting for a card.
		cardEt.setHint("请刷卡");
	}

	/**
	 * 设置刷卡面板、选择刷卡器面板和刷卡器信息面板的可见性
	 */
	private void setViewVisible(boolean showBoxPay, boolean showSelectDriver, boolean showDriverInfo) {
	    if(showBoxPay) {
            layout_boxpay.setVisibility(View.VISIBLE);
        }else{
	        layout_boxpay.setVisibility(View.GONE);
        }

        if(showSelectDriver) {
            layout_selectdriver.setVisibility(View.VISIBLE);
        }else{
            layout_selectdriver.setVisibility(View.GONE);
        }

        if(showDriverInfo) {
            layout_driverinfo.setVisibility(View.VISIBLE);
        }else{
            layout_driverinfo.setVisibility(View.GONE);
        }
	}

	/**
	 * 弹出可继续或返回的提示框
	 *
	 * @param PROMPT_AND_BACK
	 *            消息内容
	 */
	final void showErrorDialogBuyEPOS(String PROMPT_AND_BACK) {
		Common.showHintDialog(getActivity(), getResources().getString(R.string.prompt),
				PROMPT_AND_BACK, getResources().getString(R.string.prompt_go_on),
				getResources().getString(R.string.prompt_return),
				Gravity.CENTER, new InitDriverHandler(this),
				new ReturnHomeHandler(this));
	}

	/**
	 * 支付中心支付失败提示框
	 */
	final void showPayCenterFailDialog(Context context, String message) {
		Common.showWithoutTitleDialog(context, message,
				getResources().getString(R.string.repeat),
				getResources().getString(R.string.cancel), Gravity.CENTER,
				false, new ClosePayActivityRetryCallback(this),
				new PayFailureHandler(this));
	}

	/**
	 * 支付中心支付成功提示框
	 */
	final void showPayCenterSuccessDialog(Context context) {
		Common.showNoTitleSingleBtnDialog(context,
				getResources().getString(R.string.pay_success),
				getResources().getString(R.string.confirm), Gravity.CENTER,
				false, new PaySuccessHandler(this));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if(ActivityPay.defaultTab == 2) {
				cbPayTypeDefault.setChecked(true);
			} else {
				cbPayTypeDefault.setChecked(false);
			}
			if (getActivity() instanceof ActivityPay) {
				/** 当前显示本页时，清空密码并初始化刷卡器 */
				if (((ActivityPay) getActivity()).isCurrentFragment(this)) {
					clearPasswordEd();
					initDriver();
				}
			}
		} else {
			clearPasswordEd();
			if (driverId == 4) {
				MyApplication.getInstance(getActivity())
						.getSwipeDriverNewLand2().stopAudio();
			} else {
				MyApplication.getInstance(getActivity()).getSwipeDriver().stop();
			}
		}
	}

	final void sentCheckCard() {
		// This local hides the field. It starts as 12 random digits and is replaced by the last 12
		// characters of orderId. For "ABCD123456789012" it becomes "123456789012". An orderId
		// shorter than 12 characters keeps the random digits.
		String mMerOrderId = Common.getRandomNumber(12);
		String[] data = bundle.getStringArray("data");
		// data[1] holds the payment parameters as a JSON string; its orderId and amount feed the
		// reader's checkCard call.
		if (bundle != null && data[1] != null) {
			try {
				JSONObject payParams = new JSONObject(data[1]);
				String orderId = JsonHelper.getHtmlText(payParams, "orderId");
				if (!TextUtils.isEmpty(orderId) && orderId.length() >= 12) {
					mMerOrderId = orderId.substring(orderId.length() - 12,
							orderId.length());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// authRandomNum must be non-null with at least 12 characters, and at least 14 on the
		// driver-4 path. authNo is its first 12 characters.
		String authNo = authRandomNum.substring(0, 12);
		String amount = "";// 金额
		int amount_int = 0;
		try {
			JSONObject payParams = new JSONObject(data[1]);
			// ActivityPay.amountText overrides the JSON amount. For example, "1000" becomes 1000.
			// A value that does not parse as an int is caught and leaves 0.
			amount = JsonHelper.getHtmlText(payParams, "amount");
			if (!TextUtils.isEmpty(((ActivityPay) payActivity).amountText)) {
				amount = ((ActivityPay) payActivity).amountText;
			}
			if (!TextUtils.isEmpty(amount)) {
				amount_int = Integer.parseInt(amount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The swipe button stays disabled until onReturnCheckCardResult or onError re-enables it.
		btn_swipecard.setEnabled(false);
		// The NewLand2 driver also gets the amount, the first 14 characters of authRandomNum and
		// "02" followed by the user name. The basic driver gets only the order number, authNo and
		// authRandomNum.
		if (driverId == 4) {
			MyApplication
					.getInstance(getActivity())
					.getSwipeDriverNewLand2()
					.checkCard(
							mMerOrderId,
							authNo,
							authRandomNum,
							com.chinaums.umsswipe.api.UMSSwipeBasic.PbocOption.MSC_PAY,
							com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionType.GOODS,
							amount_int,
							authRandomNum.substring(0, 14),
							"02"
									+ UserInfo.USER_NAME);
		} else {
			UMSSwipeBasic driver = MyApplication.getInstance(getActivity()).getSwipeDriver();
			com.chinaums.umsswipe.api.UMSSwipeBasic.PbocOption pbocOption = com.chinaums.umsswipe.api.UMSSwipeBasic.PbocOption.MSC_PAY;
			authRandomNum.substring(0, 14);
			driver.checkCard(mMerOrderId,authNo,authRandomNum);
		}
	}

	public void clearPasswordEd(){
		// The null check lets this run before the view exists, for example when setUserVisibleHint
		// is called early.
		if(passwordEt != null) {
			passwordEt.clear();
		}
	}

	@Override
	public void onBatteryLow(com.chinaums.umsswipe.api.UMSSwipeBasic.BatteryStatus arg0) {

	}

    public void onBatteryLow(int arg0) {

    }
}
