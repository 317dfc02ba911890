/*
 * Lets the user choose one debit card from their bound-card list, either to open an account with
 * it or to change the account's bound card. The isOpenAccount intent extra picks the mode in
 * onCreate. onResume sends the card-list request whenever needRefresh is set, and the answer goes
 * to bindCardInfoCallBack. BankCardAdapter and the radio listeners share checkedMap and
 * selectedIndex with the activity. The confirm button reads selectedIndex to build either an
 * open-account request or a can-change-card query.
 */
package com.chinaums.ttf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbera.util.ViewFinder;

import com.lanberix.chinaums.R;
import com.lanberix.chinaums.home.MyListView;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.ui.HelpActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestTtfBindCardInfo;
import com.welbera.chinaums.user.request.RequestTtfCanChangeCard;
import com.welbera.chinaums.user.request.RequestTtfOpenAccount;
import com.welbera.chinaums.user.response.IResponseTtfBindCardItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityTtfSetCard extends BasicActivity implements
		android.view.View.OnClickListener {

	MyListView bindCardListView;
	/**
	 * Read by toChangeBindCard and the confirm handler at position selectedIndex.
	 */
	ArrayList<IResponseTtfBindCardItem> cards;
	LinearLayout bindCardListLayout;
	
	private RelativeLayout addCardLayout;
	private Button agreementButton;
	private Button confirmButton;
	private Button nextButton;
	private LinearLayout openAgreementLayout;
	private CheckBox openAgreementCheckBox;
	/**
	 * Starts true so the first onResume loads the card list. onResume clears it, and
	 * requestRefresh sets it again so that a later resume fetches the list afresh.
	 */
	boolean needRefresh = true;
	/**
	 * Radio state keyed by row position as a string ("0", "1", ...). A true value marks a checked
	 * row.
	 */
	HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();

	/**
	 * Position in cards of the chosen card. It defaults to the first card.
	 */
	int selectedIndex = 0;

	private boolean isOpenAccount = false;
	boolean fromBizApp = false;
	/**
	 * Change mode replaces this with the intent's haveBindCradNo extra. Open-account mode keeps
	 * the empty default.
	 */
	String boundCardNo = "";

	/**
	 * Shows a two-button hint dialog. The go-on button gets EmptyDialogHandler, the return button
	 * gets FinishDialogHandler, and 17 is passed to Common.showHintDialog as is.
	 */
	void showGoOnDialog(String message) {
		Common.showHintDialog(this, getResources().getString(R.string.prompt), message,
				getResources().getString(R.string.prompt_go_on),
				getResources().getString(R.string.prompt_return), 17,
				new EmptyDialogHandler(this), new FinishDialogHandler(this));
	}

	/**
	 * Marks the list stale so the next onResume fetches it again. It always returns true.
	 */
	boolean requestRefresh() {
		needRefresh = true;
		return true;
	}

	/**
	 * Works on the card at selectedIndex. It reports bad data only when bank code, card number and
	 * bank name are all empty. Otherwise it rejects a card equal to boundCardNo, and any other
	 * card goes to ActivityTtfChangeBindCard as three intent extras.
	 */
	void toChangeBindCard() {
		IResponseTtfBindCardItem item = cards.get(selectedIndex);
		String bankCode = item.bankCode;
		String cardNo = item.cardNo;
		String bankName = item.bankName;
		if (Common.isNullOrEmpty(bankCode) && Common.isNullOrEmpty(cardNo)
				&& Common.isNullOrEmpty(bankName)) {
			showToast("选择银行卡信息有误!");
		} else if (cardNo.equals(boundCardNo)) {
			showToast("账户已绑定此银行卡!");
		} else {
			Intent intent = new Intent(ActivityTtfSetCard.this,
					ActivityTtfChangeBindCard.class);
			intent.putExtra("bankCode", bankCode);
			intent.putExtra("cardNo", cardNo);
			intent.putExtra("bankName", bankName);
			startActivity(intent);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uptl_return:
			onBackPressed();
			break;
		case R.id.btnConfirm:
			// Open-account mode needs the agreement box ticked and at least one card. It then
			// sends the chosen card with the user code, account code and device IP.
			if (isOpenAccount) {
				if (openAgreementCheckBox.isChecked()) {
					if (cards != null && cards.size() > 0) {
						IResponseTtfBindCardItem item = cards.get(selectedIndex);
						RequestTtfOpenAccount request = new RequestTtfOpenAccount();
						request.userCode = UserInfo.USER_NAME;
						request.acctCode = UserInfo.ACCOUNTNO;
						request.bankCardNo = item.cardNo;
						request.bankCode = item.bankCode;
						request.ipAddress = Common.getIp();

						new InfoTask(ActivityTtfSetCard.this, true,
								openAccountCallBack, true).execute(request);
					} else {
						showToast("请添加您的借记卡");
					}
				} else {
					showToast("请先勾选日日生金开户协议");
				}
			} else {
				// Change mode sends only the user code to ask whether the card may be changed, and
				// the answer goes to canChangeCallBack. An empty or null list shows the add-card
				// toast instead.
				if (cards != null && cards.size() > 0) {
					RequestTtfCanChangeCard request = new RequestTtfCanChangeCard();
					request.userCode = UserInfo.USER_NAME;

					new InfoTask(ActivityTtfSetCard.this, true,
							canChangeCallBack, true).execute(request);
				} else {
					showToast("请添加您的借记卡");
				}
			}
			break;
		case R.id.btn_ttf_bindcard_agreement:
			// Both agreement links open HelpActivity and differ only in the code extra: 123 here
			// and 122 below.
			startActivity(new Intent(ActivityTtfSetCard.this,
					HelpActivity.class).putExtra("code", 123));
			break;
		case R.id.ttf_bindcard_add_layout:
			// Adding a card first goes through a permission check, with "4" passed as is.
			// CardAddPermissionCallback receives the outcome.
			ComBizAppPermission.skipToCheckPermission(this, "4",
					new CardAddPermissionCallback(this));
			break;
		case R.id.ttf_setbindcard_openagreement_link:
			startActivity(new Intent(ActivityTtfSetCard.this,
					HelpActivity.class).putExtra("code", 122));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// ViewFinder.init must run before getContentView and findOpenAgreementLink are used below.
		ViewFinder.init(this, R.layout.activity_ttf_setcard);
		setContentView(ViewFinder.getContentView());
		
		TextView transTextView = (TextView) findViewById(R.id.uptl_title);
		transTextView.setText("设置绑定卡");
		
		ImageView imgReturn = (ImageView) findViewById(R.id.uptl_return);
		imgReturn.setVisibility(View.VISIBLE);
		imgReturn.setOnClickListener(this);
		
		bindCardListView = (MyListView) findViewById(R.id.ttf_bindcard_listview);
		bindCardListLayout = (LinearLayout) findViewById(R.id.ttf_bindcard_listview_layout);
		
		addCardLayout = (RelativeLayout) findViewById(R.id.ttf_bindcard_add_layout);
		addCardLayout.setOnClickListener(this);
		
		openAgreementLayout = (LinearLayout) findViewById(R.id.ttf_setbindcard_openagreement_layout);
		openAgreementCheckBox = (CheckBox) findViewById(R.id.ttf_setbindcard_openagreement_checkbox);
		
		agreementButton = (Button) findViewById(R.id.btn_ttf_bindcard_agreement);
		agreementButton.setOnClickListener(this);
		
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(this);
		
		nextButton = (Button) ViewFinder.findOpenAgreementLink();
		nextButton.setOnClickListener(this);
		
		// The mode is read here, before onResume loads any cards, because BankCardAdapter's
		// constructor reads isOpenAccount.
		isOpenAccount = getIntent().getBooleanExtra("isOpenAccount", false);
		if (isOpenAccount) {
			openAgreementLayout.setVisibility(View.VISIBLE);
			fromBizApp = getIntent().getBooleanExtra("rrsj_openacc_frombizapp", false);
		} else {
			openAgreementLayout.setVisibility(View.GONE);
			boundCardNo = getIntent().getStringExtra("haveBindCradNo");
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		// A return from another screen reloads the list only if requestRefresh ran. The flag is
		// cleared before the request is sent.
		if (needRefresh == true) {
			needRefresh = false;
			RequestTtfBindCardInfo request = new RequestTtfBindCardInfo();
			request.userCode = UserInfo.USER_NAME;
			new InfoTask(this, true, bindCardInfoCallBack, true)
					.execute(request);
		}
	}

	/**
	 * Callback for the card-list request sent from onResume.
	 */
	ICallBack bindCardInfoCallBack = new SetCardCallback(this);

	IUpdateData bindCardInfoUpdater = new BindCardInfoUpdater(this);

	/**
	 * Row adapter that reads and writes the activity's checkedMap and selectedIndex, so the
	 * activity and the radio listeners see the same selection.
	 */
	final class BankCardAdapter extends BaseAdapter {

		final ActivityTtfSetCard activity = ActivityTtfSetCard.this;

		private LayoutInflater inflater;
		private ArrayList<IResponseTtfBindCardItem> cards;

		public BankCardAdapter(Context context,
				ArrayList<IResponseTtfBindCardItem> cards) {
			this.cards = cards;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// In change mode it pre-checks the row whose number matches boundCardNo and points
			// selectedIndex at it. If several rows match, the last one wins. Open-account mode
			// leaves checkedMap as it was.
			if (isOpenAccount == false) {
				if (cards != null && cards.size() > 0) {
					for (int i = 0; i < cards.size(); i++) {
						if (cards.get(i).cardNo.equals(boundCardNo)) {
							checkedMap.put(String.valueOf(i), true);
							selectedIndex = i;
						} else {
							checkedMap.put(String.valueOf(i), false);
						}
					}
				}
			}
		}

		@Override
		public final int getCount() {

			// A null list shows as empty instead of failing.
			return cards == null ? 0 : cards.size();
		}

		@Override
		public final Object getItem(int position) {

			return cards.get(position);
		}

		@Override
		public final long getItemId(int position) {

			return position;
		}

		/**
		 * Holder of the row being bound. Every getView call reassigns it.
		 */
		private BankCardViewHolder holder;

		@Override
		public final View getView(final int position, View convertView,
				ViewGroup parent) {

			// New rows inflate and cache their views in the tag. Recycled rows reuse that holder.
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.ttf_item_card_cashin_from, null);

				holder = new BankCardViewHolder();

				holder.bankImage = (ImageView) convertView
						.findViewById(R.id.card_bank_img);

				holder.bankNameText = (TextView) convertView
						.findViewById(R.id.tvBankName);
				holder.cardTailText = (TextView) convertView
						.findViewById(R.id.tvcard_tailnum);
				holder.limitText = (TextView) convertView
						.findViewById(R.id.tvcardinfo_limit);

				convertView.setTag(holder);
			} else {
				holder = (BankCardViewHolder) convertView.getTag();
			}
			// The radio button is looked up on every bind, and its listener is replaced with one
			// tied to this position.
			holder.radioButton = (RadioButton) convertView
					.findViewById(R.id.radiobtnBank);
			
			final RadioButton rb = holder.radioButton;
            
			IResponseTtfBindCardItem item = cards.get(position);

			holder.bankNameText.setText(item.bankName);
			holder.bankImage.setImageResource(Common
					.getBankImg(item.bankName));
			holder.cardTailText.setText("尾号 "
					+ Common.getCardTail4Nums(item.cardNo));
			holder.limitText.setText("限额：" + "单笔"
					+ Common.moneyTran(item.limitAmt, 11) + "," + "单日"
					+ Common.moneyTran(item.dayLimitAmt, 11));

			holder.radioButton.setOnClickListener(new CardRadioClickListener(
					this,  position, rb));
			// 将所有的按钮的状态加载进来
			boolean has = false;
			// If no entry is true, row 0 is marked true. For example, {"0":false,"1":false}
			// becomes {"0":true,"1":false}, which makes the first card the default.
			for (Map.Entry<String, Boolean> entry : checkedMap
					.entrySet()) {
				if (checkedMap.get(entry.getKey().toString()) != null
						&& checkedMap.get(entry.getKey().toString())) {
					has = true;
					break;
				}
			}
			if (has == false) {
				checkedMap.put(String.valueOf(0), true);
			}
			boolean state;
			// A position missing from the map is stored as false, so each bound row leaves an
			// entry behind.
			if (checkedMap.get(String.valueOf(position)) != null
					&& checkedMap.get(String.valueOf(position))) {
				state = true;
			} else {
				checkedMap.put(String.valueOf(position), false);
				state = false;
			}
			holder.radioButton.setChecked(state);
			return convertView;
		}
	}

	/**
	 * Cached views of one card row. radioButton is looked up again on every bind.
	 */
	public final class BankCardViewHolder {
		ImageView bankImage;
		RadioButton radioButton;
		TextView bankNameText;
		TextView cardTailText;
		TextView limitText;
	}

	/**
	 * Callback for the open-account request sent from the confirm button.
	 */
	ICallBack openAccountCallBack = new SetCardDataCallback(this);
	
	IUpdateData openAccountUpdater = new OpenAccountUpdater(this);
	
	/**
	 * Callback for the can-change-card query sent from the confirm button.
	 */
	ICallBack canChangeCallBack = new SetCardQueryCallback(this);

	IUpdateData canChangeUpdater = new CanChangeCardUpdater(this);
	
}
