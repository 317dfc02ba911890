/*
 * Drives the bank-card quick-pay tab. It reads the chosen pay types and the order id from the host
 * activity's intent, then checks the card number and reserved phone the user types. It sends one
 * of three lookups: pay-center entry waits for a location fix, new-architecture entry queries the
 * pay channel, and all other entry queries card details by card bin. Each reply comes back through
 * a callback/update pair in this package, which writes card type, bank and support flags into this
 * fragment's fields. toCardPayConfirm then checks the card type against the supported kinds, may
 * save the card, and opens a confirm page for result.
 */
package com.chinaums.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbera.util.BizAppUtil;
import cn.welbera.util.UrlUtil;

import com.chinaums.activity.ActivityCardPayConfirm;
import com.chinaums.activity.ActivityCardPayList;
import com.chinaums.activity.ActivityNewCardPayConfirm;
import com.chinaums.activity.ActivityPay;
import com.chinaums.location.LocationHelper;
import com.lanberix.chinaums.MySupportCardActivity;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.request.RequestGetUserHistoryData;
import com.welbera.chinaums.user.request.RequestMyCardInfoDetail;
import com.welbera.chinaums.user.request.RequestNewCardPayChannel;
import com.welbera.chinaums.user.request.RequestSetUserHistoryData;
import com.welbera.chinaums.user.response.IResponseAuthPayCardItem;

import de.akquinet.android.androlog.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡快捷
 */
@SuppressLint("NewApi")
public final class CardPayFragment extends PayFragment implements CompoundButton.OnCheckedChangeListener {
	String bankName;
	String callFlow;
	/**
	 * Save-card replies pass through this callback and then through historyLogUpdate.
	 */
	ICallBack historyLogCallback = new HistoryLogCallback(this);// 历史记录保存
	final IUpdateData historyLogUpdate = new HistoryDataUpdate(this);
	ICallBack cardInfoCallback = new CardInfoCallback(this);// 卡bin查询卡信息
	IUpdateData cardInfoUpdate = new CardInfoUpdate(this);

	String cardNo;
	/**
	 * Empty until a lookup fills it. toCardPayConfirm accepts only c or d (either case) and 0 or
	 * 1, so the empty default gives the card-bin error toast.
	 */
	String cardType = "";
	private EditText cardNoInput;// 输入银行卡号
	ICallBack channelCallback = new ChannelQueryCallback(this);// 新架构支付渠道查询
	IUpdateData channelUpdate = new ChannelUpdate(this);// 新架构支付渠道查询
	/**
	 * Saved cards, read by toCardList and by the duplicate check in toCardPayConfirm before a card
	 * is saved.
	 */
	List<IResponseAuthPayCardItem> cardList = new ArrayList<IResponseAuthPayCardItem>();// 已保存卡列表
	private CheckBox defaultPayCheckBox;// 默认为快捷支付
	private Bundle intentData;
	/**
	 * "1" when the card can pay this way and "0" otherwise. The lookups set it, and
	 * toCardPayConfirm lowers it to "0" when the pay types exclude the card kind.
	 */
	String isSupportCardPay = "1";
	boolean isOnlyDebitCard = false;// 是否仅支持借记卡
	boolean isEposBuy = false;// 是否互联网Epos交易
	boolean isPayCenter = false;// 是否支付中心进入
	String amount;// 交易金额
	boolean isThirdPay = false;// 是否第三方交易
	private boolean isNewCardPay = false;// 是否新架构
	String merchantId;// 商户号(支付中心)
	/**
	 * Recomputed before each save. It becomes false only when a saved card has both the same
	 * number and the same phone.
	 */
	boolean needNewAuth = true;
	ICallBack quickPayCallback = new QuickPayCallback(this);
	IUpdateData quickPayUpdate = new QuickPayUpdate(this);
	final IUpdateData historyDataUpdate = new CardPayHistoryCallback(this);
	String optionalFactor;
	String orderId;
	/**
	 * Pay-type codes. onCreate may collapse 4-1 plus 4-2 into 4, or 1-1 plus 1-2 into 1.
	 */
	private List<String> payTypes;// 支付方式
	String pageFrom = "";// 支币来源
	String payChannel = "";// 渠道编号
	private EditText phoneNumInput;// 预留手机号
	String phoneNum;
	String requiredFactor;
	private TextView supportTextView;// 支持哪些银行卡
	private ImageView selectCardButton; // 选择已经保存的银行卡
	CheckBox saveCardCheckBox;
	ICallBack selectCardCallback = new SelectCardCallback(this);// 已保存卡信息返回
	private Button nextButton;

	/**
	 * 获取支持的银行卡类别
	 */

	final String getSupportCardType() {
		String supportCardType = "";// 支持的卡种：
		// Example: choosePayType ["1-2"] fails the first test and returns "0". ["1","1-2"] returns
		// "2" because the full code is tested first.
		ArrayList<String> payTypes_choose = getActivity().getIntent().getStringArrayListExtra("choosePayType");
		/** 判断支持的卡种信息 */
		if (payTypes_choose.contains("1") || payTypes_choose.contains("4")) {
			supportCardType = "2";
		} else if (payTypes_choose.contains("1-2") || payTypes.contains("4-2")) {
			supportCardType = "0";
		} else if (payTypes_choose.contains("1-1") || payTypes.contains("4-1")) {
			supportCardType = "1";
		} else {
			supportCardType = "2";
		}
		return supportCardType;
	}

	/**
	 * 解析卡基本信息，校验卡种后进入确认页面，需要时保存银行卡
	 */
	static void toCardPayConfirm(CardPayFragment fragment, String jsonText, boolean newCardPay) {
		// jsonText is the card-bin reply on the old path. It is null on the new and pay-center
		// paths, where the caller has already set cardType, bankName and isSupportCardPay.
		// newCardPay selects business type 09 and, when payChannel is non-empty, the new confirm
		// page.
		JSONObject cardJson = null;
		try {
			if (null != jsonText) {
				// Old and new replies spell the keys differently, so CardType/BankName are tried
				// before cardType/bankName, with an empty string as the fallback.
				cardJson = new JSONObject(jsonText);
				// 老架，接口不同
				fragment.cardType = (cardJson.has("CardType") ? cardJson.optString("CardType")
						: (cardJson.has("cardType") ? cardJson.optString("cardType") : "")); // 0 借记卡 1 信用卡
				fragment.bankName = (cardJson.has("BankName") ? cardJson.optString("BankName")
						: (cardJson.has("bankName") ? cardJson.optString("bankName") : ""));
				// IsSupportCardTypePay takes precedence over canVerifyFlag. When both are empty,
				// the flag keeps whatever value it already had.
				if (!Common.isNullOrEmpty(cardJson.optString("IsSupportCardTypePay"))) {
					fragment.isSupportCardPay = cardJson.optString("IsSupportCardTypePay"); // 1 支持 0 不支持
				} else if (!Common.isNullOrEmpty(cardJson.optString("canVerifyFlag"))) {
					fragment.isSupportCardPay = cardJson.optString("canVerifyFlag");
				}

			}
			// Any other card type stops here with a toast; this includes the empty default.
			if (!fragment.cardType.equalsIgnoreCase("c") && !fragment.cardType.equalsIgnoreCase("d")
					&& !fragment.cardType.equals("0") && !fragment.cardType.equals("1")) {
				fragment.payActivity.showToast("卡bin查询出错");
			} else {
				// From here the confirm page is started unless an exception occurs. A card kind
				// that the pay types exclude only turns isSupport to "0". Example: cardType "C"
				// with supported kind "0".
				Intent intent = fragment.getActivity().getIntent();
				Bundle bundle = intent.getBundleExtra("data");
				intent.getStringArrayListExtra("choosePayType");
				// 支持的卡种：0仅支持借记卡 1仅支持信用卡 2都支持
				if (fragment.cardType.equalsIgnoreCase("c") || fragment.cardType.equals("1")) {
					// 信用卡
					if (fragment.getSupportCardType().equals("0")) {
						// 不支持
						fragment.isSupportCardPay = "0";
					}
				} else if (fragment.cardType.equalsIgnoreCase("d") || fragment.cardType.equals("0")) {
					// 借记卡
					if (fragment.getSupportCardType().equals("1")) {
						// 不支持
						fragment.isSupportCardPay = "0";
					}
				}
				// The old confirm page is the default. It is replaced only for the new
				// architecture with a known channel, and that case also forwards the channel's
				// factors, call flow and order id.
				Intent intent_new = new Intent();
				intent_new.setClass(fragment.getActivity(), ActivityCardPayConfirm.class);
				if (newCardPay) {
					if (!TextUtils.isEmpty(fragment.payChannel)) {
						intent_new.setClass(fragment.getActivity(), ActivityNewCardPayConfirm.class);
						intent_new.putExtra("requiredFactor", fragment.requiredFactor);
						intent_new.putExtra("optionalFactor", fragment.optionalFactor);
						intent_new.putExtra("callFlow", fragment.callFlow);
						intent_new.putExtra("orderId", fragment.orderId);
						intent_new.putExtra("payChannel", fragment.payChannel);
					}
					intent_new.putExtra("businessType", "09");
				} else {
					intent_new.putExtra("businessType", "05");
				}
				intent_new.putExtra("supportCardType", fragment.getSupportCardType());
				intent_new.putExtra("pageFrom", fragment.pageFrom);
				intent_new.putExtra("cardType", fragment.cardType);
				intent_new.putExtra("bankName", fragment.bankName);
				intent_new.putExtra("cardNo", fragment.cardNo);
				intent_new.putExtra("phoneNum", fragment.phoneNum);

				intent_new.putExtra("isSupport", fragment.isSupportCardPay);
				// payActivity must be an ActivityPay. The amount extra is added only when its text
				// is non-empty.
				if (!TextUtils.isEmpty(((ActivityPay) fragment.payActivity).amountText)) {
					intent_new.putExtra("amount", ((ActivityPay) fragment.payActivity).amountText);
				}
				intent_new.putExtra("data", bundle);
				intent_new.putExtra("isOnlyDebitCard", fragment.isOnlyDebitCard);
				intent_new.putExtra("IS_EPOS_BUY", fragment.isEposBuy);
				intent_new.putExtra("isPayCenter",fragment.isPayCenter);
				intent_new.putExtra("isThirdPay",fragment.isThirdPay);

				/**
				 * 1、当界面上有是否保存银行卡的文字，并且现在保存银行卡的时候处于不勾选的状态，我们不请求去保存下卡信息
				 */
				if (fragment.saveCardCheckBox.isChecked() && fragment.isSupportCardPay.equals("1")) {
					// The first saved card with the same number decides. If it has the same phone,
					// the card is already saved and nothing is sent. If it has a different phone,
					// its dataNo is kept so the save request carries it. Example: a saved card
					// with phone A, and the user enters the same number with phone B.
					fragment.needNewAuth = true;
					String dataNo="";
					/** 判断一下，看当前要保存的银行卡是不是保存过的 */
					for (IResponseAuthPayCardItem item : fragment.cardList) {
						if (item.cardNum.equals(fragment.cardNo)) {
							if (item.phoneNum.equals(fragment.phoneNum)) {
								/** 以前是保存过的 */
								fragment.needNewAuth = false;
							}else{
								dataNo=item.dataNo;
							}
							break;
						}
					}
					if (fragment.needNewAuth) {
						/** 新的银行卡 请求一下保存的结果 */
						JSONObject selectJson = new JSONObject();
						// The card is stored as history data of the same type that the selectCard
						// query reads back.
						selectJson.put("obligateMobile", fragment.phoneNum);
						selectJson.put("cardType", fragment.cardType);
						selectJson.put("bankName", fragment.bankName);
						selectJson.put("cardNumber", fragment.cardNo);
						RequestSetUserHistoryData newrequest = new RequestSetUserHistoryData();
						newrequest.dataType = "get_user_auth_card_list";
						newrequest.dataDetail = selectJson.toString();
						if(!dataNo.isEmpty()){
							newrequest.dataNo = dataNo;
						}
						// The save request runs in the background, and the confirm page starts
						// right after without waiting. Its reply goes to historyLogCallback.
						new CommonInfoTask(fragment.getActivity(), true, fragment.historyLogCallback).execute(newrequest);
					}
				}
				// 启动
				int Reuest_Code = 9001;
				// Third-party payments use request code 9100 and all others use 9001. Because the
				// activity starts the page, the result is delivered to the activity's
				// onActivityResult.
				if(fragment.isThirdPay){
					Reuest_Code = 9100;
				}
				fragment.getActivity().startActivityForResult(intent_new, Reuest_Code);
			}

		} catch (Exception e) {
			// Any exception, such as malformed reply JSON, is printed and the method returns
			// without opening the confirm page.
			e.printStackTrace();
		}
	}

	/**
	 * 按支持的卡种筛选已保存的银行卡，进入卡列表页面
	 */
	static void toCardList(CardPayFragment fragment) {
		// Filters the saved cards to the supported kind, matching lowercase d or c exactly, and
		// opens the list page with request code 100. The host activity's own intent is reused, so
		// the new class and extras stay set on it afterwards. An empty saved list gives a toast. A
		// non-empty list that filters down to nothing does nothing.
		Intent intent = fragment.getActivity().getIntent();
		intent.getStringArrayListExtra("choosePayType");
		List<IResponseAuthPayCardItem> list = new ArrayList<IResponseAuthPayCardItem>();
		if (fragment.cardList != null && fragment.cardList.size() > 0) {
			if (fragment.getSupportCardType().equals("0")) {
				// 仅借记卡
				for (IResponseAuthPayCardItem item : fragment.cardList) {
					if (!TextUtils.isEmpty(item.cardType) && item.cardType.equals("d")) {
						list.add(item);
					}
				}
			} else if (fragment.getSupportCardType().equals("1")) {
				// 仅信用卡
				for (IResponseAuthPayCardItem item : fragment.cardList) {
					if (!TextUtils.isEmpty(item.cardType) && item.cardType.equals("c")) {
						list.add(item);
					}
				}
			} else {
				// When both kinds are allowed, the saved list itself is passed on.
				list = fragment.cardList;
			}
			if (list.size() > 0) {
				Bundle bundle = intent.getBundleExtra("data");
				intent.setClass(fragment.getActivity(), ActivityCardPayList.class);
				// The cast relies on the list implementation being Serializable.
				intent.putExtra("cardList", (Serializable) list);
				intent.putExtra("is3rdPayment", fragment.isThirdPay);
				intent.putExtra("data", bundle);
				fragment.getActivity().startActivityForResult(intent, 100);
			}
		} else {
			fragment.payActivity.showToast("没有历史卡记录");
		}
	}

	/**
	 * Only code 100, the saved-card list, is handled here. The chosen card and phone are copied
	 * into the fields and inputs, and the user still has to press next.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("onActivityResult===========>1111111");
		if (100 == requestCode && null != data) {
			cardNo = data.getStringExtra("cardNo");
			phoneNum = data.getStringExtra("phoneNum");
			cardNoInput.setText(cardNo);
			phoneNumInput.setText(phoneNum);
		}
	}

	/**
	 * Checking the box stores "1" under default_pay_tab and sets ActivityPay.defaultTab to 1.
	 * Unchecking changes neither, so the uncheck in setUserVisibleHint does not clear the default.
	 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			BizAppUtil.putTempValue(getActivity(), "default_pay_tab", "1");
			ActivityPay.defaultTab = 1;
		}
	}

	/**
	 * The selectCard reply flows through SelectCardCallback to historyDataUpdate. The next button
	 * checks its input before any request, in this order: card non-empty, card at most 20 and at
	 * least 14 characters once spaces are removed, phone non-empty, then Common.isPhoneNum.
	 */
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.selectCard:

			// 查询用户已经保存的银行卡
			RequestGetUserHistoryData request = new RequestGetUserHistoryData();
			// This is the same data type toCardPayConfirm uses when it saves a card, so this query
			// reads those saved cards back.
			request.dataType = "get_user_auth_card_list";
			CommonInfoTask ct = new CommonInfoTask(getActivity(), true, true, selectCardCallback);
			ct.execute(request);
			break;
		case R.id.chinaums_cardpay_support:
			Intent intent = new Intent(getActivity(),
					MySupportCardActivity.class);
			// The support page gets the same pageFrom, business type and supported kind that the
			// confirm page would get.
			intent.putExtra("pageFrom", pageFrom);
			if (isNewCardPay) {
				intent.putExtra("businessType", "09");
			} else {
				intent.putExtra("businessType", "05");
			}
			intent.putExtra("cardType", getSupportCardType());
			getActivity().startActivity(intent);
			break;
		case R.id.bt_next:
			// Example: a 19-character entry with three spaces becomes 16 characters and passes the
			// length checks. A 13-character entry gets the incorrect-number toast.
			cardNo = cardNoInput.getText().toString().trim().replace(" ", "");
			phoneNum = phoneNumInput.getText().toString().trim();
			if (Common.isNullOrEmpty(cardNo)) {
				payActivity.showToast("请输入银行卡号");
				return;
			}
			if (cardNo.length() > 20) {
				payActivity.showToast("银行卡账号长度超过20位！");
				return;
			}
			if (cardNo.length() < 14) {
				payActivity.showToast("银行卡号不正确，请重新输入");
				return;
			}
			if (null == phoneNum || 0 == phoneNum.length()) {
				payActivity.showToast("请输入银行预留手机号");
				return;
			}
			if (!Common.isPhoneNum(phoneNum)) {
				payActivity.showToast("手机号码不正确，请重新输入");
				return;
			}
			// 网络交易
			InfoTask task;

			// Pay-center entry needs a location fix first. LocationCallback then sends the channel
			// query, using the amount and merchantId read in onCreate.
			if (isPayCenter) { // 支付中心进入
				/** 获取当前位置后查询快捷支付渠道 */
				LocationHelper.requestLocation(getActivity(), new LocationCallback(this));
			} else {
				// The reply goes through channelCallback to ChannelUpdate, which calls
				// toCardPayConfirm with no JSON.
				if (isNewCardPay) {// 新架构进入新架构根据卡号查询支持渠道
					RequestNewCardPayChannel payChannelRequest = new RequestNewCardPayChannel();
					payChannelRequest.payCardNo = cardNo;
					task = new InfoTask(getActivity(), true, channelCallback, true);
					task.execute(payChannelRequest);
				} else {// 老架构仅通过卡bin查询卡信息
					// The reply goes through CardInfoCallback to CardInfoUpdate, which passes the
					// reply JSON to toCardPayConfirm.
					RequestMyCardInfoDetail requestMyCardInfoDetail = new RequestMyCardInfoDetail();
					requestMyCardInfoDetail.bankCard = cardNo;
					requestMyCardInfoDetail.bizType = "05";
					requestMyCardInfoDetail.subBizType = "";
					task = new InfoTask(getActivity(), true, cardInfoCallback, true);
					task.execute(requestMyCardInfoDetail);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * isThirdPay is read before super.onCreate and requires the host to be an ActivityPay. The
	 * intent must carry a data bundle whose string array "data" has at least two entries.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		isThirdPay = ((ActivityPay) getActivity()).isThirdPayment();
		super.onCreate(savedInstanceState);
		intentData = getActivity().getIntent().getBundleExtra("data");
		if (ActivityPay.chosenPayTypes != null && ActivityPay.chosenPayTypes.size() > 0) {
			payTypes = ActivityPay.chosenPayTypes;
		} else {
			payTypes = getActivity().getIntent().getStringArrayListExtra("choosePayType");
		}
		isEposBuy = getActivity().getIntent().getBooleanExtra("IS_EPOS_BUY", false);
		isPayCenter = getActivity().getIntent().getBooleanExtra("isPayCenter", false);

		if (isPayCenter) {
			// Only pay-center entry reads merchantId and amount. On other entries they stay null.
			merchantId = intentData.containsKey("merchantId") ? intentData.getString("merchantId") : "";
			amount = intentData.containsKey("amount") ? intentData.getString("amount") : "";
		}

		// 单渠道判断4,4-2,4-1
		if (null != payTypes && (payTypes.contains("4") || payTypes.contains("4-2") || payTypes.contains("4-1"))) {
			isNewCardPay = true;
		} else {
			isNewCardPay = false;
		}

		// 判断auth传入的类型
		if (null != payTypes) {
			// The 4 codes are tested before the 1 codes, so they decide pageFrom when both appear.
			// Example: ["1-1","4-1","4-2"] sets isNewCardPay true and becomes ["1-1","4"], with
			// pageFrom "4".
			if (payTypes.contains("4")) {
				pageFrom = "4";
			} else if (payTypes.contains("4-2") && payTypes.contains("4-1")) {
				// 遍历，去4-1、4-2，加4
				List<String> payTypes_new = new ArrayList<String>();
				for (int i = 0; i < payTypes.size(); i++) {
					if (!payTypes.get(i).equals("4-1") && !payTypes.get(i).equals("4-2")) {
						payTypes_new.add(payTypes.get(i));
					}
				}
				payTypes_new.add("4");
				payTypes = payTypes_new;
				pageFrom = "4";
			} else if (payTypes.contains("4-2")) {
				pageFrom = "4-2";
			} else if (payTypes.contains("4-1")) {
				pageFrom = "4-1";
			} else if (payTypes.contains("1-2") && payTypes.contains("1-1")) {
				// 遍历，去1-1、1-2，加1
				List<String> payTypes_new = new ArrayList<String>();
				for (int i = 0; i < payTypes.size(); i++) {
					if (!payTypes.get(i).equals("1-1") && !payTypes.get(i).equals("1-2")) {
						payTypes_new.add(payTypes.get(i));
					}
				}
				payTypes_new.add("1");
				payTypes = payTypes_new;
				pageFrom = "1";
			} else if (payTypes.contains("1")) {
				pageFrom = "1";
			} else if (payTypes.contains("1-2")) {
				pageFrom = "1-2";
			} else if (payTypes.contains("1-1")) {
				pageFrom = "1-1";
			}

		}

		// data[1] holds order JSON. orderId falls back to TransId when it is empty. A parse
		// failure is logged and leaves orderId unset.
		String[] data = intentData.getStringArray("data");
		if (data[1] != null) {
			try {
				JSONObject textJson = new JSONObject(data[1]);
				orderId = JsonHelper.getHtmlText(textJson, "orderId");
				if (UrlUtil.isNullString(orderId)) {
					orderId = JsonHelper.getHtmlText(textJson, "TransId");
				}
			} catch (JSONException e) {
				Log.e("JSONException:" + e.getMessage());
			}
		}
	}

	/**
	 * The listener is attached before setChecked, so restoring defaultTab 1 also runs
	 * onCheckedChanged and rewrites the stored preference.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chinaums_cardpay_fragment, container, false);
		selectCardButton = (ImageView) view.findViewById(R.id.selectCard);
		selectCardButton.setOnClickListener(this);
		cardNoInput = (EditText) view.findViewById(R.id.et_cardNo);
		phoneNumInput = (EditText) view.findViewById(R.id.ed_phoneNum);
		nextButton = (Button) view.findViewById(R.id.bt_next);
		nextButton.setOnClickListener(this);
		supportTextView = (TextView) view.findViewById(R.id.chinaums_cardpay_support);
		supportTextView.setOnClickListener(this);
		saveCardCheckBox = (CheckBox) view.findViewById(R.id.chinaums_save_card);// 是否保存银行卡
		defaultPayCheckBox = (CheckBox) view.findViewById(R.id.cbPayTypeDefault);
		// 默认为快捷支付
		defaultPayCheckBox.setOnCheckedChangeListener(this);
		if (ActivityPay.defaultTab == 1) {
			defaultPayCheckBox.setChecked(true);
		}
		String cardType = getSupportCardType();
		// A debit-only kind changes the hint and sets isOnlyDebitCard, which toCardPayConfirm
		// forwards to the confirm page.
		if (cardType.equals("0")) {
			cardNoInput.setHint(R.string.activity_pay_support_debitcard_only);
			isOnlyDebitCard = true;
		}
		return view;
	}

	/**
	 * Each time the tab becomes visible, the box is synced to the static ActivityPay.defaultTab.
	 * This expects onCreateView to have set defaultPayCheckBox.
	 */
	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (1 == ActivityPay.defaultTab) {
				defaultPayCheckBox.setChecked(true);
			} else {
				defaultPayCheckBox.setChecked(false);
			}
		}

	}



}
