/*
 * Shows the account-balance payment tab. It is a list of the account balance, the user's bound
 * cards and an add-card row, and it starts either a balance payment behind a password dialog or a
 * debit-card quick payment. The host intent supplies the pay-type codes and a "data" string array
 * whose second entry is JSON holding the amount and order id. resolvePayMode maps the codes to
 * payMode "3" (balance only), "2" (cards only) or "all", and that mode fixes both the row layout
 * and how a row position maps to a boundCards index. Once the view exists and the tab is visible,
 * views are bound and balance and card queries run through InfoTask with callbacks built in the
 * constructor; buildCardLabels then rebuilds the list. The static selection and refresh fields
 * outlive any one instance, and the adapter toggles the page's pay, top-up and activate buttons
 * while drawing the balance row.
 */
package com.chinaums.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chinaums.activity.ActivityPay;
import com.chinaums.activity.ActivityQuickPayConfirm;
import com.chinaums.activity.ActivityQuickPayVerifyInfo;
import com.chinaums.location.LocationHelper;
import com.chinaums.qmf2.params.ParamBuilder;
import com.melvitix.powerenter.PEEditText;
import com.lanberix.chinaums.ActivityVAActivePurse;
import com.lanberix.chinaums.MySupportCardActivity;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.home.MyListView;
import com.lanberix.chinaums.user.pay.ActivityAccountPay;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.ComBizAppManager;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.user.request.RequestIdCardRealNameGetResult;
import com.welbera.chinaums.user.request.RequestPOSPassportBoundCardInfo;
import com.welbera.chinaums.user.request.RequestQuickPayChannel;
import com.welbera.chinaums.user.request.RequestVABalance;
import com.welbera.chinaums.user.request.RequestVAQueryCard;
import com.welbera.chinaums.user.response.IResponseBindCardItem;
import cn.welbera.dynamicengine.ServiceRequest;
import cn.welbera.util.BizAppUtil;
import cn.welbera.util.DialogUtil;
import cn.welbera.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户支付Tab
 * 
 */
@SuppressLint("NewApi")
public final class AccountPayFragment extends PayFragment implements AdapterView.OnItemClickListener,
	CompoundButton.OnCheckedChangeListener
{

	// LOG控制变量
	private static final String TAG = ActivityAccountPay.class.getSimpleName();

	// 选中哪一张支付卡,默认为0
	public static int selectedPosition = 0;
	/**
	 * This class only reads and clears it: onResume opens the quick-pay confirm screen for
	 * pendingCardIndex with this phone, then nulls it so it fires once, and only on a resume where
	 * needsRefresh is false.
	 */
	public static String pendingCardPhone;
	/**
	 * An index into boundCards, not a list row; in mode "all" it is selectedPosition minus one
	 * because row 0 is the balance.
	 */
	private static int pendingCardIndex = 0;
	/**
	 * When true, the next visible onResume re-queries balance and cards; tryQuickPay clears it
	 * before opening the confirm screen so the return from that screen skips the reload, and
	 * onResume sets it back to true afterwards.
	 */
	public static boolean needsRefresh = false;

	// 余额显示区域
	private TextView balanceText;
	// 缺多少钱
	private TextView accountInfoText;
	// 缺多少钱区域
	private LinearLayout accountInfoLayout;
	// 密码输入框所在区域
	private LinearLayout passwordLayout;
	// 支付按钮、余额充值跳转按钮、余额激活跳转按钮
	private Button payButton, topUpButton, activeButton;
	/**
	 * Password field on the page itself, found through the activity in setUserVisibleHint;
	 * passwordInput is the separate field inside the dialog.
	 */
	private PEEditText passwordEdit;
	String timestamp;
	/**
	 * Taken from the intent's "data" extra; its "data" string array holds the data key at index 0
	 * and the order JSON at index 1, and both go to ServiceRequest in startPay.
	 */
	Bundle payBundle;
	// 支付密码
	String password;
	// 支付数据的第一项
	String payDataKey;
	ProgressDialog progressDialog;
	boolean fromPayHome;

	private final int initialState;

	/**
	 * Final and set to 101 in the constructor, which is why onActivityResult can switch on the
	 * literal 101.
	 */
	private final int REQUEST_CODE_VERIFY;

	// 记录卡的checkbox状态变量
	HashMap<String, Boolean> checkedStates = new HashMap<String, Boolean>();

	// 是否首次加载卡列表
	boolean firstLoad;

	/**
	 * 支付方式列表
	 */
	private MyListView payTypeList;
	/**
	 * Replaced by a new instance each time refreshPayList or setUserVisibleHint runs; every
	 * instance reads the same cardLabels list.
	 */
	private PayTypeAdapter payTypeAdapter;
	/**
	 * 支付列表
	 */
	public String[] payTypeArray;
	// 支付方式
	ArrayList<String> payTypes;
	// 卡的全部显示
	ArrayList<String> cardLabels;
	// 绑卡信息
	public ArrayList<IResponseBindCardItem> boundCards;
	// 卡类型
	String cardType;
	// 卡获取类型
	String cardGroup;
	// 订单号
	String orderId;
	// 选中卡的信息
	String selectedCardPhone;
	/**
	 * Filled by tryQuickPay from the card it tries, before any request is sent.
	 */
	String selectedBankName;
	String selectedCardNo;
	String selectedBankCode;
	// 设为默认支付方式
	private CheckBox defaultPayCheck;

	// 卡支持
	private TextView supportCardLink;
	// 余额
	String balance = "0";

	/**
	 * Empty until resolvePayMode runs; most methods branch on it with equals, so it has to be set
	 * before views are bound or rows are drawn.
	 */
	String payMode = "";

	private ParamBuilder manager;

	// 是否是EPOS直接购买的情况
	boolean isEposBuy = false;

	/**
	 * An integer string from the order JSON; refreshBalance and the adapter call Integer.parseInt
	 * on it without a catch, so it must hold whole digits.
	 */
	String amount = "0";

	/**
	 * While this dialog is showing, onResume skips both refresh and the pending confirm screen.
	 */
	Dialog unbindDialog;

	Button cancelButton;

	Button okButton;

	TextView unbindContent;

	/**
	 * Each callback is built once in the constructor with this fragment; which request a callback
	 * receives is fixed by the method that executes it.
	 */
	ICallBack realNameCallback;
	IUpdateData realNameUpdater;
	ICallBack quickPayCallback;
	IUpdateData quickPayChannelUpdater;
	ICallBack payCallback;
	IUpdateData bindCardUpdater;
	ICallBack payEngineCallback;
	ICallBack balanceCallback;
	IUpdateData balanceUpdater;
	ICallBack cardQueryCallback;
	IUpdateData cardQueryUpdater;
	ICallBack boundCardCallback;
	IUpdateData boundCardUpdater;

	// 页面是否已创建
	private boolean viewCreated;

	/**
	 * Set from getUserVisibleHint; together with viewCreated it gates view binding in
	 * setUserVisibleHint and the work in onResume.
	 */
	protected boolean visibleToUser;

	private String addCardText;

	/**
	 * Set true when the pay button opens card verification and again when its result comes back.
	 */
	public boolean returnedFromVerify;

	/**
	 * All callbacks are built here with a reference to this fragment, so they exist before
	 * onCreate runs.
	 */
	public AccountPayFragment()
	{
		super();
		initialState = 0;

		fromPayHome = false;
		REQUEST_CODE_VERIFY = 101;

		firstLoad = true;
		isEposBuy = false;
		realNameCallback = new LoadingResponseCallback(this);
		realNameUpdater = new IdCardRealNameCallback(this);
		quickPayCallback = new CardResponseCallback(this);
		quickPayChannelUpdater = new QuickPayChannelCallback(this);
		payCallback = new ChannelResponseCallback(this);
		bindCardUpdater = new TimeStampUpdateCallback(this);
		payEngineCallback = new PaymentResultCallback(this);
		viewCreated = false;
		visibleToUser = false;
		balanceCallback = new OrderResponseCallback(this);
		balanceUpdater = new VaBalanceCallback(this);
		cardQueryCallback = new PayResponseCallback2(this);
		cardQueryUpdater = new VaQueryCardCallback(this);
		boundCardCallback = new ResponseCallback(this);
		boundCardUpdater = new BoundCardListCallback(this);

		addCardText = "添加银行卡";
		manager = ParamBuilder.getInstance();
		returnedFromVerify = false;
	}

	/**
	 * position is a boundCards index, so callers pass one already shifted for the balance row;
	 * request code 501 is used, and a 502 result code is handled in onActivityResult.
	 */
	private void openQuickPayConfirm(int position, String phone)
	{
		Intent intent = new Intent(getActivity(), ActivityQuickPayConfirm.class);
		intent.putExtra("cardInfo", boundCards.get(position));
		intent.putExtra("cardPhone", phone);
		intent.putExtra("amount", amount);
		intent.putExtra("data", payBundle);
		startActivityForResult(intent, 501);
	}

	// 查询实名认证结果
	static void queryRealNameResult(AccountPayFragment fragment, String userCode)
	{
		// Static, so the fragment is passed in; the result goes to realNameCallback.
		RequestIdCardRealNameGetResult request = new RequestIdCardRealNameGetResult();
		request.userCode = userCode;
		new InfoTask(fragment.getActivity(), true, fragment.realNameCallback, true).execute(request);
	}

	/********* 查询绑定卡回调 Start *********/

	private boolean tryQuickPay(int position)
	{
		// Returns true when the card at this index has flag "0" and a quick-pay step was started,
		// which tells checkAndPay not to show the password dialog; any other flag, including an
		// empty one, returns false. On any exception the message is logged and true is returned as
		// well, so no dialog opens.
		try
		{
			// 0 为借记卡 1 为信用卡
			String debitCreditFlag = boundCards.get(position).debitCreditFlag;
			// 判断是否是借记卡
			if (!TextUtils.isEmpty(debitCreditFlag) && debitCreditFlag.equals("0"))
			{
				// TransId
				String transId = orderId;
				// 手机号
				String cardPhone = boundCards.get(position).cardPhone;
				// 卡号
				String cardNo = boundCards.get(position).bankCardNo;

				// Kept on the fragment because the channel request below completes asynchronously.
				selectedCardPhone = cardPhone;
				selectedCardNo = cardNo;
				selectedBankName = boundCards.get(position).bankName;
				selectedBankCode = boundCards.get(position).bankCode;

				// Any code in the "6" family means the channel is queried first; otherwise the
				// next screen depends on whether the card already has a phone.
				if (payTypes.contains("6") || payTypes.contains("6-1") || payTypes.contains("6-2"))
				{
					// 上送快捷支付渠道请求
					RequestQuickPayChannel requestQuickPayChannel = new RequestQuickPayChannel();
					requestQuickPayChannel.payCardNo = cardNo;
					requestQuickPayChannel.orderId = transId;
					requestQuickPayChannel.customerId = UserInfo.USER_NAME;
					requestQuickPayChannel.accountNo = UserInfo.ACCOUNTNO;
					new InfoTask(getActivity(), true, quickPayCallback, true).execute(requestQuickPayChannel);
				} else
				{
					if (!TextUtils.isEmpty(cardPhone))
					{
						// Clearing needsRefresh keeps the resume on return from the confirm screen
						// from reloading balance and cards.
						needsRefresh = false;
						openQuickPayConfirm(position, cardPhone);
					} else
					{
						// 打开快捷支付
						Intent intent = new Intent(getActivity(), ActivityQuickPayVerifyInfo.class);
						intent.putExtra("cardInfo", boundCards.get(position));
						intent.putExtra("data", payBundle);
						// Started without a request code, so this screen never reports back
						// through onActivityResult.
						startActivity(intent);
					}
				}

				return true;
			}
		} catch (Exception e)
		{
			// The loop returns true on its first pass, after logging the message.
			Exception e1 = e;
			do
			{
				de.akquinet.android.androlog.Log.d("Exception:" + e1.getMessage());
				try
				{
					return true;
				} catch (Exception e2)
				{
					e1 = e2;
				}
			} while (true);
		}
		// Reached only for a card whose debitCreditFlag is not "0".
		return false;
	}

	/**
	 * A balance or amount that fails to parse stays at 0. Example: balance "500", amount "1200",
	 * row 0 selected in mode "all": 500 < 1200, so the top-up hint is shown and nothing else runs.
	 */
	final void checkAndPay()
	{
		String acctBal = balance;
		int amt = 0;
		int acctBalInt = 0;
		try
		{
			acctBalInt = Integer.parseInt(acctBal);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			amt = Integer.parseInt(amount);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		de.akquinet.android.androlog.Log.d(TAG, "acctBal = " + acctBalInt);
		de.akquinet.android.androlog.Log.d(TAG, "amt = " + amt);
		// Only the balance row can be short; card-only mode skips the check because its row 0 is a
		// card.
		if (acctBalInt < amt && selectedPosition == 0 && !payMode.equals("2"))
		{
			Common.showHintDialog(getActivity(), "提示", "账户余额不足，请去充值！");
			return;
		}

		// Clears any password left in the dialog's field from an earlier attempt.
		if (passwordInput != null)
		{
			passwordInput.clear();
		}

		boolean skip = false;

		// 快捷支付
		if (payMode.equals("2"))
		{
			// In card-only mode the row number is the card index.
			pendingCardIndex = selectedPosition;
			skip = tryQuickPay(pendingCardIndex);
		}

		// 所有支付方式
		if (payMode.equals("all") && selectedPosition != 0)
		{
			// In mode "all" row n is card n-1; for example, row 2 gives boundCards index 1.
			pendingCardIndex = selectedPosition - 1;
			skip = tryQuickPay(pendingCardIndex);
		}

		// Balance payments, credit cards and any card that tryQuickPay did not take get the
		// password dialog. The layout is set again each time, so the button and field lookups
		// below always refer to the current content.
		if (!skip)
		{
			if (unbindDialog == null)
			{
				unbindDialog = new Dialog(getActivity(), R.style.POSPassportDialog);
			}
			unbindDialog.setContentView(R.layout.chinaums_pospassport_unbind_dialog);
			unbindDialog.setCanceledOnTouchOutside(false);
			// Both dialog buttons route to this fragment's onClick.
			cancelButton = (Button) unbindDialog.findViewById(R.id.btn_unbind_cancel);
			cancelButton.setOnClickListener(this);
			okButton = (Button) unbindDialog.findViewById(R.id.btn_unbind_ok);
			okButton.setOnClickListener(this);
			// Reassigned before setupPasswordField so the dialog field is configured along with
			// the page field.
			passwordInput = (PEEditText) unbindDialog.findViewById(R.id.ed_password);
			setupPasswordField();
			unbindContent = (TextView) unbindDialog.findViewById(R.id.unbind_content);
			unbindContent.setVisibility(View.GONE);
			unbindDialog.show();
		}
	}

	// 支付密码弹框中的输入框
	PEEditText passwordInput;

	// 配置密码输入框
	private void setupPasswordField()
	{
		// Both fields get the same name, certificate constant and length 8; passwordEdit is
		// configured first, so this follows the view binding in setUserVisibleHint.
		SecureEditTextHelper.configureEditText(true, "FragmentAccountPaypassword", passwordEdit, ConstantDefine.N_CER,
			8, true);
		if (passwordInput != null)
		{
			SecureEditTextHelper.configureEditText(true, "FragmentAccountPaypassword", passwordInput, ConstantDefine.N_CER,
				8, true);
			// The dialog field takes no focus itself; touches go to HintClearTouchListener.
			passwordInput.setFocusable(false);
			passwordInput.setOnTouchListener(new HintClearTouchListener(this));
		}
	}

	// 弹出继续/返回提示框
	static void showGoOnDialog(AccountPayFragment fragment, String message)
	{
		// Shows a prompt with continue and return buttons, whose handlers are EmptyDialogHandler
		// and GoHomeDialogHandler.
		Common.showHintDialog(fragment.getActivity(), fragment.getResources().getString(R.string.prompt), message,
			fragment.getResources().getString(R.string.prompt_go_on),
			fragment.getResources().getString(R.string.prompt_return), 17, new EmptyDialogHandler(fragment),
			new GoHomeDialogHandler(fragment));
	}

	/********* 查询绑定卡回调 End *********/

	private void refreshBalance()
	{
		// 如果没有激活，直接跳过余额的查询和显示
		if (!Common.isNullOrEmpty(UserInfo.ACCOUNTNO))
		{
			// A non-empty account number sends the balance request to balanceCallback and hides
			// the activate button.
			activeButton.setVisibility(View.GONE);

			RequestVABalance request = new RequestVABalance();
			request.userCode = UserInfo.USER_NAME;
			request.acctCode = UserInfo.ACCOUNTNO;
			request.acctType = "101";
			new InfoTask(payActivity, true, balanceCallback, true).execute(request);
		} else
		{
			// Without an account number the balance shows as zero and the whole amount is the
			// shortfall; for example, amount "1200" gives moneyTran("1200", 1).
			balanceText.setText("0.00");
			payButton.setVisibility(View.GONE);
			accountInfoText.setText(Common.moneyTran(String.valueOf(Integer.parseInt(amount)), 1));
			passwordLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * boundCards is emptied first so old entries never mix with a new result. The first matching
	 * branch wins. A plain "2" or "6", or both the "-1" and "-2" variants, asks for all cards
	 * (type "2"). Only "-1" variants ask for type "1" through a separate request, and only "-2"
	 * variants ask for type "0". When "6" and "2" both appear, group "6" is kept. With no match
	 * nothing is sent and cardGroup keeps its old value.
	 */
	private void loadBoundCards()
	{
		// Returns before the list is touched when the user is not logged in.
		if (!Common.checkLogin(getActivity()))
			return;
		if(null != boundCards)
		{
			boundCards.clear();
		}
		for (int i = 0; i < payTypes.size(); i++)
		{
		}
		if (payTypes != null)
		{
			if (payTypes.contains("2") || payTypes.contains("6"))
			{
				// 借贷合用
				if (payTypes.contains("6"))
				{
					cardGroup = "6";
				} else
				{
					cardGroup = "2";
				}
				cardType = "2";

				queryCards();
			} else if (payTypes.contains("2-1") && payTypes.contains("2-2"))
			{
				// 借贷合用
				cardGroup = "2";
				cardType = "2";

				queryCards();
			} else if (payTypes.contains("6-1") && payTypes.contains("6-2"))
			{
				// 借贷合用
				cardGroup = "6";
				cardType = "2";

				queryCards();
			} else if (payTypes.contains("2-1") || payTypes.contains("6-1"))
			{
				// 全部信用卡
				if (payTypes.contains("6-1"))
				{
					cardGroup = "6-1";
				} else
				{
					cardGroup = "2-1";
				}
				cardType = "1";
				// 获取全部信用卡
				RequestPOSPassportBoundCardInfo request = new RequestPOSPassportBoundCardInfo();
				request.userCode = UserInfo.USER_NAME;
				request.debitCreditFlag = "1";
				new InfoTask(getActivity(), true, boundCardCallback, true).execute(request);
			} else if (payTypes.contains("2-2") || payTypes.contains("6-2"))
			{
				if (payTypes.contains("6-2"))
				{
					cardGroup = "6-2";
				} else
				{
					cardGroup = "2-2";
				}
				// 全部借记卡
				cardType = "0";

				queryCards();
			}
		}
	}

	/**
	 * cardType must already be set by loadBoundCards; the query always uses business type "02",
	 * and its result goes to cardQueryCallback.
	 */
	private void queryCards()
	{
		RequestVAQueryCard request = new RequestVAQueryCard();
		request.userCode = UserInfo.USER_NAME;
		request.businessType = "02";
		request.cardType = cardType;
		new InfoTask(getActivity(), true, cardQueryCallback, false).execute(request);
	}

	/**
	 * Sets a new adapter over the same cardLabels list instead of notifying the old one.
	 */
	final void refreshPayList()
	{
		payTypeAdapter = new PayTypeAdapter(getActivity(), cardLabels);
		payTypeList.setAdapter(payTypeAdapter);
	}

	// 发起支付
	static void startPay(AccountPayFragment fragment)
	{
		// Sends the payment with the password already held in fragment.password, then shows a
		// progress dialog. The card follows the row mapping: mode "2" uses selectedPosition
		// directly; with a cardGroup and a row above 0 the index is shifted by one; otherwise the
		// balance is paid with saleType "3" and no card fields.
		String[] data = fragment.payBundle.getStringArray("data");
		fragment.payDataKey = data[0];
		ServiceRequest engine = new ServiceRequest(fragment.getActivity(), data[1], data[0]);
		engine.pin = fragment.password;
		engine.accountNo = UserInfo.ACCOUNTNO;
		engine.appUserNo = UserInfo.USER_NAME;
		if (fragment.payMode.equals("2"))
		{
			engine.saleType = "4";
			engine.isCardAuth = true;
			engine.mobileId = UserInfo.MOBILE;
			engine.issuerNo = fragment.boundCards.get(selectedPosition).bankCode;
			engine.pAccount = fragment.boundCards.get(selectedPosition).bankCardNo;
			engine.cardType = fragment.boundCards.get(selectedPosition).debitCreditFlag;
		} else if (!TextUtils.isEmpty(fragment.cardGroup) && selectedPosition > 0)
		{
			engine.saleType = "4";
			engine.isCardAuth = true;
			engine.mobileId = UserInfo.MOBILE;
			engine.issuerNo = fragment.boundCards.get(selectedPosition - 1).bankCode;
			engine.pAccount = fragment.boundCards.get(selectedPosition - 1).bankCardNo;
			engine.cardType = fragment.boundCards.get(selectedPosition - 1).debitCreditFlag;
		} else
		{
			engine.isCardAuth = false;
			engine.saleType = "3";
		}
		// An empty first entry is flagged with noDataKey rather than sent as a key.
		if (TextUtils.isEmpty(fragment.payDataKey))
		{
			engine.noDataKey = true;
		}
		engine.send(fragment.payEngineCallback);
		fragment.progressDialog = DialogUtil.createProgressDialog(fragment.getActivity(), "支付中，请稍候", false);
		fragment.progressDialog.show();
	}

	// 根据绑定卡生成卡列表显示文字
	static void buildCardLabels(AccountPayFragment fragment)
	{
		// A null or empty boundCards leaves no labels, so only the balance and add-card rows
		// remain.
		fragment.cardLabels.clear();
		if (fragment.boundCards != null && fragment.boundCards.size() > 0)
		{
			// Only the first non-empty load in mode "all" moves the selection from the balance row
			// to row 1, the first card; later loads keep the user's choice.
			if (fragment.firstLoad)
			{
				fragment.firstLoad = false;
				// 首次加载时默认选中第一张卡
				if (fragment.payMode.equals("all"))
				{
					for (String key : fragment.checkedStates.keySet())
					{
						fragment.checkedStates.put(key, false);
					}
					fragment.checkedStates.put("0", false);
					fragment.checkedStates.put("1", true);
					selectedPosition = 1;
				}
			}
			for (IResponseBindCardItem item : fragment.boundCards)
			{
				String bankCardNo = item.bankCardNo;
				// Takes the last four characters, so every bankCardNo needs at least four or
				// substring throws; for example, "1234567890123456" gives "3456".
				String tail = bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());
				StringBuffer buffer = new StringBuffer();
				buffer.append(item.bankName);
				buffer.append("  尾号");
				buffer.append(tail);
				buffer.append("  ");
				// Any flag other than "1", including "0", is labelled as a debit card.
				if (item.debitCreditFlag.equals("1"))
				{
					buffer.append("信用卡");
				} else
				{
					buffer.append("借记卡");
				}
				fragment.cardLabels.add(buffer.toString());
			}
		}
		fragment.refreshPayList();
	}

	/**
	 * payTypes comes from payTypeArray when it has entries, else from the intent's "choosePayType"
	 * list, which must then exist because contains is called on it. Example: ["3"] gives "3";
	 * ["2-1","6"] gives "2"; ["3","2"] gives "all", and so does a list with neither "3" nor any
	 * card code.
	 */
	public final String resolvePayMode()
	{
		if (payTypeArray != null && payTypeArray.length != 0)
		{
			payTypes = new ArrayList<String>();
			for (int i = 0; i < payTypeArray.length; i++)
			{
				payTypes.add(payTypeArray[i]);
			}
		} else
		{
			payTypes = getActivity().getIntent().getStringArrayListExtra("choosePayType");
		}
		String payMode = "all";

		if (payTypes.contains("3") && !payTypes.contains("2") && !payTypes.contains("2-1") && !payTypes.contains("2-2")
			&& !payTypes.contains("6") && !payTypes.contains("6-1") && !payTypes.contains("6-2"))
		{
			// 仅账户余额支付
			payMode = "3";
		}else if (!payTypes.contains("3") && (payTypes.contains("2") || payTypes.contains("2-1") || payTypes.contains("2-2") || payTypes.contains("6")
				|| payTypes.contains("6-1") || payTypes.contains("6-2")))
		{
			// 仅银行卡支付
			payMode = "2";
		}
		
		this.payMode = payMode;

		// Binds the views now that payMode is known, provided the view already exists.
		setUserVisibleHint(true);
		return payMode;
	}

	// 用于清空用户密码
	public final void clearPasswords()
	{
		// Each field may not have been found yet, hence the null checks; this runs when the tab is
		// hidden and when it becomes the current one.
		if (passwordEdit != null)
		{
			passwordEdit.clear();
		}

		if (passwordInput != null)
		{
			// 清空校验信息
			passwordInput.clear();
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Verification results (101) update the card's phone and stop here; a 502 result code from
		// any other request hands the same intent to the activity, which then finishes.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case 1:
			if (resultCode == Activity.RESULT_OK)
			{
				return;
			}
			break;
		// 101 is REQUEST_CODE_VERIFY. The returned mobile is stored on the selected card, whose
		// index is shifted by one when row 0 is the balance.
		case 101:
			// Without a mobile extra the card keeps its empty phone, so the next pay click opens
			// verification again.
			if (data != null && !TextUtils.isEmpty(data.getStringExtra("mobile")))
			{
				boundCards.get(payMode.equals("2") ? selectedPosition : selectedPosition - 1).cardPhone = data.getStringExtra("mobile");
			}
			break;
		default:
			break;
		}

		// Set even when the user backed out of verification without a result.
		if (requestCode == REQUEST_CODE_VERIFY)
		{
			returnedFromVerify = true;
			return;
		}

		switch (resultCode)
		{

		case Activity.RESULT_OK:
			if (requestCode == 1)
			{
				Bundle extras = data.getExtras();
				password = extras.getString("password");
				passwordEdit.setText(password);
			}
			break;
		case 502:
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
			break;
		}
	}

	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean arg1)
	{
		// Only a check is recorded: tab 0 becomes the default in the stored temp value and in
		// ActivityPay.defaultTab; unchecking changes neither.
		if (arg1)
		{
			BizAppUtil.putTempValue(getActivity(), "default_pay_tab", "0");
			ActivityPay.defaultTab = 0;
		}
	}

	@Override
	public final void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.btn_unbind_cancel:
			if (unbindDialog != null)
			{
				unbindDialog.dismiss();
			}
			break;
		case R.id.btn_unbind_ok:
			// An empty dialog password stops here; otherwise the location request runs and
			// LocationCallback2 continues the flow.
			if (Common.isNullOrEmpty(passwordInput.getText().toString()))
			{
				Common.showHintDialog(getActivity(), "提示", "请输入支付密码");
			} else
			{
				LocationHelper.requestLocation(getActivity(), new LocationCallback2(this));
			}
			break;
		case R.id.chinaums_quickpay_support_cardlist:
			Intent intent = new Intent();
			intent.putExtra("pageFrom", cardGroup);
			// Cards of the "6" family are listed with business type "08", all others with "02".
			if (payTypes.contains("6") || payTypes.contains("6-1") || payTypes.contains("6-2"))
			{
				intent.putExtra("businessType", "08");
			} else
			{
				intent.putExtra("businessType", "02");
			}
			intent.putExtra("cardType", cardType);
			intent.setClass(getActivity(), MySupportCardActivity.class);
			startActivity(intent);
			break;
		case R.id.buttonok:
			// A card row with no phone goes to verification first, with the index shifted by one
			// when row 0 is the balance. Row 0 has to pass the real-name check before checkAndPay.
			int cardIndex = payMode.equals("2") ? selectedPosition : selectedPosition - 1;
			// The bounds check keeps the balance row (index -1) and the add-card row out of the
			// verification branch.
			if (cardIndex >= 0 && cardIndex < boundCards.size() && TextUtils.isEmpty(boundCards.get(cardIndex).cardPhone))
			{
				// 打开快捷支付
				Intent verifyIntent = new Intent(getActivity(), ActivityQuickPayVerifyInfo.class);
				verifyIntent.putExtra("cardInfo", boundCards.get(cardIndex));
				verifyIntent.putExtra("mPageFrom", "FRAGMENT_ACCOUNT_PAY");
				returnedFromVerify = true;
				startActivityForResult(verifyIntent, REQUEST_CODE_VERIFY);
			} else
			{
				if (selectedPosition == 0)
				{
					// When certification fails, checkAndPay is not called here; the handler of the
					// prompt decides what follows.
					if (!Common.checkIdCertification())
					{
						Common.showHintDialog(getActivity(), getResources().getString(R.string.prompt), getResources().getString(
							R.string.dialog_account_realidstar_prompt), new LoadingUserDialogHandler(this));
						break;
					}
				}

				checkAndPay();
			}
			break;
		case R.id.buttontopup:
			ComBizAppManager.skipToBizApp(getActivity(), "BIZ-NATIONAL-ACCOUNT_RECHARGE");
			break;
		case R.id.button_account_active:
			Intent i = new Intent(getActivity(), ActivityVAActivePurse.class);
			getActivity().startActivity(i);
			break;
		}
	}

	/********* 布局相关 Start *********/

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// The host must be ActivityPay, or the cast throws. payBundle and its "data" array of at
		// least two entries are read without checks, so both are required.
		fromPayHome = ((ActivityPay) getActivity()).isThirdPayment();
		super.onCreate(savedInstanceState);

		payBundle = getActivity().getIntent().getBundleExtra("data");

		isEposBuy = getActivity().getIntent().getBooleanExtra("IS_EPOS_BUY", false);

		cardLabels = new ArrayList<String>();
		boundCards = new ArrayList<IResponseBindCardItem>();

		// 金额
		String data[] = payBundle.getStringArray("data");
		if (data[1] != null)
		{
			String strResult = data[1];
			JSONObject jsonObject;
			try
			{
				jsonObject = new JSONObject(strResult);
				// A JSONException leaves amount at "0"; a non-empty amountText on the activity
				// replaces the JSON value.
				amount = jsonObject.getString("amount");

				if (!TextUtils.isEmpty(((ActivityPay) payActivity).amountText))
				{
					amount = ((ActivityPay) payActivity).amountText;
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		// Created here, so checkAndPay normally reuses this dialog rather than making one.
		unbindDialog = new Dialog(getActivity(), R.style.POSPassportDialog);

		// Makes the first visible onResume load balance and cards.
		needsRefresh = true;

		data = payBundle.getStringArray("data");
		if (data[1] != null)
		{
			String strResult = data[1];
			JSONObject jsonObject;
			try
			{
				jsonObject = new JSONObject(strResult);
				// Falls back to the "TransId" key when UrlUtil reports the "orderId" value as
				// null.
				orderId = JsonHelper.getHtmlText(jsonObject, "orderId");

				if (UrlUtil.isNullString(orderId))
				{
					orderId = JsonHelper.getHtmlText(jsonObject, "TransId");
				}
			} catch (JSONException e)
			{
				de.akquinet.android.androlog.Log.e("JSONException:" + e.getMessage());
			}
		}
	}

	/**
	 * Only inflates the layout; the views in it are found later through the activity in
	 * setUserVisibleHint, after viewCreated is set here.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// ---完成标志
		viewCreated = true;
		// ---显示页面
		return inflater.inflate(R.layout.chinaums_account_pay_info_rapidpay, container, false);
	}

	/********* 布局相关 End *********/

	@Override
	public final void onDestroy()
	{
		// selectedPosition is static, so it is reset here; otherwise the next instance would start
		// with this page's row selected.
		selectedPosition = 0;
		SecureEditTextHelper.resetEditText(passwordEdit);
		super.onDestroy();
	}

	/**
	 * The add-card row is the last one: index cardLabels.size() in mode "2" and size()+1
	 * otherwise, so with three cards in mode "all" it is row 4. Any other row becomes the only
	 * checked entry in checkedStates, and the adapter is redrawn.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if ((payMode.equals("2") && position == cardLabels.size()) || position == cardLabels.size() + 1)
		{
			// 添加新卡
			ComBizAppPermission.skipToCheckPermission(getActivity(), "4", new AddCardPermissionCallback(this));
		} else
		{
			de.akquinet.android.androlog.Log.d("position:" + position);
			RadioButton rb = (RadioButton) view.findViewById(R.id.radiobtn);
			rb.setChecked(true);

			selectedPosition = position;

			for (String key : checkedStates.keySet())
			{
				checkedStates.put(key, false);
			}

			checkedStates.put(String.valueOf(position), rb.isChecked());
			payTypeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onResume()
	{
		// Does nothing while the password dialog is open, before the view exists or while the tab
		// is hidden; needsRefresh is set back to true after each pass that gets through.
		super.onResume();
		de.akquinet.android.androlog.Log.d("FragmentAccountPay:onResume()");

		// 获取账户余额
		if (unbindDialog == null || !unbindDialog.isShowing())
		{
			if (viewCreated && visibleToUser)
			{
				if (needsRefresh)
				{
					refreshBalance();
					loadBoundCards();
				} else
				{
					if (!TextUtils.isEmpty(pendingCardPhone))
					{
						openQuickPayConfirm(pendingCardIndex, pendingCardPhone);
						pendingCardPhone = null;
					}
				}

				needsRefresh = true;
			}

		}
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser)
	{
		// Binds the page views through getActivity().findViewById, so it does so only once
		// viewCreated is set. It then rebuilds the adapter, syncs the default-pay checkbox with
		// ActivityPay.defaultTab and reloads the cards. Hiding the tab clears both password
		// fields.
		super.setUserVisibleHint(isVisibleToUser);
		de.akquinet.android.androlog.Log.d("isvisibletouser:" + isVisibleToUser);
		if (getUserVisibleHint())
		{
			visibleToUser = true;
			// ---如果是显示状态, 但是页面创建未完成就反馈用户可选, 以下代码会报错
			if (viewCreated && visibleToUser)
			{
				balanceText = (TextView) getActivity().findViewById(R.id.edit_account_balance);
				passwordEdit = (PEEditText) getActivity().findViewById(R.id.edit_passwrd);
				setupPasswordField();

				payButton = (Button) getActivity().findViewById(R.id.buttonok);
				accountInfoText = (TextView) getActivity().findViewById(R.id.tvaccountinfo);
				accountInfoLayout = (LinearLayout) getActivity().findViewById(R.id.accountinfolayout);
				passwordLayout = (LinearLayout) getActivity().findViewById(R.id.layoutpasswrd);

				payButton.setOnClickListener(this);

				topUpButton = (Button) getActivity().findViewById(R.id.buttontopup);
				topUpButton.setOnClickListener(this);

				activeButton = (Button) getActivity().findViewById(R.id.button_account_active);
				activeButton.setOnClickListener(this);

				payTypeList = (MyListView) getActivity().findViewById(R.id.lv_paytype);

				payTypeAdapter = new PayTypeAdapter(getActivity(), cardLabels);
				payTypeList.setAdapter(payTypeAdapter);
				payTypeList.setOnItemClickListener(this);
				defaultPayCheck = (CheckBox) getActivity().findViewById(R.id.cbPayTypeDefault);
				supportCardLink = (TextView) getActivity().findViewById(R.id.chinaums_quickpay_support_cardlist);
				supportCardLink.setOnClickListener(this);

				// The default-pay checkbox is hidden when only the balance can pay.
				if (payMode.equals("3"))
				{
					defaultPayCheck.setVisibility(View.GONE);
				} else
				{
					defaultPayCheck.setVisibility(View.VISIBLE);
				}
				defaultPayCheck.setOnCheckedChangeListener(this);
				if (ActivityPay.defaultTab == 0)
				{
					defaultPayCheck.setChecked(true);;
				}
				// setChecked(true) fires onCheckedChanged, which stores tab 0 again.
				if (ActivityPay.defaultTab == 0)
				{
					defaultPayCheck.setChecked(true);
				} else
				{
					defaultPayCheck.setChecked(false);
				}

				// The balance is refreshed only when this fragment is the activity's current one,
				// while cards are loaded in either case.
				if (getActivity() instanceof ActivityPay && ((ActivityPay) getActivity()).isCurrentFragment(this))
				{
					clearPasswords();
					refreshBalance();
				}
				loadBoundCards();
			}

		} else
		{
			visibleToUser = false;
			// 切换的时候清空用户密码
			clearPasswords();
		}
	}

	// 支付方式列表适配器
	final class PayTypeAdapter extends BaseAdapter
	{

		/**
		 * Header is the balance row, card is a bound card, and add is the add-card entry.
		 */
		private final int VIEW_TYPE_COUNT = 3;
		private final int VIEW_TYPE_HEADER = 0;
		private final int VIEW_TYPE_CARD = 1;
		private final int VIEW_TYPE_ADD = 2;

		final AccountPayFragment fragment = AccountPayFragment.this;
		private int lastViewType;
		private int lastPosition;
		private ViewHolder2 holder;

		private List<String> items;
		private LayoutInflater inflater;

		public PayTypeAdapter(Context context, List<String> list)
		{
			this.items = list;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount()
		{
			// Mode "3" has only the balance row; "2" has the cards plus add-card; "all" adds the
			// balance row as well, so three cards give 4 rows in "2" and 5 in "all".
			if (payMode.equals("3"))
			{
				return 1;
			} else if (payMode.equals("2"))
			{
				return items.size() + 1;
			} else
			{
				return items.size() + 2;
			}
		}

		@Override
		public Object getItem(int arg0)
		{
			// Returns the balance string for the balance row, an empty string for the add-card row
			// and the card label otherwise.
			if (payMode.equals("3"))
			{
				return balance;
			} else if (payMode.equals("2"))
			{
				if (items == null)
				{
					return "";
				}
				if (arg0 == items.size())
				{
					return "";
				}
				return items.get(arg0);
			} else
			{
				// 支持余额时
				if (items == null)
				{
					return balance;
				}

				if (arg0 == 0)
				{
					return balance;
				}

				if (arg0 == items.size() + 1)
				{
					return "";
				}

				// 第0行为余额，卡从第1行开始
				return items.get(arg0 - 1);
			}
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public int getItemViewType(int position)
		{
			// Mode "3" reports the header type for its single balance row.
			int type = 0;
			if (payMode.equals("3"))
			{
				return type;
			} else if (payMode.equals("2"))
			{
				if (position == items.size())
				{
					type = VIEW_TYPE_ADD;
				} else
				{
					type = VIEW_TYPE_CARD;
				}
				return type;
			} else
			{
				// 支持余额时
				if (position == 0)
				{
					type = VIEW_TYPE_HEADER;
				} else if (position == items.size() + 1)
				{
					type = VIEW_TYPE_ADD;
				} else
				{
					type = VIEW_TYPE_CARD;
				}
				return type;
			}
		}

		@Override
		public int getViewTypeCount()
		{
			return VIEW_TYPE_COUNT;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				// All three row kinds share one layout; getView shows or hides parts of it instead
				// of inflating one layout per type.
				convertView = inflater.inflate(R.layout.chinaums_account_pay_info_listitem_new, null);

				holder = new ViewHolder2();

				holder.accountAllInfoLayout = (LinearLayout) convertView.findViewById(R.id.account_all_info_layout);
				holder.balanceText = (TextView) convertView.findViewById(R.id.edit_account_balance);
				holder.accountInfoLayout = (LinearLayout) convertView.findViewById(R.id.accountinfolayout);
				holder.accountInfoText = (TextView) convertView.findViewById(R.id.tvaccountinfo);
				holder.notActiveLayout = (LinearLayout) convertView.findViewById(R.id.llAccountNotActive);

				holder.billCountLayout = (LinearLayout) convertView.findViewById(R.id.llBillCount);
				holder.billCountText = (TextView) convertView.findViewById(R.id.tvBillCount);
				holder.cardInfoText = (TextView) convertView.findViewById(R.id.tvcardinfo);
				holder.deleteImage = (ImageView) convertView.findViewById(R.id.ivdeletecard);
				holder.bankImage = (ImageView) convertView.findViewById(R.id.card_bank_img);
				holder.fillLine = convertView.findViewById(R.id.item_line_fill);
				holder.marginLine = convertView.findViewById(R.id.item_line_margin);

				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder2) convertView.getTag();
			}

			// Looked up on every call, so recycled rows get their own radio button.
			RadioButton rb = (RadioButton) convertView.findViewById(R.id.radiobtn);
			holder.radioButton = rb;

			lastPosition = position;
			lastViewType = getItemViewType(position);

			// In card-only mode the page's top-up and activate buttons are hidden whenever a row
			// is drawn.
			if (payMode.equals("2"))
			{
				topUpButton.setVisibility(View.GONE);
				activeButton.setVisibility(View.GONE);

				if (position == items.size())
				{
					// 添加新卡
					holder.accountAllInfoLayout.setVisibility(View.GONE);
					holder.cardInfoText.setVisibility(View.VISIBLE);
					holder.radioButton.setVisibility(View.GONE);
					holder.deleteImage.setVisibility(View.VISIBLE);
					holder.cardInfoText.setText("添加新卡支付");
					holder.fillLine.setVisibility(View.VISIBLE);
					holder.marginLine.setVisibility(View.GONE);
					holder.bankImage.setVisibility(View.GONE);
				} else
				{
					holder.accountAllInfoLayout.setVisibility(View.GONE);
					holder.cardInfoText.setVisibility(View.VISIBLE);
					holder.cardInfoText.setText(items.get(position));

					String cardName = items.get(position);

					holder.bankImage.setImageResource(Common.getBankImg(cardName));

					holder.fillLine.setVisibility(View.GONE);
					if (position == 0)
					{
						holder.marginLine.setVisibility(View.GONE);
					} else
					{
						holder.marginLine.setVisibility(View.VISIBLE);
					}
					holder.radioButton.setVisibility(View.VISIBLE);
					holder.deleteImage.setVisibility(View.GONE);
					holder.bankImage.setVisibility(View.VISIBLE);
				}
			} else
			{
				// Mode "3" also takes this branch; its single row is position 0.
				if (position == 0)
				{
					// 账户余额显示的布局
					holder.accountAllInfoLayout.setVisibility(View.VISIBLE);
					holder.cardInfoText.setVisibility(View.GONE);
					holder.deleteImage.setVisibility(View.GONE);
					holder.fillLine.setVisibility(View.GONE);
					holder.marginLine.setVisibility(View.GONE);

					// The balance row shows a radio button only when cardGroup is set, that is,
					// when cards were requested.
					if (TextUtils.isEmpty(cardGroup))
					{
						holder.radioButton.setVisibility(View.GONE);
					} else
					{
						holder.radioButton.setVisibility(View.VISIBLE);
					}

					// Compared as integers, so both strings must be whole numbers or parseInt
					// throws. Example: balance "1500" and amount "1200" show the amount to pay;
					// balance "500" shows a shortfall of 700 and the top-up button instead of pay.
					if (Integer.parseInt(balance) >= Integer.parseInt(amount))
					{
						// 整行余额为充足的显示
						holder.balanceText.setText(Common.moneyTran(balance, 1));
						// 缺少多少钱
						holder.accountInfoLayout.setVisibility(View.GONE);
						// 支付按钮和密码框
						payButton.setVisibility(View.VISIBLE);
						// 充值按钮
						topUpButton.setVisibility(View.GONE);

						holder.billCountLayout.setVisibility(View.VISIBLE);
						holder.billCountText.setText(Common.moneyTran(amount, 1));
					} else
					{
						// 整行余额为不足的显示
						holder.balanceText.setText(Common.moneyTran(balance, 1));
						// 缺少多少钱
						holder.accountInfoLayout.setVisibility(View.VISIBLE);
						holder.billCountLayout.setVisibility(View.GONE);
						// 充值按钮
						topUpButton.setVisibility(View.VISIBLE);
						// 支付按钮和密码框
						payButton.setVisibility(View.GONE);

						holder.accountInfoText.setText(Common.moneyTran(String.valueOf(Integer.parseInt(amount) - Integer.parseInt(balance)), 1));
					}

					de.akquinet.android.androlog.Log.d("用户状态：" + UserInfo.ACCOUNTSTAT);

					// An inactive account overrides the above, leaving the activate button as the
					// only one of the three shown.
					if (!Common.checkVAActive())
					{
						// 尚未激活
						holder.notActiveLayout.setVisibility(View.VISIBLE);
						holder.accountInfoLayout.setVisibility(View.GONE);
						holder.billCountLayout.setVisibility(View.GONE);
						activeButton.setVisibility(View.VISIBLE);
						topUpButton.setVisibility(View.GONE);
						payButton.setVisibility(View.GONE);
					}

					// With a card row selected, the balance row's buttons give way to the pay
					// button.
					if (selectedPosition == 0)
					{
						holder.radioButton.setChecked(true);
					} else
					{
						holder.radioButton.setChecked(false);
						activeButton.setVisibility(View.GONE);
						topUpButton.setVisibility(View.GONE);
						payButton.setVisibility(View.VISIBLE);
					}
				} else if (position == items.size() + 1)
				{
					// 添加新卡
					holder.accountAllInfoLayout.setVisibility(View.GONE);
					holder.cardInfoText.setVisibility(View.VISIBLE);
					holder.radioButton.setVisibility(View.GONE);
					holder.deleteImage.setVisibility(View.VISIBLE);
					holder.cardInfoText.setText("添加新卡支付");
					holder.fillLine.setVisibility(View.VISIBLE);
					holder.marginLine.setVisibility(View.GONE);
					holder.bankImage.setVisibility(View.GONE);
				} else
				{

					holder.accountAllInfoLayout.setVisibility(View.GONE);
					holder.cardInfoText.setVisibility(View.VISIBLE);

					String cardName = items.get(position - 1);
					holder.cardInfoText.setText(cardName);
					holder.bankImage.setImageResource(Common.getBankImg(cardName));
					holder.fillLine.setVisibility(View.GONE);
					holder.marginLine.setVisibility(View.VISIBLE);
					holder.radioButton.setVisibility(View.VISIBLE);
					holder.deleteImage.setVisibility(View.GONE);
					holder.bankImage.setVisibility(View.VISIBLE);
				}
			}

			// A new listener on each bind carries the current position.
			rb.setOnClickListener(new RadioSelectClickListener(this, position, rb));

			// allFalse turns true as soon as any entry is checked; if none is, row 0 is marked
			// checked, so with no selection the first row shows as chosen.
			boolean allFalse = false;
			for (Map.Entry<String, Boolean> entry : checkedStates.entrySet())
			{
				if (checkedStates.get(entry.getKey().toString()) != null && checkedStates.get(entry.getKey().toString()))
				{
					allFalse = true;
					break;
				}
			}

			if (!allFalse)
			{
				checkedStates.put("0", true);
			}
			// A missing entry counts as unchecked and is stored as false.
			boolean checked = checkedStates.get(String.valueOf(position)) == null ? false : checkedStates.get(String.valueOf(position));
			if (!checked)
			{
				checkedStates.put(String.valueOf(position), false);
			}
			holder.radioButton.setChecked(checked);

			return convertView;
		}

		/**
		 * Holds one row's views and is stored in the row's tag; radioButton is replaced on every
		 * bind.
		 */
		public final class ViewHolder2
		{
			// 全局帐户信息显示部分
			LinearLayout accountAllInfoLayout; // 最外层的大layout
			TextView balanceText; // 当前用户的账户余额
			LinearLayout accountInfoLayout; // 不足金额提示，查看详细，充值按钮三个部分的layout
			LinearLayout notActiveLayout; // 未激活状态下，原布局不显示的所有部分
			LinearLayout billCountLayout; // 充足时显示实付款部分
			TextView billCountText; // 实付金额
			TextView accountInfoText; // 缺少多少钱的金额

			RadioButton radioButton;// 单选按钮

			ImageView deleteImage; // 删除银行卡的图标
			ImageView bankImage; // 银行卡图标
			TextView cardInfoText; // 卡信息
			View fillLine;
			View marginLine;

		}

	}
}
