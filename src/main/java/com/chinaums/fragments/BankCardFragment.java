/*
 * A bank-card payment screen where the user enters a card number and the phone number the bank
 * holds for it. The query button first checks both values, then sends one of three lookups: a
 * pay-channel query in pay-center mode, a VaRechargeQueryRequest in quick-pay mode, or a card-bin
 * query otherwise. Each response goes through payActivity.handleResponse to an IUpdateData
 * handler, and the handlers end in handleCardInfo, which sets cardType, bankName and isSupport,
 * may save the card, and opens a confirm screen. The channel handlers write shared fields such as
 * payChannel and callFlow before they call handleCardInfo with a null response. Saved cards are
 * reloaded on resume and whenever the tab becomes visible, and the scan icon lists them. onCreate
 * must run before inflateView, because the view code reads choosePayTypes.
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

import com.chinaums.activity.ActivityCardPayConfirm;
import com.chinaums.activity.ActivityCardPayList;
import com.chinaums.activity.ActivityNewCardPayConfirm;
import com.chinaums.activity.ActivityPay;
import com.lanberix.chinaums.MySupportCardActivity;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.request.CardInfoDetailRequest;
import com.welbera.chinaums.user.request.GetUserHistoryRequest;
import com.welbera.chinaums.user.request.HistoryDataRequest;
import com.welbera.chinaums.user.request.VaRechargeQueryRequest;
import com.welbera.chinaums.user.response.AuthPayCardItem;

import cn.welbera.util.BizAppUtils;
import cn.welbera.util.UrlUtil;

import de.akquinet.android.androlog.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.lanberix.chinaums.R;

/** 银行卡支付 */
@SuppressLint("NewApi")
public class BankCardFragment extends PayFragment implements CompoundButton.OnCheckedChangeListener{

	private static final String DEFAULT_TYPE = "";
	private Bundle dataBundle;               //保存订单信息的的bundle
	private EditText cardNoInput;			 //卡号输入框
	private EditText phoneInput;			 //预留手机号输入框
	private ArrayList<String> choosePayTypes;//支付类型
	private Button queryButton;

	private CheckBox defaultPayCheck;
	
	private CheckBox saveCardCheck;
	
	private ImageView scanIcon;
	private TextView supportCardsLink;

	private String cardNo;
	private String phoneNum;
	private String orderId;
	private String merchantId;//商户号
	private String amount;//金额
	
	/**
	 * Saved cards, handed to HandleHistoryCardResult with each auth-card-list response; the scan
	 * icon filters this list, and handleCardInfo searches it before saving a card.
	 */
	List<AuthPayCardItem> cardList = new ArrayList<AuthPayCardItem>();
	/**是否保存信用卡信息*/
	private boolean shouldSaveCard = true;
	
	/**
	 * Read from ActivityPay in onCreate; it picks request code 9100 or 9001 and is passed on to
	 * the list and confirm screens.
	 */
	private boolean isThirdPay = false;
	
	/**
	 * 是否是快捷支付
	 */
	private boolean isQuickPay = false;
	/**
	 * cardType, bankName, isSupport, payChannel, callFlow and the two factor fields are written by
	 * the channel handlers, then read by handleCardInfo. A non-null response makes handleCardInfo
	 * overwrite cardType, bankName and isSupport itself; isSupport holds "1" or "0".
	 */
	String cardType = DEFAULT_TYPE;
	String bankName;
	String isSupport = "1";
	String payChannel = "";
	String callFlow;
	String requiredFactor;
	String optionalFactor;
	
	/**
	 * 是否是只有借记卡的视图
	 */
	private boolean isOnlyDebitCard = false;
	private String pageFrom = "";
	
	private boolean isEposBuy = false; 
	
	/**收银台*/
	private boolean isPayCenter = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The host is cast to ActivityPay before super.onCreate, so any other host activity fails
		// with a ClassCastException.
		isThirdPay = ((ActivityPay) getActivity()).is3rdPayment();
		super.onCreate(savedInstanceState);
		// readOrderId needs this bundle to hold a "data" string array with at least two entries.
		dataBundle = getActivity().getIntent().getBundleExtra("data");
		choosePayTypes = getActivity().getIntent().getStringArrayListExtra("choosePayType");
		isEposBuy = getActivity().getIntent().getBooleanExtra("IS_EPOS_BUY", false);
		isPayCenter = getActivity().getIntent().getBooleanExtra("isPayCenter", false);
		// merchantId and amount are read only in pay-center mode, the only mode that reaches
		// requestQuickPayChannel; a missing key gives "".
		if(isPayCenter){
			merchantId = dataBundle.containsKey("merchantId")?dataBundle.getString("merchantId"):"";//商户号
			amount = dataBundle.containsKey("amount")?dataBundle.getString("amount"):"";//金额
		}
		// The intent must carry the choosePayType list, because contains is called on it directly.
		// Any of "4", "4-2" or "4-1" turns on quick pay, which selects businessType "09" rather
		// than "05" and the request sent on query.
		if(choosePayTypes.contains("4") || choosePayTypes.contains("4-2") || choosePayTypes.contains("4-1")){
			isQuickPay = true;
		}else{
			isQuickPay = false;
		}
		resolvePageFrom();
		readOrderId();
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflateView(inflater, container, savedInstanceState, R.layout.fragment_bank_card);
	}


	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, int layoutId) {
		View view = inflater.inflate(layoutId, container, false);
		scanIcon = (ImageView) view.findViewById(R.id.scan_icon);
		scanIcon.setOnClickListener(this);
		cardNoInput = (EditText) view.findViewById(R.id.card_no_input);
		phoneInput = (EditText) view.findViewById(R.id.phone_no_input);
		queryButton = (Button) view.findViewById(R.id.query_button);
		queryButton.setOnClickListener(this);
		
		supportCardsLink = (TextView) view.findViewById(R.id.support_cards_link);
		supportCardsLink.setOnClickListener(this);
		
		//保存银行卡
		saveCardCheck = (CheckBox) view.findViewById(R.id.save_card);
		
		defaultPayCheck = (CheckBox) view.findViewById(R.id.isSetDefaultPay);
		defaultPayCheck.setOnCheckedChangeListener(this);
		// The listener is attached first, so checking the box here also runs onCheckedChanged,
		// which stores "1" again.
		if(ActivityPay.defaultPayTab == 1){
			defaultPayCheck.setChecked(true);
		}
		
		
		//设置输入框提示
		if(choosePayTypes.contains("1-2") || choosePayTypes.contains("4-2")){
			// "1-2" or "4-2" switches the hint and sets isOnlyDebitCard, which is passed on to the
			// confirm screen.
			cardNoInput.setHint(R.string.input_card_hint_duebit);
			isOnlyDebitCard = true;
		}
		return view;
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("onActivityResult===========>1111111");
		// 100 is the request code used when the saved-card list is opened from the scan icon; the
		// chosen card fills both inputs.
		if(100 == requestCode){
			if(data != null){
				cardNo = data.getStringExtra("cardNo");
				phoneNum = data.getStringExtra("phoneNum");
				cardNoInput.setText(cardNo);
				phoneInput.setText(phoneNum);
			}
		}
	}

	/**
	 * Element 1 of the bundle's "data" array holds JSON. orderId comes from "orderId", or from
	 * "TransId" when that is empty. A parse error is only logged and leaves orderId unchanged.
	 * Only ActivityNewCardPayConfirm receives orderId.
	 */
	private void readOrderId() {
		String[] payDataArr = dataBundle.getStringArray("data");
		if(payDataArr[1] != null){
			try {
				JSONObject jsonObj = new JSONObject(payDataArr[1]);
				orderId = JsonUtils.getStringWithoutHtml(jsonObj, "orderId");
				if(UrlUtil.isNullString(orderId)){
					orderId = JsonUtils.getStringWithoutHtml(jsonObj, "TransId");
				}
			} catch (JSONException e) {
				Log.e("JSONException:"+e.getMessage());
			}
		}
	}

	/**
	 * The first match wins, in the order 4, 4-2, 4-1, 1, 1-2, 1-1. For example, ["1-2","4-1"]
	 * gives "4-1", and a list with none of these leaves "".
	 */
	private void resolvePageFrom() {
		if(choosePayTypes != null){
			if(choosePayTypes.contains("4")){
				pageFrom = "4";
			}else if(choosePayTypes.contains("4-2")){
				pageFrom = "4-2";
			}else if(choosePayTypes.contains("4-1")){
				pageFrom = "4-1";
			}else if(choosePayTypes.contains("1")){
				pageFrom = "1";
			}else if(choosePayTypes.contains("1-2")){
				pageFrom = "1-2";
			}else if(choosePayTypes.contains("1-1")){
				pageFrom = "1-1";
			}
		}
	}


	@Override
	public void onClick(View source) {
		Intent intent;
		switch (source.getId()) {
		case R.id.support_cards_link:
			// Opens the supported-card list with pageFrom, businessType "09" or "05" chosen by
			// isQuickPay, and the type code from getSupportCardType.
			intent =new Intent(getActivity(), MySupportCardActivity.class);
			intent.putExtra("pageFrom", pageFrom);
            if(isQuickPay){
            	intent.putExtra("businessType", "09");
            }else{
            	intent.putExtra("businessType", "05");
            }
            intent.putExtra("cardType", getSupportCardType());
			getActivity().startActivity(intent);
			break;
		case R.id.scan_icon:
			// This is the activity's own Intent object. setClass and putExtra below change it, so
			// "cardList" and "is3rdPayment" stay on getActivity().getIntent() afterwards.
			intent = getActivity().getIntent();
			ArrayList<String> choosePayType = intent.getStringArrayListExtra("choosePayType");
			List<AuthPayCardItem> query_result_list = new ArrayList<AuthPayCardItem>();
			// Choices "1-2"/"4-2" keep only items with cardType "d", and "1-1"/"4-1" keep only
			// items with "c". Any other choice uses cardList itself, not a copy.
			if(cardList != null && cardList.size()>0){
				if(choosePayType.contains("1-2") || choosePayTypes.contains("4-2")){
					for (AuthPayCardItem authPayCardItem : cardList) {
						if(!TextUtils.isEmpty(authPayCardItem.cardType)){
							if(authPayCardItem.cardType.equals("d")){
								query_result_list.add(authPayCardItem);
							}
						}
					}
				}else if(choosePayType.contains("1-1") || choosePayTypes.contains("4-1")){
					for (AuthPayCardItem authPayCardItem : cardList) {
						if(!TextUtils.isEmpty(authPayCardItem.cardType)){
							if(authPayCardItem.cardType.equals("c")){
								query_result_list.add(authPayCardItem);
							}
						}
					}
				}else{
					query_result_list = cardList;
				}
			}
			
			// An empty result, whether from no saved cards or from filtering, shows a toast
			// instead of opening the list.
			if(query_result_list.size()>0 ){
				Bundle bundle = intent.getBundleExtra("data");
				intent.setClass(getActivity(),  ActivityCardPayList.class);
				intent.putExtra("cardList", (Serializable)query_result_list);
				intent.putExtra("is3rdPayment", isThirdPay);
				intent.putExtra("data", bundle);
				getActivity().startActivityForResult(intent,100);
			}else{
				payActivity.showToast("没有历史卡记录");
			}	
			break;
		case R.id.query_button:
			// Spaces are removed so that grouped input such as "1234 5678 ..." counts only its
			// digits. Each check below shows a toast and returns before any request: the card must
			// be 14 to 20 characters (13 or 21 fail), and the phone must be non-empty and pass
			// Common.isPhoneNum.
			cardNo = cardNoInput.getText().toString().trim().replace(" ", "");
			phoneNum = phoneInput.getText().toString().trim();
			//校验卡号和手机号
			if(Common.isNullOrEmpty(cardNo)){
				payActivity.showToast("请输入银行卡号");
				return;
			}else if(cardNo.length()>20){ 
				payActivity.showToast("银行卡账号长度超过20位！");
				return;
			}
			
			if(cardNo.length()<14){
				payActivity.showToast("银行卡号不正确，请重新输入");
				return;
			}
			
			if(phoneNum == null || phoneNum.length()==0){
				payActivity.showToast("请输入银行预留手机号");
				return;
			}else if(!Common.isPhoneNum(phoneNum)){
				payActivity.showToast("手机号码不正确，请重新输入");
				return;
			}
			
			//查询卡bin或支付通道
			if(isPayCenter){
				requestQuickPayChannel();
			}else if(isQuickPay){
				requestBankCardInfo();
			}else{
				requestCardInfoDetail();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends the card number as payCardNo; cardInfoCallback receives the response.
	 */
	private void requestBankCardInfo() {
		VaRechargeQueryRequest carInfo = new VaRechargeQueryRequest();
		carInfo.payCardNo=cardNo;
		new InfoTask(getActivity(), true, cardInfoCallback ,true).execute(carInfo);
	}
	
	ICallBack cardInfoCallback = new CardInfoCallback(this);
	
	/**
	 * A PayChannelUpdate bound to this fragment; on error code "0000" it fills the channel fields
	 * and calls handleCardInfo.
	 */
	IUpdateData cardInfoUpdate = new PayChannelUpdate(this);

	/**
	 * 查询卡bin
	 */
	private void requestCardInfoDetail(){
		// Card-bin query with bizType "05". The response goes through authResponseCallback and
		// setCardInfoUpdate to handleCardInfo(data, false).
		CardInfoDetailRequest carInfo = new CardInfoDetailRequest();
		carInfo.bankCard=cardNo;			
		carInfo.bizType = "05";
		carInfo.subBizType = "";
		new InfoTask(getActivity(), true, authResponseCallback ,true).execute(carInfo);
	}
	ICallBack authResponseCallback = new ICallBack() {

		@Override
		public void handleData(byte[] data) {
			payActivity.handleResponse(data, setCardInfoUpdate);
		}
	};
	final IUpdateData setCardInfoUpdate=new IUpdateData(){
		@Override
		public void updateUi(Object obj) {
			// Decrypts the payload before handleCardInfo parses it as JSON.
			String data=BasicActivity.parseEncryptedJson(obj);
			handleCardInfo(data,false);
		}
        
		@Override
		public void handleErrorData(String msg) {
			payActivity.showToast(msg);
		}
		
	};

	/**
	 * A non-null response is parsed here for card type, bank name and support flag, accepting
	 * either key casing. With null, the fields the caller already set are used. Only card types c,
	 * d, 0 or 1 go on to the confirm screen, and any exception is printed and swallowed, leaving
	 * the user on this screen.
	 */
	@SuppressWarnings("unchecked")
	void handleCardInfo(String response,boolean isQuick){
		try {
			LogUtil.log("isCardSupport:"+response);
			if(response != null){
				JSONObject dataJson = new JSONObject(response);
				if(dataJson.has("CardType")){
					cardType = dataJson.optString("CardType");
				}else if(dataJson.has("cardType")){
					cardType = dataJson.optString("cardType");
				}else{
					cardType = "";
				}
				
				if(dataJson.has("BankName")){
					bankName = dataJson.optString("BankName");
				}else if(dataJson.has("bankName")){
					bankName = dataJson.optString("bankName");
				}else{
					bankName = "";
				}
				
				// IsSupportCardTypePay wins over canVerifyFlag; when both are empty, isSupport
				// keeps its earlier value.
				if(!Common.isNullOrEmpty(dataJson.optString("IsSupportCardTypePay"))){
					isSupport = dataJson.optString("IsSupportCardTypePay");
				}else if(!Common.isNullOrEmpty(dataJson.optString("canVerifyFlag"))){
					isSupport = dataJson.optString("canVerifyFlag");
				}
			}
			
			// "c" and "d" match in any case, "0" and "1" exactly; QuickPayResultUpdate maps its
			// codes into "0" and "1" to fit this check.
			if(cardType.equalsIgnoreCase("c") || cardType.equalsIgnoreCase("d")||cardType.equals("0") || cardType.equals("1")){

				Intent intent = getActivity().getIntent();
				Bundle dataBundle = intent.getBundleExtra("data");
				ArrayList<String> chosenPayTypeList = intent.getStringArrayListExtra("choosePayType");
				for (int i = 0; i < chosenPayTypeList.size(); i++) {
					LogUtil.log("SUPPORT PAYMENT:("+i+")"+chosenPayTypeList.get(i));
				}
				
				// The restriction applies only when one family of choices is present. For example,
				// choices ["1-1"] with cardType "d" set isSupport to "0". When both "1-1" and
				// "1-2" style choices are present, neither block changes isSupport.
				if((chosenPayTypeList.contains("1-1") || choosePayTypes.contains("4-1")) && !chosenPayTypeList.contains("1-2") && !choosePayTypes.contains("4-2")){
					if(!cardType.equalsIgnoreCase("c") && !cardType.equals("1")){
						isSupport = "0";
					}
				}
				if((chosenPayTypeList.contains("1-2") || choosePayTypes.contains("4-2")) && !chosenPayTypeList.contains("1-1") && !choosePayTypes.contains("4-1")){
					if(!cardType.equalsIgnoreCase("d") && !cardType.equals("0")){
						isSupport = "0";
					}
				}
				
				Intent cardToConfirm = new Intent();
				cardToConfirm.setClass(getActivity(), ActivityCardPayConfirm.class);
				// Quick mode with a non-empty payChannel switches to ActivityNewCardPayConfirm and
				// adds the channel factors and orderId. Quick mode without a channel keeps
				// ActivityCardPayConfirm but still sends "09".
				if(isQuick){
					if(!TextUtils.isEmpty(payChannel)){
						cardToConfirm.setClass(getActivity(), ActivityNewCardPayConfirm.class);
						cardToConfirm.putExtra("requiredFactor", requiredFactor);
						cardToConfirm.putExtra("optionalFactor", optionalFactor);
						cardToConfirm.putExtra("callFlow", callFlow);
						cardToConfirm.putExtra("orderId", orderId);
						cardToConfirm.putExtra("payChannel", payChannel);
					}
					cardToConfirm.putExtra("businessType", "09");
				}else{
					cardToConfirm.putExtra("businessType","05" );
				}
				cardToConfirm.putExtra("supportCardType", getSupportCardType());
				cardToConfirm.putExtra("pageFrom", pageFrom);
				cardToConfirm.putExtra("cardType", cardType);
				cardToConfirm.putExtra("bankName", bankName);
				cardToConfirm.putExtra("cardNo", cardNo);
				cardToConfirm.putExtra("phoneNum", phoneNum);
				cardToConfirm.putExtra("isSupport", isSupport);
				
				// amount is taken from the host ActivityPay and added only when non-empty.
				if(!TextUtils.isEmpty(((ActivityPay)payActivity).amount)){
					cardToConfirm.putExtra("amount", ((ActivityPay)payActivity).amount);
				}
				// This is the local bundle read from the current intent at the top of this branch,
				// not the field set in onCreate.
				cardToConfirm.putExtra("data", dataBundle);
				cardToConfirm.putExtra("isOnlyDebitCard", isOnlyDebitCard);
				cardToConfirm.putExtra("IS_EPOS_BUY", isEposBuy);
				cardToConfirm.putExtra("isPayCenter", isPayCenter);
				cardToConfirm.putExtra("isThirdPay", isThirdPay);
				
				//卡列表
				if(saveCardCheck.isChecked()&& isSupport.equals("1")){
					String cardBindNo = "";
					shouldSaveCard = true;
					 for (AuthPayCardItem authCardItem : cardList) {
						if(authCardItem.cardNumber.equals(cardNo)){
							if(authCardItem.obligateMobile.equals(phoneNum)){
								//已存在不用保存卡
								shouldSaveCard = false;
							}else{
								cardBindNo = authCardItem.dataNo;
							}
							break;
						}
					}
					if(shouldSaveCard){
						// JSON text with the phone, card type, bank name and card number, used as
						// the request's dataDetail.
						String dataInfo = "{\"obligateMobile\":\""+phoneNum+"\",\"cardType\":\""+cardType+"\",\"bankName\":\""+bankName+"\",\"cardNumber\":\""+cardNo+"\"}";
						//保存或修改卡
						requestHistoryData(dataInfo,cardBindNo);
					}
				}
				// The confirm screen is started from the activity, so the activity receives its
				// result under 9100 or 9001.
				int requestCode = isThirdPay ? 9100 : 9001;
				getActivity().startActivityForResult(cardToConfirm,requestCode);
			}else{
				payActivity.showToast("卡bin查询出错");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A public handler that decrypts a response and passes it to handleCardInfo in non-quick mode.
	 */
	public IUpdateData cardSupportUpdate = new CardSupportUpdate(this);

	/**
	 * Returns "0" when "1-2" or "4-2" is present, else "1" for "1-1" or "4-1", else "2". For
	 * example, ["1-2","1-1"] gives "0" because the first check wins.
	 */
	private String getSupportCardType() {
		Intent intent2 = getActivity().getIntent();
		ArrayList<String> choosePayType = intent2.getStringArrayListExtra("choosePayType");
		String supportType = "2";
		if(choosePayType.contains("1-2")||choosePayTypes.contains("4-2")){
			supportType = "0";
		}else if(choosePayType.contains("1-1")||choosePayTypes.contains("4-1")){
			supportType = "1";
		}
		return supportType;
	}

	/**
	 * Requests the saved-card list; the response goes through responseCallback to
	 * getCardInfoUpdate.
	 */
	public void requestAuthCardList() {
		GetUserHistoryRequest getUserHistoryRequest = new GetUserHistoryRequest();
		getUserHistoryRequest.dataType="get_user_auth_card_list";
		CommonInfoTask task = new CommonInfoTask(getActivity(), true,false, responseCallback);
		task.execute(getUserHistoryRequest);
	}

	ICallBack responseCallback = new ICallBack() {
		
		@Override
		public void handleData(byte[] data) {
				payActivity.handleResponse(data, getCardInfoUpdate);
		}
	};
	/**
	 * Used by requestHistoryData; BankCardCallback routes the save response to getCardInfoUpdate
	 * as well.
	 */
	ICallBack bankCardCallback = new BankCardCallback(this);

	final IUpdateData getCardInfoUpdate=new IUpdateData(){

		@Override
		public void updateUi(Object obj) {
			String data=BasicActivity.parseEncryptedJson(obj);
			new HandleHistoryCardResult(getActivity(), cardList,data, true,false,false,true);
		}
        
		@Override
		public void handleErrorData(String msg) {
			payActivity.showToast(msg);
			
		}
		
	};

	/**
	 * The parameter named dataType carries the card JSON, while request.dataType is fixed. dataNo
	 * must be non-null and is set only when non-empty.
	 */
	public void requestHistoryData(String dataType,String dataNo) {
		HistoryDataRequest request = new HistoryDataRequest();	
		request.dataType = "get_user_auth_card_list";
		request.dataDetail = dataType;
		if (!dataNo.isEmpty()){
			request.dataNo = dataNo;
		}

		CommonInfoTask task = new CommonInfoTask(getActivity(), true, bankCardCallback);
		task.execute(request);
	}

	@Override
	public void onResume() {
		// Reloads the card list only while this is ActivityPay's current pay fragment;
		// setUserVisibleHint does the same when the tab is shown.
		if(getActivity() instanceof ActivityPay && ((ActivityPay) getActivity()).isCurrentPayFragment(this)){
			requestAuthCardList();
		}
		super.onResume();
	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checking is stored: "1" goes to the temp constant and to the static defaultPayTab.
		// Unchecking changes neither.
		if(isChecked){
			BizAppUtils.saveTempConst(getActivity(),"default_pay_tab","1");
			ActivityPay.defaultPayTab = 1;
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {  
		super.setUserVisibleHint(isVisibleToUser);  
		if (isVisibleToUser) {  
			// Skipped until the view exists, because defaultPayCheck is assigned in inflateView.
			if(defaultPayCheck != null){
			// Mirrors the static defaultPayTab each time the tab becomes visible, since another
			// tab may have changed it.
			if(ActivityPay.defaultPayTab == 1){
				defaultPayCheck.setChecked(true);
			}else{
				defaultPayCheck.setChecked(false);
			}
			}
			if(getActivity() instanceof ActivityPay && ((ActivityPay) getActivity()).isCurrentPayFragment(this)){
				requestAuthCardList();
			}
		} 
	}
	
	/*
	 * （查询申请快捷支付时出现哪种通道）
	 */
	private void requestQuickPayChannel() {
		// Uses the fixed msgType and saleType shown, the account and user from UserInfo, and the
		// card number, amount and merchantId read in onCreate. payChannelCallback hands the result
		// to payChannelUpdate.
		com.chinaums.thirdbiz.quickpay.request.PayChannelRequest payRequest = new com.chinaums.thirdbiz.quickpay.request.PayChannelRequest();
		payRequest.msgType = "19901561";
		payRequest.accountNo  = UserInfo.ACCOUNTNO;
		payRequest.customerId = UserInfo.USER_NAME;
		payRequest.pAccount=cardNo;
		payRequest.amount = amount;
		payRequest.billsMid = merchantId;
		payRequest.saleType = "35";
		new InfoTask(payActivity, true, payChannelCallback ,true).execute(payRequest);
	}
	
	/*
	 * （查询申请快捷支付时出现哪种通道）
	 */
	 ICallBack payChannelCallback = new PayChannelCallback(this);
	
	/**
	 * A QuickPayResultUpdate; PayChannelCallback reads this field to pick the result handler.
	 */
	IUpdateData payChannelUpdate = new QuickPayResultUpdate(this);
}
