/*
 * Lets the user pick a payment source and enter a six-digit pay password in a dialog. The pay
 * dialog starts with the card from the launching intent, or else with the card stored in
 * preferences for this session. Its switch row opens a second dialog that lists the account, the
 * bound cards and an add-card row, filled by a card query. Confirm with a valid password first
 * requests a server timestamp, and submitPay builds the pay-token request from the chosen type,
 * card and sessionKey. The callback and updater fields at the end link each request to its handler
 * classes.
 */
package com.chinaums.pospassport;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbera.util.DialogUtil;
import com.sa.isecurity.plugin.SAEditText;
import com.lanberix.chinaums.MyCardAddCardActivity;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.GlobalState;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.database.UserDbHelper;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.request.RequestTimestamp;
import com.welbera.chinaums.user.request.PosTokenRequest;
import com.welbera.chinaums.user.request.QueryVaCardRequest;
import com.welbera.chinaums.user.response.BankCardInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import com.lanberix.chinaums.R;

/**
 * Acts as the cancel, click and list-item listener for both dialogs, so onClick and onItemClick
 * dispatch on which view or row fired.
 */
public class POSPassportTypeSwitchActivity extends BasicActivity implements
		DialogInterface.OnCancelListener, View.OnClickListener, AdapterView.OnItemClickListener {

	// When set, onCreate opens the card list instead of the pay dialog.
	public static boolean needsRefresh = false;

	private String allPayLabel = "全民付账户";
	private String addCardLabel = "添加银行卡";
	/**
	 * Rows of the card list: allPayLabel first, one row for each entry of cards, addCardLabel
	 * last. onItemClick depends on this order.
	 */
	private ArrayList<String> optionItems;
	TextView payTypeText;
	SAEditText passwordEdit;
	private Button confirmButton;
	private Button cancelButton;
	private RelativeLayout switchLayout;
	Dialog payDialog;
	private Dialog listDialog;
	private ListView cardListView;
	private TextView backButton;
	private StringListAdapter optionAdapter;
	private String bankName = "";
	private String cardNo = "";
	private String payType = "";
	private String cardNo4 = "";
	private String cardTypeName = "";
	private String bankCode = "";
	String allPayName = UserInfo.ACCOUNTNO;
	/** 服务器时间戳，密码加密时使用 */
	String timeStamp;
	/**
	 * submitPay compares payTypeText with this. Picking row 0 sets the text to 全民付账户 + 支付, which
	 * equals payLabel, so the request goes out as tokenType 1 with no card.
	 */
	String payLabel = "全民付账户支付";
	/**
	 * Bound cards behind the middle rows of optionItems. Row i of the list maps to cards.get(i -
	 * 1).
	 */
	ArrayList<TypeSwitchInfo> cards;

	String authNo = "";
	String refId = "";
	/**
	 * snType decides which extras readIntentExtras reads: 2 reads authNo, refId, the card number
	 * and payType, and any other value reads the bank display fields.
	 */
	String snType = "";

	ArrayList<BankCardInfo> bankCards = new ArrayList<BankCardInfo>();

	/**
	 * Sent as bankCardNo for token type 2 when the intent gave no payType. It is set from the
	 * intent card, the stored card or a picked list row.
	 */
	String selectedCardNo = null;
	String selectedBankName = null;

	/**
	 * submitPay sends this unchanged as accountPIN; it stays null until something assigns it.
	 */
	String sessionKey = null;

	ProgressBar loadingBar;

	/**
	 * Builds and shows the pay dialog and picks the first payment source. The intent's bank name
	 * and last four digits are used when both are present. Otherwise the stored card is used, but
	 * only if the stored user equals UserInfo.SSID and the card number and type are non-empty. If
	 * neither applies, payTypeText keeps its layout text and selectedCardNo stays null.
	 */
	private void showPayDialog(Context context) {
		this.payDialog = new Dialog(context, R.style.dialog);
		this.payDialog.setContentView(R.layout.type_switch_dialog);
		this.payDialog.setCanceledOnTouchOutside(false);
		this.payDialog.setOnCancelListener(this);

		WindowManager.LayoutParams lp = this.payDialog.getWindow()
				.getAttributes();
		lp.x = 0; // 新位置X坐标
		// A negative y moves the dialog up from its default spot. At density 2.0, dpToPx(60) =
		// (int)(120.5) = 120 px.
		lp.y = -dpToPx(60); // 新位置Y坐标
		this.payDialog.onWindowAttributesChanged(lp);

		payTypeText = (TextView) this.payDialog.findViewById(R.id.type_text);
		passwordEdit = (SAEditText) this.payDialog.findViewById(R.id.password);
		// This must come after passwordEdit is looked up, since setupPasswordInput configures that
		// field.
		setupPasswordInput();

		confirmButton = (Button) this.payDialog.findViewById(R.id.btn_pay);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) this.payDialog.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		switchLayout = (RelativeLayout) this.payDialog
				.findViewById(R.id.switch_layout);
		switchLayout.setOnClickListener(this);

		if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(cardNo4)) {
			payTypeText.setText(bankName + "(尾号" + cardNo4 + ")" + "支付");
			selectedCardNo = cardNo;
		} else {

			try {
				// Each stored value is decoded by CryptoFacade and then read as UTF-8 text; the
				// caught exception concerns only the charset name.
				String posUser = new String(CryptoFacade.decodeString(PreferenceStore
						.getInstance().getPosUser(this, UserInfo.SSID)), "UTF-8");
				String cardNo = new String(CryptoFacade.decodeString(PreferenceStore
						.getInstance().getCardNo(this, UserInfo.SSID)), "UTF-8");
				String cardType = new String(CryptoFacade.decodeString(PreferenceStore
						.getInstance().getCardType(this, UserInfo.SSID)), "UTF-8");

				if (!TextUtils.isEmpty(posUser)
						&& posUser.equals(UserInfo.SSID)
						&& !TextUtils.isEmpty(cardNo)
						&& !TextUtils.isEmpty(cardType)) {
					payTypeText.setText(cardType + "支付");
					selectedCardNo = cardNo;
					selectedBankName = cardType;
				}
			} catch (UnsupportedEncodingException e) {

				de.akquinet.android.androlog.Log.d("POSPassportTypeSwitchActivity", e.getMessage());
			}
		}

		this.payDialog.show();
	}

	String pendingTitle;

	// Closes the pay dialog and decodes the certificate stored for this session and device.
	final void storeSelection(String title, String payMethod, String cardNo) {
		this.payDialog.dismiss();
		String certificate = UserDbHelper.getCertificateBySsidAndImsi(
				POSPassportTypeSwitchActivity.this,
				UserInfo.SSID,
				GlobalState
						.resolveDeviceIdFromContext(POSPassportTypeSwitchActivity.this));
		if (certificate != null && !certificate.equals("")) {
			CryptoFacade.decodeString(certificate);
		}
	}

	/**
	 * Returns the density scale of the application's display metrics, which is dpi / 160, for
	 * example 2.0 at 320 dpi.
	 */
	public float getScreenDensity() {
		DisplayMetrics dm = new DisplayMetrics();
		return getApplicationContext().getResources().getDisplayMetrics().density;
	}

	/**
	 * Adds 0.5 before the cast so the result rounds to the nearest pixel instead of truncating.
	 * For example, 25 dp at density 1.5 is 37.5, plus 0.5 is 38.0, which gives 38.
	 */
	public int dpToPx(float dp) {
		return (int) (dp * getScreenDensity() + 0.5f);
	}

	/**
	 * Builds and shows the card-list dialog with its progress bar visible and the adapter started
	 * on the current optionItems; refreshCardList later pushes rebuilt rows. The back-key listener
	 * is attached after show.
	 */
	private void showCardListDialog(Context context) {
		this.listDialog = new Dialog(context, R.style.dialog);
		this.listDialog.setContentView(R.layout.type_switch_list);
		this.listDialog.setCanceledOnTouchOutside(false);
		this.listDialog.setOnCancelListener(this);

		this.backButton = (TextView) this.listDialog.findViewById(R.id.back);
		this.backButton.setOnClickListener(this);

		this.loadingBar = (ProgressBar) this.listDialog
				.findViewById(R.id.progress);
		this.loadingBar.setVisibility(View.VISIBLE);

		this.cardListView = (ListView) this.listDialog
				.findViewById(R.id.option_list);
		this.optionAdapter = new StringListAdapter(this, this.optionItems);
		this.cardListView.setAdapter(this.optionAdapter);
		this.cardListView.setOnItemClickListener(this);
		this.listDialog.show();

		this.listDialog.setOnKeyListener(new SwitchKeyListener(this));
	}

	/**
	 * Any exception, such as a null bundle or a missing snType, is caught and only logged, and
	 * fields assigned before the failure keep their values. Keys missing from a present bundle
	 * give null, which replaces the empty-string defaults; submitPay allows for a null payType.
	 */
	private void readIntentExtras() {
		try {
			Bundle bundle = getIntent().getExtras();
			LogUtil.log(DialogUtil.bundleToString(bundle));
			this.snType = bundle.getString("snType");
			if (this.snType.equals("2")) {
				this.authNo = bundle.getString("authNo");
				this.refId = bundle.getString("refId");
				this.cardNo = bundle.getString("bankCardNo");
				this.payType = bundle.getString("payType");
			} else {
				this.bankName = bundle.getString("bankName");
				this.cardNo = bundle.getString("bankCardNo");
				this.payType = bundle.getString("payType");
				this.cardTypeName = bundle.getString("cardTypeName");
				this.cardNo4 = bundle.getString("bankCardNo4");
				this.bankCode = bundle.getString("bankCode");
			}
		} catch (Exception e) {
			LogUtil.log("intent null");
		}
	}

	/**
	 * Rebuilds the rows from cards: each card row is its subtitle plus the last four characters of
	 * typeName. A typeName ending in 1234 gives subtitle + " (尾号1234)". A typeName shorter than
	 * four characters makes substring throw.
	 */
	final void refreshCardList() {
		this.optionItems.clear();
		this.optionItems.add(this.allPayLabel);
		for (TypeSwitchInfo info : cards) {
			String typeName = info.typeName;
			String last4 = typeName.substring(typeName.length() - 4,
					typeName.length());
			String title = info.subtitle + " (尾号" + last4 + ")";
			this.optionItems.add(title);
		}
		this.optionItems.add(this.addCardLabel);
		this.optionAdapter.setItems(this.optionItems);
		this.optionAdapter.notifyDataSetChanged();
	}

	/**
	 * Request code 1 is the add-card screen started from onItemClick. On RESULT_OK (-1), the cards
	 * are queried again so the new card can be listed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == -1) {
				queryCardList();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	/**
	 * Both dialogs register this activity as their cancel listener, so cancelling either one ends
	 * the activity.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	/**
	 * Dispatches by view. The switch row swaps the pay dialog for the card list, querying and
	 * building that list only the first time. Confirm needs a non-empty password of at least six
	 * characters before the timestamp request. Back returns from the list to the pay dialog, and
	 * cancel closes both.
	 */
	@Override
	public void onClick(View view) {
		if (view == switchLayout) {
			this.payDialog.dismiss();
			if (this.listDialog != null) {
				this.listDialog.show();
			} else {
				// queryCardList sends the request with queryInfoCallback as its handler.
				queryCardList();
				showCardListDialog(this);
			}

		} else if (view == confirmButton) {
			if (!Common.isNullOrEmpty(passwordEdit.getText().toString())) {
				if (passwordEdit.getText().toString().length() < 6) {
					showToast("支付密码长度错误!");
				} else
					queryCommonInfo();
			} else {
				showToast("支付密码不能为空!");
			}

		} else if (view.getId() == R.id.back) {
			this.listDialog.dismiss();
			this.payDialog.show();

		} else if (view == cancelButton) {
			this.payDialog.dismiss();
			finish();
		}

	}

	/**
	 * Order matters here: the extras are read before showPayDialog uses bankName, cardNo4 and
	 * cardNo, and optionItems exists before any list dialog is built. If needsRefresh is set, it
	 * is reset and the pay dialog is replaced by the card list right away.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras();
		this.cards = new ArrayList<TypeSwitchInfo>();
		this.optionItems = new ArrayList<String>();
		this.optionItems.add(this.allPayLabel);
		this.optionItems.add(this.addCardLabel);
		showPayDialog(this);
		if (needsRefresh) {
			needsRefresh = false;
			this.payDialog.dismiss();
			if (this.listDialog != null) {
				this.listDialog.show();
			} else {
				queryCardList();
				showCardListDialog(this);
			}
		}
	}

	/**
	 * On teardown, clears the password input and empties the option, card and bank-card lists.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		clearPassword();
		this.optionItems.clear();
		this.cards.clear();
		this.bankCards.clear();
	}

	/**
	 * Maps rows to actions: the last row starts add-card after the real-name check, with request
	 * code 1; row 0 is the account; row i > 0 selects cards.get(i - 1). With two cards the rows
	 * are account, card A, card B, add-card, and tapping row 2 selects cards.get(1).
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		String item = this.optionItems.get(position);

		if (item == null) {
			return;
		}

		if (position == this.optionItems.size() - 1) {

			if (!Common.checkIdCertification()) {
				Common.showRealNamePromptDialog(this);
			} else {
				Intent addCard = new Intent(this, MyCardAddCardActivity.class);
				addCard.putExtra("pageFrom", "POSPassport");
				startActivityForResult(addCard, 1);
			}

		} else {
			this.listDialog.dismiss();
			this.payTypeText.setText(item + "支付");

			// Row 0 leaves selectedCardNo unchanged; submitPay detects the account choice because
			// payTypeText equals payLabel.
			if (position > 0) {
				selectedCardNo = cards.get(position - 1).typeName;
				selectedBankName = item;
			}
			this.payDialog.show();
		}
	}

	/**
	 * Sets up the secure keyboard for exactly six characters, with text colour -16777216
	 * (0xFF000000, opaque black in Android ARGB), and uses the hex form of ConstantDefine.VA_CER
	 * as the encryption key.
	 */
	protected void setupPasswordInput() {
		com.sa.isecurity.plugin.KeyboardConfig keyboardConfig = new com.sa.isecurity.plugin.KeyboardConfig();
		keyboardConfig.textColor = -16777216;
		keyboardConfig.keyboardType = 2;
		keyboardConfig.maxLength = 6;
		keyboardConfig.minLength = 6;
		keyboardConfig.keyboardName = (POSPassportTypeSwitchActivity.class
				.getSimpleName() + "password");
		keyboardConfig.popup = true;
		keyboardConfig.fullScreen = false;
		passwordEdit.initKeyboard(keyboardConfig);
		passwordEdit.setEncryptKey(HexCodec.bytesToHex(ConstantDefine.VA_CER));
		// The field is not focusable; input goes through SwitchTouchListener instead.
		passwordEdit.setFocusable(false);
		passwordEdit.setOnTouchListener(new SwitchTouchListener(this));
	}

	public void clearPassword() {
		if (this.passwordEdit != null)
			this.passwordEdit.clearInput();
	}

	/**
	 * Requests the user's cards with cardType 1 and businessType 04; the reply goes to
	 * queryInfoCallback.
	 */
	private void queryCardList() {
		QueryVaCardRequest cardInfo = new QueryVaCardRequest();
		cardInfo.userCode = UserInfo.USER_NAME;
		cardInfo.cardType = "1";
		cardInfo.businessType = "04";
		new InfoTask(this, true, this.queryInfoCallback, true)
				.execute(new IGetInfo[] { cardInfo });
	}

	/**
	 * Chooses the token type and the card. A payType from the intent takes priority: type 1 sends
	 * an empty card number and any other type sends the intent card, so intent payType 2 with card
	 * C gives tokenType 2 and bankCardNo C. Without an intent payType, payTypeText equal to
	 * payLabel gives type 1 with no card, and anything else gives type 2 with selectedCardNo.
	 */
	final void submitPay() {

		PosTokenRequest info = new PosTokenRequest();
		info.userCode = UserInfo.USER_NAME;
		if ((this.payType != null) && (!this.payType.equals(""))) {
			info.tokenType = this.payType;
			if (this.payType.equals("1")) {
				info.bankCardNo = "";
			} else {
				info.bankCardNo = this.cardNo;
			}
		} else {
			if (this.payTypeText.getText().toString().equals(this.payLabel)) {
				info.tokenType = "1";
				info.bankCardNo = "";

			} else {
				info.tokenType = "2";
				info.bankCardNo = this.selectedCardNo;
			}
		}
		info.accountPIN = this.sessionKey;

		new InfoTask(this, true, this.submitCallback, true)
				.execute(new IGetInfo[] { info });
	}

	/**
	 * Requests the server timestamp and handles it through bankInfoCallback. onClick calls this
	 * only after the password passes its checks.
	 */
	public void queryCommonInfo() {
		RequestTimestamp request = new RequestTimestamp();
		CommonInfoTask task = new CommonInfoTask(this, false,
				true, this.bankInfoCallback);
		task.execute(new IGetCommonInfo[] { request });

	}

	/**
	 * Each ICallBack and IUpdateData pair below serves one request. These field initializers run
	 * before onCreate, so every handler exists before any request is sent.
	 */
	ICallBack bankInfoCallback = new SwitchBankInfoCallback(this);

	public IUpdateData bankInfoUpdate = new SwitchTimestampListener(this);

	ICallBack queryCardCallback = new SwitchQueryCardCallback(this);

	IUpdateData queryCardUpdate = new UnbindCardListener(this);

	ICallBack queryInfoCallback = new SwitchQueryInfoCallback(this);

	IUpdateData queryInfoUpdate = new BoundCardInfoListener(this);

	ICallBack submitCallback = new SwitchSubmitCallback(this);

	IUpdateData submitUpdate = new SwitchTokenListener(this);

}
