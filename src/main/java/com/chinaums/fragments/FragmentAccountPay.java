/*
 * Balance and quick-card payment screen inside ActivityPay. onCreate reads the pay bundle and
 * pay-type codes from the host intent, then derives payMode, amount and orderId. onResume queries
 * the balance and the card list for those codes, and the callback objects near the end handle the
 * replies, with refreshCardList rebuilding the rows. The pay button either routes a selected debit
 * card into a quick-pay activity or opens the password dialog, whose confirm button first fetches
 * a server timestamp. The static fields selectedIndex, currentIndex, resumeRefresh and pendingData
 * carry selection and resume state across instances and other classes.
 */
package com.chinaums.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chinaums.activity.ActivityPay;
import com.chinaums.activity.ActivityQuickPayConfirm;
import com.chinaums.activity.ActivityQuickPayVerifyInfo;
import com.chinaums.qmf2.params.ParamBuilder;
import com.sa.isecurity.plugin.KeyboardConfig;
import com.sa.isecurity.plugin.SAEditText;
import com.lanberix.chinaums.ActivityVAActivePurse;
import com.lanberix.chinaums.MyCardAddCardActivity;
import com.lanberix.chinaums.MySupportCardActivity;
import com.lanberix.chinaums.home.MyListView;
import com.lanberix.chinaums.user.pay.ActivityAccountPay;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.ilife.request.RequestTimestamp;
import com.welbera.chinaums.user.request.PinFlagRequest;
import com.welbera.chinaums.user.request.QueryVaCardRequest;
import com.welbera.chinaums.user.request.VaRechargeQueryRequest2;
import com.welbera.chinaums.user.request.VirtualAccountRequest;
import com.welbera.chinaums.user.response.BankCardLimitInfo;
import cn.welbera.dynamicengine.PayRequest;
import cn.welbera.util.BizAppUtils;
import cn.welbera.util.DialogUtil;
import cn.welbera.util.UrlUtil;

import de.akquinet.android.androlog.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.lanberix.chinaums.R;

/***
 * 余额支付界面
 */
@SuppressLint("NewApi")
public class FragmentAccountPay extends PayFragment implements
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Set from the first entry of the pay data array in startPayment; an empty value switches the
	 * request to EPOS mode.
	 */
	String dataType;
	private TextView balanceText;// 余额文本
	private SAEditText passwordInput;// 密码输入框
	private Button payButton;// 支付按钮
	private TextView balanceValue;// 余额提示
	/**
	 * Pay-type codes from the intent extra "choosePayType". The "2", "3" and "6" families decide
	 * payMode, pageFrom, cardType and businessType.
	 */
	ArrayList<String> payTypes;// 支付方式

	ProgressDialog progressDialog;
	/*** 标记页面跳转来源 */
	String pageFrom;
	/*** 卡类型参数 */
	String cardType;

	String extraData;
	/**
	 * Sent as the request pin in startPayment; onActivityResult can fill it from the "password"
	 * extra.
	 */
	String password;
	/**
	 * cardPhone, bankName, cardNo and bankCode are copied from the chosen debit card in
	 * handleCardSelected.
	 */
	String cardPhone;
	String bankName;
	String cardNo;
	String bankCode;
	/**
	 * Backing data for the card rows. In "all" mode row 0 is the balance, so card index = row - 1;
	 * in mode "2" the row equals the card index.
	 */
	ArrayList<BankCardLimitInfo> cardList;
	private ArrayList<String> cardLabels;// 显示到列表的银行卡数据
	private CheckBox defaultPayCheckBox;
	private TextView addCardLink;
	/** 支付密码键盘提示 */
	TextView dialogHintText;
	/**** 支付密码键盘 */
	SAEditText dialogPasswordInput;
	Button dialogConfirmButton;
	Button dialogCancelButton;
	private Dialog passwordDialog;
	private LinearLayout cardEmptyLayout;
	private CardListAdapter cardAdapter;
	private MyListView cardListView;
	private LinearLayout rechargeLayout;
	Button rechargeButton;
	Button activePurseButton;
	/**
	 * Bundle extra "data". Its string array "data" holds the data type at [0] and a JSON payload
	 * at [1], which carries amount and orderId/TransId.
	 */
	Bundle payData;
	String orderId;
	/**
	 * Integer digits in the same unit as accountBalance, because both go through Integer.parseInt
	 * before they are compared.
	 */
	String amount = "0";
	private String cardLabel = "添加银行卡";

	// 余额
	String accountBalance = "0";

	private static final String TAG = ActivityAccountPay.class.getSimpleName();

	/**
	 * 为true时在onResume中查询余额及支持的银行卡列表
	 */
	public static boolean resumeRefresh = true;

	/**
	 * Card index worked out by tryPayByBalance; onResume reuses it when pendingData resumes a
	 * quick payment.
	 */
	private static int currentIndex = 0;

	private ParamBuilder qmfInstance = ParamBuilder.getInstance();
	/**
	 * Selected list row, kept static so callbacks and a resumed screen see the same choice. It is
	 * reset to 0 in onDestroy and set to 1 on the first load in "all" mode.
	 */
	static int selectedIndex = 0;

	/**
	 * 待继续快捷支付的预留手机号
	 */
	public static String pendingData = null;

	/**
	 * 支付模式：只包含3时为3；不包含3且包含2、2-1、2-2、6、6-1、6-2之一时为2；其余为all
	 */
	String payMode = "";

	/**
	 * Always 0, because the only constructor assigns it that way.
	 */
	private final int pageIndex;

	public FragmentAccountPay() {
		pageIndex = 0;
	}
	
	/**
	 * Examples: ["3"] gives "3", ["2-1","6"] gives "2", ["3","2"] gives "all", and an empty list
	 * gives "all". The list must be non-null because contains is called on it directly.
	 */
	private String choosePayMode(ArrayList<String> list) {
		/***
		 * 根据所包含的支付方式选择新的支付界面的支付模式
		 */
		String payMode = "all";
		if (list.contains("3") && !list.contains("2")
				&& !list.contains("2-1") && !list.contains("2-2")
				&& !list.contains("6") && !list.contains("6-1")
				&& !list.contains("6-2")) {
			payMode = "3";
		} else if (!list.contains("3")
				&& (list.contains("2") || list.contains("2-1")
						|| list.contains("2-2") || list.contains("6")
						|| list.contains("6-1") || list.contains("6-2"))) {
			payMode = "2";
		}
		return payMode;
	}

	/** 列表各项的选中状态 */
	HashMap<String, Boolean> selectedItems = new HashMap<String, Boolean>();

	/**
	 * Set to false after the first non-empty card list, so the default row 1 is picked only once.
	 */
	private boolean firstLoad = true;// 第一次进入银行卡列表

	boolean isEposBuy = false; // 是否是EPOS机交易
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The field initializer for payModeEnabled runs at construction, so this value stays in
		// force. The cast requires the host to be ActivityPay.
		payModeEnabled = ((ActivityPay) getActivity()).isPayModeEnabled();
		super.onCreate(savedInstanceState);
		payData = getActivity().getIntent()
				.getBundleExtra("data");
		payTypes = getActivity().getIntent().getStringArrayListExtra(
				"choosePayType");
		isEposBuy = getActivity().getIntent().getBooleanExtra(
				"IS_EPOS_BUY", false);
		// 默认支付方式
		payMode = choosePayMode(payTypes);
		cardLabels = new ArrayList<String>();
		cardList = new ArrayList<BankCardLimitInfo>();
		// parseAmount and parseOrderId both index into payData, so they must run after it is read.
		parseAmount();
		passwordDialog = new Dialog(getActivity(),
				R.style.custom_dialog_theme_key_board);
		// Ensures the first onResume queries the balance and cards.
		resumeRefresh = true;
		parseOrderId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = createView(inflater, container, savedInstanceState,
				R.layout.fragment_account_pay);
		return rootView;
	}

	/**
	 * passwordInput must be bound before initPasswordKeyboard, which configures it. Clicks on the
	 * bound buttons and the link all route to onClick.
	 */
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, int layoutId) {
		View view = inflater.inflate(layoutId, container, false);
		balanceText = (TextView) view.findViewById(2131624276);
		passwordInput = (SAEditText) view.findViewById(2131624279);
		initPasswordKeyboard();
		payButton = (Button) view.findViewById(R.id.button_pay);
		balanceValue = (TextView) view.findViewById(2131624288);
		cardEmptyLayout = (LinearLayout) view.findViewById(2131624287);
		rechargeLayout = (LinearLayout) view.findViewById(2131624295);
		payButton.setOnClickListener(this);
		rechargeButton = (Button) view.findViewById(R.id.button_recharge);
		rechargeButton.setOnClickListener(this);
		activePurseButton = (Button) view.findViewById(R.id.button_active_pure);
		activePurseButton.setOnClickListener(this);
		cardListView = (MyListView) view.findViewById(2131624296);
		cardAdapter = new CardListAdapter(this, getActivity(), cardLabels);
		cardListView.setAdapter(cardAdapter);
		cardListView.setOnItemClickListener(this);
		defaultPayCheckBox = (CheckBox) view.findViewById(2131624300);
		addCardLink = (TextView) view.findViewById(R.id.link_add_card);
		addCardLink.setOnClickListener(this);
		// 只有余额支付时不显示默认支付选项
		if (payMode.equals("3")) {
			defaultPayCheckBox.setVisibility(View.GONE);
		} else {
			defaultPayCheckBox.setVisibility(View.VISIBLE);
		}
		// The listener is attached before setChecked(true), so checking the box here also runs
		// onCheckedChanged and saves tab 0 again.
		defaultPayCheckBox.setOnCheckedChangeListener(this);
		if (ActivityPay.defaultPayTab == 0) {
			defaultPayCheckBox.setChecked(true);
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// selectedIndex is static, so it is reset here; otherwise the next screen would start with
		// this one's row.
		selectedIndex=0;
		clearPasswordInputs();
	}

	/**
	 * One config serves both inputs: numeric input type 2, exactly 6 characters, encrypted, with a
	 * non-ordered key layout. The key is the hex form of ConstantDefine.N_CER. From createView
	 * only the main input exists; from showPasswordDialog the dialog input is configured as well.
	 */
	protected void initPasswordKeyboard() {
		KeyboardConfig keyboardConfig = new KeyboardConfig();
		keyboardConfig.textColor = Color.BLACK;
		keyboardConfig.inputType = 2;
		keyboardConfig.maxLength = 6;
		keyboardConfig.minLength = 6;
		keyboardConfig.tag = "FragmentAccountPaypassword";
		keyboardConfig.encrypted = true;
		keyboardConfig.ordered = false;
		passwordInput.setKeyboardConfig(keyboardConfig);
		passwordInput.setEncryptKey(HexCodec.bytesToHex(ConstantDefine.N_CER));
		if (dialogPasswordInput != null) {
			dialogPasswordInput.setKeyboardConfig(keyboardConfig);
			dialogPasswordInput.setEncryptKey(HexCodec.bytesToHex(ConstantDefine.N_CER));
			// The dialog input is not focusable; touches go to HintClearTouchListener instead.
			dialogPasswordInput.setFocusable(false);
			dialogPasswordInput
					.setOnTouchListener(new HintClearTouchListener(this));
		}
		clearPasswordInputs();
	}



	public void refreshBalance() {
		// An empty UserInfo.ACCOUNTNO takes the else branch: the balance shows 0.00 and the pay
		// button is hidden.
		if (!Common.isNullOrEmpty(UserInfo.ACCOUNTNO)) {
			// With an account number present, the activate-purse button hides and a PinFlagRequest
			// with account type "101" is sent. Its reply arrives in cardDetailCallback.
			activePurseButton.setVisibility(View.GONE);
			PinFlagRequest req = new PinFlagRequest();
			req.userCode = UserInfo.USER_NAME;
			req.acctCode = UserInfo.ACCOUNTNO;
			req.acctType = "101";
			new InfoTask(payActivity, true, cardDetailCallback,
					true).execute(new IGetInfo[] { req });

		} else {
			balanceText.setText("0.00");
			payButton.setVisibility(View.GONE);
			// amount must be integer digits here, e.g. "100", because it goes through
			// Integer.parseInt before Common.moneyTran.
			balanceValue.setText(Common.moneyTran(
					String.valueOf(Integer.parseInt(amount)), 1));
			rechargeLayout.setVisibility(View.GONE);
		}
	}

	public void clearPasswordInputs() {
		if (passwordInput != null) {
			passwordInput.clear();
		}
		if (dialogPasswordInput != null) {
			dialogPasswordInput.clear();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 comes from the add-card row. A RESULT_OK stops at once, and any other result
		// falls through into the shared result-code handling.
		switch (requestCode) {
		case 1:
			// 添加银行卡成功返回时不做处理
			if (resultCode == Activity.RESULT_OK) {
				break;
			}
			// 其余结果按结果码处理
		default:
			switch (resultCode) {
			case Activity.RESULT_OK:
				if (requestCode == 1) {
					Bundle bundle = data.getExtras();
					password = bundle.getString("password");
					passwordInput.setText(password);
				}
				break;
			// Result 502 from any request, such as the quick-pay confirm started with 501,
			// finishes the host with RESULT_OK and forwards the data.
			case 502:
				getActivity().setResult(Activity.RESULT_OK, data);
				getActivity().finish();
				break;
			default:
				break;
			}
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checking saves; unchecking leaves the stored default tab unchanged.
		if (isChecked) {
			BizAppUtils.saveTempConst(getActivity(), "default_pay_tab", "0");
			ActivityPay.defaultPayTab = 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_pay:
			// A balance or amount that cannot be parsed counts as 0. With a real amount the
			// balance then looks insufficient.
			int acctBal = 0;
			try {
				acctBal = Integer.parseInt(accountBalance);
			} catch (Exception e) {
				e.printStackTrace();
			}

			int amt = 0;
			try {
				amt = Integer.parseInt(amount);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.d(TAG, "acctBal = " + acctBal); 
			Log.d(TAG, "amt = " + amt);
			
			// The check applies only to the balance row outside mode "2". Example: balance "500",
			// amount "1000", row 0, mode "all" shows the recharge hint.
			if(acctBal<amt&&selectedIndex==0&&!payMode.equals("2")){
				Common.showHintDialog(getActivity(), "提示", "账户余额不足，请去充值！");
			}else{
				// 支付密码软键盘
				if (dialogPasswordInput != null) {
					dialogPasswordInput.clear();
				}
				// tryPayByBalance returns true when a debit card was sent to quick pay, or when
				// card lookup failed. A balance row or a credit card opens the password dialog.
				if (!tryPayByBalance()) {
					showPasswordDialog(getActivity());
				}
			}
			break;
		case R.id.button_active_pure:// 激活钱包
			getActivity().startActivity(
					new Intent(getActivity(), ActivityVAActivePurse.class));
			break;
		case R.id.button_recharge:// 充值
			// Recharge needs an active, registered account, then ID certification, then permission
			// to enter the business app, in that order.
			if (Common.checkVAActive()&&Common.checkVARegister()) {
				if (!Common.checkIdCertification()) {
					showVerifyDialog(getActivity());
					return;
				}

				if (BizAppUtils.canEnterBizApp(getActivity(), null, false,
						false)) {
					BizAppUtils.loadPublicBizApp(getActivity(),
							"BIZ-NATIONAL-ACCOUNT_RECHARGE");
				}
			} else {
				Common.showAccountActivateDialog(getActivity());
			}
			break;
		case R.id.link_add_card:
			// 根据跳转来源显示授权支持列表
			Intent intent = new Intent();
			intent.putExtra("pageFrom", pageFrom);
			// businessType is "02" unless any "6"-family code is present, which gives "08".
			if (!payTypes.contains("6")
					&& !payTypes.contains("6-1")
					&& !payTypes.contains("6-2")) {
				intent.putExtra("businessType", "02");
			} else {
				intent.putExtra("businessType", "08");
			}
			intent.putExtra("cardType", cardType);
			intent.setClass(getActivity(),
					MySupportCardActivity.class);
			this.startActivity(intent);
			break;
		case R.id.button_ok:// 密码输入框确定按钮
			// An empty dialog password shows a hint and sends nothing.
			if (Common.isNullOrEmpty(dialogPasswordInput.getText()
					.toString())) {
				Common.showHintDialog(getActivity(), "提示", "请输入支付密码");
				return;
			}
			// 验证密码
			verifyPaymentPassword();
			break;
		case R.id.button_cancel:// 密码输入框取消按钮
			if (passwordDialog != null) {
				passwordDialog.dismiss();
			}
			break;
		}
	}

	/**
	 * 验证支付密码
	 */
	public void verifyPaymentPassword() {
		// 获取服务器时间戳
		RequestTimestamp req = new RequestTimestamp();
		// Requests the server timestamp; the reply goes to cardInfoCallback.
		new CommonInfoTask(getActivity(), false, true, cardInfoCallback)
				.execute(new IGetCommonInfo[] { req });
	}

	/**
	 * 开始支付
	 */
	public void startPayment() {
		// The row-to-card mapping matches tryPayByBalance. Mode "2" uses cardList[selectedIndex];
		// other modes with pageFrom set and row > 0 use cardList[selectedIndex - 1]. Example: mode
		// "all", row 2 uses cardList.get(1). Otherwise it is a balance payment, pay type "3".
		String[] tmp = payData.getStringArray("data");
		dataType = tmp[0];

		PayRequest reqPay = new PayRequest(getActivity(), tmp[1], tmp[0]);
		reqPay.pin = password;
		reqPay.accountNo = UserInfo.ACCOUNTNO;
		reqPay.appUserNo = UserInfo.USER_NAME;
		if (payMode.equals("2")) {

			/** 判断是否是快捷支付 */
			reqPay.payType = "4";
			reqPay.useCardInfo = true;
			reqPay.mobileId2 = UserInfo.NICKNAME;
			reqPay.issuerNo = cardList.get(selectedIndex).bankCode;
			reqPay.payAccount = cardList.get(selectedIndex).bankCardNo;

			reqPay.cardType = cardList.get(selectedIndex).debitCreditFlag;

		} else if (!TextUtils.isEmpty(pageFrom) && (selectedIndex > 0)) {

			reqPay.payType = "4";
			reqPay.useCardInfo = true;
			reqPay.mobileId2 = UserInfo.NICKNAME;

			reqPay.issuerNo = cardList.get(selectedIndex - 1).bankCode;
			reqPay.payAccount = cardList.get(selectedIndex - 1).bankCardNo;

			reqPay.cardType = cardList.get(selectedIndex - 1).debitCreditFlag;

		} else {

			reqPay.useCardInfo = false;
			reqPay.payType = "3";

		}
		if (TextUtils.isEmpty(dataType)) {// EPOS机支付
			reqPay.isEposMode = true;
		}
		// The reply goes to payCallback, and 90000 is passed as the last argument. The progress
		// dialog opens after the request is sent.
		reqPay.sendRequest(null, null, payCallback, 90000);

		progressDialog = DialogUtil.createProgressDialog(getActivity(),
				"支付中，请稍候", false);
		progressDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("FragmentAccountPay:onResume()");
		// Returning early while the password dialog is up keeps the refresh from disturbing the
		// input.
		if (passwordDialog != null && passwordDialog.isShowing()) {
			return;
		}
		// handleCardSelected clears resumeRefresh before opening quick pay. On return the list is
		// not requeried, and a waiting pendingData resumes quick pay for currentIndex and is then
		// consumed. The flag is always restored to true.
		if (resumeRefresh) {
			// 刷新余额
			refreshBalance();
			queryCardList();
		} else if (!TextUtils.isEmpty(pendingData)) {
			startQuickPay(currentIndex, pendingData);
			pendingData = null;
		}
		// 恢复查询
		resumeRefresh = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.d("isvisibletouser:" + isVisibleToUser);
		
		if (isVisibleToUser) {
			// Keeps the checkbox in step with the default tab chosen elsewhere in ActivityPay.
			if (ActivityPay.defaultPayTab == 0) {
				defaultPayCheckBox.setChecked(true);
			} else {
				defaultPayCheckBox.setChecked(false);
			}
			// 防止余额支付无法选中
			if(getActivity() instanceof ActivityPay){
				// The refresh runs only when the host reports this fragment as current. Hiding the
				// fragment clears any typed password.
				if(((ActivityPay)getActivity()).isCurrentFragment(this)){
					clearPasswordInputs();
					refreshBalance();
				}
			}
		} else {
			clearPasswordInputs();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击添加银行卡项
		if ((payMode.equals("2") && position == cardLabels.size())
				|| position == cardLabels.size() + 1) {

			// 点击添加银行卡
			if (Common.checkVAActive()&&Common.checkVARegister()) {
				if (!Common.checkIdCertification()) {
					showVerifyDialog(getActivity());

				} else {
					Intent intent = new Intent(getActivity(),
							MyCardAddCardActivity.class);
					intent.putExtra("pageFrom", pageFrom);
					// Request code 1 is handled in onActivityResult.
					this.startActivityForResult(intent, 1);
				}
			} else {
				Common.showAccountActivateDialog(getActivity());

			}
			return;
		}
		Log.d("position:" + position);
		RadioButton rbRadioButton = (RadioButton) view
				.findViewById(R.id.cb_button);
		rbRadioButton.setChecked(true);
		// Every other entry in selectedItems is reset, so only the clicked row stays checked after
		// the adapter refresh.
		selectedIndex = position;
		// 同步数据
		for (String key : selectedItems.keySet()) {
			selectedItems.put(key, false);
		}
		selectedItems.put(String.valueOf(position), rbRadioButton.isChecked());
		cardAdapter.notifyDataSetChanged();
	}

	/**
	 * 处理选中的银行卡支付项
	 * 
	 * @return 已按银行卡处理时返回true
	 */
	private boolean tryPayByBalance() {
		// Mode "2" maps the row straight to a card, and mode "all" subtracts 1 for the balance
		// row. Mode "3", or row 0, returns false. Example: mode "all", row 3 handles
		// cardList.get(2).
		boolean ret = false;
		// 快捷模式下选中项索引即银行卡索引
		if (payMode.equals("2")) {
			currentIndex = selectedIndex;
			ret = handleCardSelected(currentIndex);
		}

		// 全部模式下需要将选中的项索引缩减1
		if (payMode.equals("all") && (selectedIndex != 0)) {

			currentIndex = selectedIndex - 1;
			ret = handleCardSelected(currentIndex);
		}
		return ret;
	}

	/**
	 * 借记卡进入快捷支付流程
	 * 
	 * @param index 银行卡索引
	 * @return 不是借记卡时返回false
	 */
	private boolean handleCardSelected(int index) {
		// Only debit cards (flag "0") are handled. Without "6"-family codes, a stored phone opens
		// quick-pay confirm and a missing phone opens info verification. With "6"-family codes the
		// card detail is queried. Any exception, such as an index past the list, returns true, so
		// no password dialog opens.
		try {
			String flag = cardList.get(index).debitCreditFlag;
			boolean handled;
			if (!TextUtils.isEmpty(flag) && flag.equals("0")) {
				String phone = cardList.get(index).phone;
				String number = cardList.get(index).bankCardNo;
				cardPhone = phone;
				cardNo = number;
				bankName = cardList.get(index).bankName;
				bankCode = cardList.get(index).bankCode;
				if (!payTypes.contains("6") && !payTypes.contains("6-1")
						&& !payTypes.contains("6-2")) {
					if (!TextUtils.isEmpty(phone)) {
						// Stops the next onResume from requerying and clearing cardList while the
						// quick-pay confirm is open.
						resumeRefresh = false;
						startQuickPay(index, phone);
					} else {
						// 没有预留手机号时先验证信息
						Intent intent = new Intent(getActivity(),
								ActivityQuickPayVerifyInfo.class);
						intent.putExtra("cardInfo", cardList.get(index));
						intent.putExtra("data", payData);
						startActivity(intent);
					}
				} else {
					requestCardDetail(number, orderId);
				}
				handled = true;
			} else {
				handled = false;
			}
			return handled;
		} catch (Exception e) {
			Log.d("Exception:" + e.getMessage());
			return true;
		}
	}

	/***
	 * 显示密码输入框
	 * 
	 * @param ctx
	 */
	private void showPasswordDialog(Context ctx) {
		// The content view and button bindings are redone on each call. initPasswordKeyboard then
		// runs with the dialog input bound, so the keyboard config reaches it too.
		if (passwordDialog == null) {
			passwordDialog = new Dialog(getActivity(),
					R.style.custom_dialog_theme_key_board);
		}

		passwordDialog
				.setContentView(R.layout.dialog_account_pay_password_input2);

		passwordDialog.setCanceledOnTouchOutside(false);
		dialogCancelButton = (Button) passwordDialog
				.findViewById(R.id.button_cancel);
		dialogCancelButton.setOnClickListener(this);
		dialogConfirmButton = (Button) passwordDialog
				.findViewById(R.id.button_ok);
		dialogConfirmButton.setOnClickListener(this);

		dialogPasswordInput = (SAEditText) passwordDialog
				.findViewById(R.id.edittext_password);

		initPasswordKeyboard();
		dialogHintText = (TextView) passwordDialog.findViewById(R.id.hint_text);
		dialogHintText.setVisibility(View.GONE);
		passwordDialog.show();

	}

	/**
	 * @param payCardNo
	 * @param orderId
	 */
	private void requestCardDetail(String payCardNo, String orderId) {
		// The reply to this recharge query goes to balanceCallback.
		VaRechargeQueryRequest2 request = new VaRechargeQueryRequest2();
		request.payCardNo = payCardNo;
		request.orderId = orderId;
		request.customerId = UserInfo.USER_NAME;
		request.accountNo = UserInfo.ACCOUNTNO;
		new InfoTask(getActivity(), true, balanceCallback, true)
				.execute(new IGetInfo[] { request });
	}

	/**
	 * 显示错误信息
	 * 
	 * @param text
	 */
	private void showErrorDialog(String text) {
		// The cancel and confirm actions are delegated to DialogCancelHandler and
		// BackToHomeDialogHandler.
		Common
				.showHintDialog(
						getActivity(),
						getResources().getString(R.string.alert_title),
						text,
						getResources().getString(R.string.app_name),
						getResources().getString(R.string.ok),
						Gravity.CENTER,
						new DialogCancelHandler(FragmentAccountPay.this),
						new BackToHomeDialogHandler(FragmentAccountPay.this));
	}

	/**
	 * Each callback holds this fragment, and the ICallBack and IUpdateData objects come in pairs
	 * per request.
	 */
	ICallBack balanceCallback = new CardResponseCallback(this);
	IUpdateData balanceUpdateCallback = new QuickPayChannelListener(this);

	private void showVerifyDialog(Activity context) {
		String title = context.getResources().getString(R.string.alert_title);
		String message = context.getResources().getString(
				R.string.no_verified_yet);
		Common.showHintDialog(context, title, message,
				new AddCardDialogHandler(FragmentAccountPay.this, context));
	}

	/**
	 * Request code 501; the confirm activity gets the card, the phone, the amount and the original
	 * pay data.
	 */
	private void startQuickPay(int pos, String cardPhone) {
		final Intent intent = new Intent(getActivity(),
				ActivityQuickPayConfirm.class);
		intent.putExtra("cardInfo", cardList.get(pos));
		intent.putExtra("cardPhone", cardPhone);
		intent.putExtra("amount", amount);
		intent.putExtra("data", payData);
		this.startActivityForResult(intent, 501);
	}

	/**
	 * 解析订单号
	 */
	private void parseOrderId() {
		// Example payloads: {"orderId":"A1"} gives "A1", and {"TransId":"T9"} gives "T9". Invalid
		// JSON leaves orderId null.
		String[] payParams = payData.getStringArray("data");
		if (payParams[1] != null) {
			try {
				JSONObject json = new JSONObject(payParams[1]);
				orderId = JsonUtils.getStringWithoutHtml(json, "orderId");
				if (UrlUtil.isNullString(orderId)) {
					orderId = JsonUtils.getStringWithoutHtml(json, "TransId");
				}
			} catch (JSONException e) {
				Log.e("JSONException:" + e.getMessage());
			}

		}
	}

	private void parseAmount() {
		String[] payParams = payData.getStringArray("data");
		if (payParams[1] != null) {
			try {
				JSONObject json = new JSONObject(payParams[1]);
				// getString throws when "amount" is missing, so amount stays "0". The host's
				// payAmount override applies only when "amount" exists.
				amount = json.getString("amount");
				if (!TextUtils.isEmpty(((ActivityPay) payActivity).payAmount)) {
					amount = ((ActivityPay) payActivity).payAmount;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 快捷支付查询
	 * 
	 */
	private void queryCardList() {
		// Only the first matching family is used, and inside a family the "6" code wins. Example:
		// ["3","6-2"] gives pageFrom "6-2" and cardType "0". The credit family ("2-1"/"6-1") uses
		// requestBankCardList. With no match the list stays cleared and nothing is requested.
		if (!Common.checkLogin(getActivity())) {
			return;
		}
		if (cardList != null) {
			cardList.clear();
		}
		if (payTypes != null) {
			if (payTypes.contains("2")
					|| payTypes.contains("6")) {
				if (payTypes.contains("6")) {
					pageFrom = "6";
				} else {
					pageFrom = "2";
				}
				cardType = "2";
				requestCardList();
			} else if (payTypes.contains("2-1")
					|| payTypes.contains("6-1")) {
				if (payTypes.contains("6-1")) {
					pageFrom = "6-1";
				} else {
					pageFrom = "2-1";
				}
				cardType = "1";
				requestBankCardList();
			} else if (payTypes.contains("2-2")
					|| payTypes.contains("6-2")) {
				if (payTypes.contains("6-2")) {
					pageFrom = "6-2";
				} else {
					pageFrom = "2-2";
				}
				cardType = "0";
				requestCardList();
			}
		}
	}

	/**
	 * 请求支持的银行卡列表
	 */
	private void requestCardList() {
		QueryVaCardRequest req = new QueryVaCardRequest();
		req.userCode = UserInfo.USER_NAME;
		// businessType is fixed at "02" here, whatever onClick would send for the add-card link.
		req.businessType = "02";
		req.cardType = cardType;
		new InfoTask(getActivity(), true, cardListCallback, false)
				.execute(new IGetInfo[] { req });
	}

	/**
	 * 请求信用卡支付银行列表
	 */
	private void requestBankCardList() {
		VirtualAccountRequest request = new VirtualAccountRequest();
		request.userCode = UserInfo.USER_NAME;
		// Flag "1" asks for credit cards; the reply goes to bankCardCallback.
		request.debitCreditFlag = "1";
		new InfoTask(getActivity(), true, bankCardCallback, true)
				.execute(new IGetInfo[] { request });
	}

	ICallBack cardListCallback = new CardListResponseCallback(this);
	public IUpdateData cardInfoUpdate = new TimeStampListener(this);

	ICallBack cardInfoCallback = new TimestampResponseCallback(this);
	IUpdateData cardListUpdate = new BankCardListListener(this);
	ICallBack bankCardCallback = new PayResponseCallback2(this);

	IUpdateData bankCardUpdate = new BoundCardInfoListener(this);

	ICallBack cardDetailCallback = new BalanceResponseCallback(this);
	IUpdateData cardDetailUpdate = new BillsInfoListener(this);

	ICallBack payCallback = new PayResultCallback2(this);

	/**
	 * The labels are rebuilt from cardList on each call. bindCardAdapter always runs, so an empty
	 * list still rebinds and shows only the fixed rows.
	 */
	final void refreshCardList() {
		cardLabels.clear();
		if (cardList != null && cardList.size() > 0) {

			if (firstLoad) {
				firstLoad = false;
				if (payMode.equals("all")) {
					for (String key : selectedItems.keySet()) {
						selectedItems.put(key, false);
					}
					selectedItems.put(String.valueOf(0), false);
					// The first card row is preselected on the first load in "all" mode, instead
					// of the balance row.
					selectedItems.put(String.valueOf(1), true);
					selectedIndex = 1;
				}
			}

			for (BankCardLimitInfo bankCard : cardList) {
				// 生成显示列表
				String number = bankCard.bankCardNo;
				// 只显示银行卡号的后4位
				String display = number.substring(number.length() - 4,
						number.length());
				StringBuffer sb = new StringBuffer();
				sb.append(bankCard.bankName).append("  ").append("尾号")
						.append(display).append("  ");

				// Only flag "1" is labelled credit; every other value is shown as debit.
				if (bankCard.debitCreditFlag.equals("1")) {
					sb.append("信用卡");
				} else {
					sb.append("借记卡");
				}
				cardLabels.add(sb.toString());
			}
		}
		bindCardAdapter();
	}

	final void bindCardAdapter() {
		// A new adapter is built on each call instead of notifying the old one, so it binds the
		// current cardLabels.
		cardAdapter = new CardListAdapter(this, getActivity(), cardLabels);
		cardListView.setAdapter(cardAdapter);
	}

	/**
	 * Assigned from the host in onCreate.
	 */
	boolean payModeEnabled = false;

}
