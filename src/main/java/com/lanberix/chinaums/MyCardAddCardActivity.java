/*
 * Screen where the user types a card number and submits it for binding or, for prepaid cards, for
 * a card query. onCreate reads pageFrom and isFinish from the launching intent; when isFinish is
 * set, it returns RESULT_OK at once and builds no views. Otherwise initViews wires the header,
 * input and links, and picks the tip and title from pageFrom. It then calls resolveBusinessType,
 * which turns pageFrom into the businessType and cardType codes used by the support-list link and
 * bindCard. Each request runs in an InfoTask that reports back through one of the ICallBack fields
 * built with this activity.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.thirdbiz.quickpay.ActivityOtherPayMode;
import com.chinaums.thirdbiz.quickpay.ActivitySelectPayMode;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.model.PrePaidCardBin;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CardNumberFormatWatcher;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.ActivitySecondPaySelect;
import com.welbera.chinaums.user.request.CardInfoDetailRequest;
import com.welbera.chinaums.user.request.PrepaidQueryCardBinRequest;
import com.welbera.chinaums.user.request.SupportCardRequest2;

import java.util.ArrayList;

public class MyCardAddCardActivity extends BasicActivity implements View.OnClickListener {
	String pageFrom = "";
	private boolean isFinish = false;
	String businessType = "";
	String cardType = "2";
	private Button submitButton;
	private EditText cardNumberInput;
	ImageView clearIcon;
	private TextView supportListLink;//支持机构列表
	private TextView titleText;// 标题栏的文字
	private TextView tipText;
	private ImageView backIcon;//返回按钮
	private TextView otherPayLink;
	/**
	 * Request code for the other-pay-mode screen; when that screen answers RESULT_OK,
	 * onActivityResult passes its data on as this screen's result.
	 */
	private static int requestCodeOtherPay = 1000;
	
    private String pageFlag = "";
    
	Intent resultIntent = null;
	
	public static ArrayList<PrePaidCardBin> cardList;
	
	ICallBack bindCardCallback = new CardAddCardCallback(this);
	IUpdateData bindCardUpdater = new SupportCardUpdateListener(this);
	
	ICallBack cardInfoCallback = new CardAddCardCallback2(this);
	boolean needResult = false;
	IUpdateData prepaidUpdater = new BindCardUpdateListener(this);
	
	ICallBack bankInfoCallback = new CardAddCardCallback3(this);
	IUpdateData bankInfoUpdater = new CardVerifyUpdateListener(this);

	ICallBack prepaidCallback = new CardAddCardCallback4(this);
	IUpdateData cardInfoUpdater = new BinQueryUpdateListener(this);
	
	/**
	 * Builds a support-card query from the stripped cardNumber and from the user's name and
	 * certificate number in UserInfo. cardNumber must already have been set by the submit button,
	 * and the answer arrives through bankInfoCallback.
	 */
	protected void queryCardInfo() {
		SupportCardRequest2 cardInfoRequest = new SupportCardRequest2();
		cardInfoRequest.cardNo = cardNumber;	
		cardInfoRequest.clientName = UserInfo.REALNAME;
		cardInfoRequest.userId = UserInfo.CERTNO;
		InfoTask task = new InfoTask(this, true, bankInfoCallback, true);
		task.execute(cardInfoRequest);
	}
	

	String cardNumber;
	/**
	 * Sends the card for binding with a bizType derived from businessType: "99" is sent as "01",
	 * and any other value is sent as is. The second-pay-select flag then overrides it with "A0".
	 * The override has to come last, because that flag also resolves businessType to "99" and
	 * would otherwise send "01". Example: pageFrom "2-1" gives businessType "02", so bizType is
	 * "02".
	 */
	private void bindCard(String cardNumber){
		CardInfoDetailRequest cardInfoRequest = new CardInfoDetailRequest();	
		cardInfoRequest.bankCard = cardNumber;
		if("99".equals(businessType)){
			cardInfoRequest.bizType = "01";
		}else{
			cardInfoRequest.bizType = businessType;
		}
		if(pageFrom.equals(ActivitySecondPaySelect.ActivitySecondPaySelectFlag)){
			cardInfoRequest.bizType = "A0";
		}
		cardInfoRequest.subBizType = "";
		InfoTask task = new InfoTask(this, true, bindCardCallback, true);
		task.execute(cardInfoRequest);
		
	}
	
	private void initViews(){
		// pageFrom is null when the launching intent has no such extra, hence the null check
		// before equals. The circle view, with the user's real name as its title, is shown only
		// for the second-pay-select flag.
		if(pageFrom != null && pageFrom.equals(ActivitySecondPaySelect.ActivitySecondPaySelectFlag)){
			findViewById(R.id.cardmanager_pages_circleView).setVisibility(View.VISIBLE);
			TextView tv =  (TextView) findViewById(R.id.cardmanager_pages_title);
			tv.setText(UserInfo.REALNAME);
		}else{
			findViewById(R.id.cardmanager_pages_circleView).setVisibility(View.GONE);
		}
		titleText = (TextView) findViewById(R.id.activity_header_title);
		titleText.setText(R.string.add_new_pay_account);
		
		pageFlag = getIntent().getStringExtra("pageFlag"); 
		// The other-pay-mode link is shown only when pageFlag names ActivitySelectPayMode;
		// otherwise otherPayLink stays null and header_pay_link gets no listener from this screen.
		if(!TextUtils.isEmpty(pageFlag) && pageFlag.equals(ActivitySelectPayMode.class.getSimpleName())){
			otherPayLink = (TextView) findViewById(R.id.header_pay_link);
			otherPayLink.setVisibility(View.VISIBLE);
			otherPayLink.setText("其他支付方式");
			otherPayLink.setTextSize(13);
			otherPayLink.setTextColor(getResources().getColor(R.color.green_color));
			otherPayLink.setOnClickListener(this);
		}

		backIcon = (ImageView) findViewById(R.id.header_back_icon);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setOnClickListener(this);

		clearIcon = (ImageView) findViewById(R.id.clear_new_card_number_icon);
		cardNumberInput = (EditText) findViewById(R.id.new_card_number_input);
		
		cardNumberInput.addTextChangedListener(new CardNumberFormatWatcher(cardNumberInput));
		
		supportListLink = (TextView) findViewById(R.id.supported_list_link);
		supportListLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );

		tipText = (TextView) findViewById(R.id.new_card_prompt_text);
		
		submitButton = (Button) findViewById(R.id.new_card_apply_button);
		supportListLink.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		clearIcon.setOnClickListener(this);
		// Both callbacks show the clear icon exactly when the field is non-empty.
		// beforeTextChanged still sees the old text, so the icon state left on screen is the one
		// onTextChanged sets from the new text.
		cardNumberInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!TextUtils.isEmpty(cardNumberInput.getText().toString())){
					clearIcon.setVisibility(View.VISIBLE);
				} else{
					clearIcon.setVisibility(View.GONE);
				}	
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if(!TextUtils.isEmpty(cardNumberInput.getText().toString())){
					clearIcon.setVisibility(View.VISIBLE);
				} else{
					clearIcon.setVisibility(View.GONE);
				}			
			}
			
			@Override
			public void afterTextChanged(Editable s) {	
			}
		});
		
		// The credit-card-only tip goes with the pageFrom values that resolve to cardType "1", and
		// the debit-card-only tip with those that resolve to "0". A null or empty pageFrom is
		// replaced by "" here, which lets onClick call pageFrom.equals without a null check.
		if(!TextUtils.isEmpty(pageFrom)){
			if(pageFrom.equals("2-1") || pageFrom.equals("6-1")){
				tipText.setText("该业务目前只支持绑定信用卡");
				tipText.setVisibility(View.VISIBLE);
			}else if("CashBindCard".equals(pageFrom) || pageFrom.equals("EveryDayRich") || pageFrom.equals("2-2") ||pageFrom.equals("6-2")){
				tipText.setText("该业务目前只支持绑定借记卡");
				tipText.setVisibility(View.VISIBLE);
			}else{
				tipText.setVisibility(View.GONE);
			}
			if(pageFrom.equals("realName")){
				titleText.setText(R.string.bind_pay_account);
			}
			if(pageFrom.equals("prepaid")){
				titleText.setText("添加预付卡");
				cardNumberInput.setHint("请输入预付卡号");
				supportListLink.setText("支持的机构列表");
			}
		} else{
			pageFrom = "";
			tipText.setVisibility(View.GONE);
		}
		
		resolveBusinessType();
	}
	
	/**
	 * Maps pageFrom to businessType and cardType. Empty, unknown and second-pay-select values all
	 * give "99" and "2"; "POSPassport" gives "04" and "realName" gives "00". The "2" and "6"
	 * families give "02" and "08": suffix "-1" selects cardType "1", "-2" selects "0", and no
	 * suffix selects "2". "CashBindCard" gives "03" and "EveryDayRich" gives "98", both with
	 * cardType "0". Example: "6-2" gives "08" and "0".
	 */
	private void resolveBusinessType(){
		if(!TextUtils.isEmpty(pageFrom)){
			if(pageFrom.equals("POSPassport")){
				businessType = "04";
				cardType = "2";
			} else if (pageFrom.equals("realName")) {
				businessType = "00";
				cardType = "2";
			} else if(!"CashBindCard".equals(pageFrom) && !"EveryDayRich".equals(pageFrom)){
				if(pageFrom.equals("2") || pageFrom.equals("2-1") || pageFrom.equals("2-2")) {
					businessType = "02";
					if(pageFrom.equals("2-1")) {
						cardType = "1";
					}else if (pageFrom.equals("2-2")) {
						cardType = "0";
					}else{
						cardType = "2";
					}
				} else if(pageFrom.equals("6") || pageFrom.equals("6-1") || pageFrom.equals("6-2")){
					businessType = "08";
					if(pageFrom.equals("6-1")) {
						cardType = "1";
					}else if (pageFrom.equals("6-2")) {
						cardType = "0";
					}else{
						cardType = "2";
					}
					
				} else if(pageFrom.equals(ActivitySecondPaySelect.ActivitySecondPaySelectFlag)){
					cardType = "2";
					businessType = "99";
				} else{
					businessType = "99";
					cardType = "2";
				}
			} else {
				
				if ("EveryDayRich".equals(pageFrom)) {
					businessType = "98";
				}
				else {
					businessType = "03";
				}
				cardType = "0";
			}
		}else{
			businessType = "99";
			cardType = "2";
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.log("mycardadd....requestCode =======>"+requestCode+"   resultCode =========>"+resultCode);
		// A RESULT_OK answer to request code 1 is passed on as RESULT_OK with an intent naming
		// ActivitySecondPaySelect, and this screen closes; any other result code leaves it open.
		if(requestCode==1){
			if(resultCode==RESULT_OK){
				this.setResult(RESULT_OK, new Intent(this,ActivitySecondPaySelect.class));
				finish();
			}
		}else if(requestCode==requestCodeOtherPay){
			if(resultCode==RESULT_OK){
				this.setResult(RESULT_OK, data);
				finish();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_card);
		// With isFinish set, the screen closes at once and skips initViews, so pageFrom keeps the
		// value read here and may be null.
		isFinish = getIntent().getBooleanExtra("isFinish", false);
		pageFrom = getIntent().getStringExtra("pageFrom");
		if(isFinish){
			setResult(RESULT_OK);
			finish();
		}else {
			initViews();
		}

	}
	
	private void queryPrepaidInfo(){
		PrepaidQueryCardBinRequest prepaidCardRequest = new PrepaidQueryCardBinRequest();
		prepaidCardRequest.prepaidCardNo = cardNumber;
		InfoTask task = new InfoTask(this, true, prepaidCallback, true);
		task.execute(prepaidCardRequest);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.header_back_icon:
			onBackPressed();
			
			break;
			
		case R.id.clear_new_card_number_icon:
			cardNumberInput.setText("");
			break;

		case R.id.header_pay_link:
			Intent pay = new Intent();
			// The "data" bundle from the launching intent is passed on unchanged, and the reply
			// returns to onActivityResult under requestCodeOtherPay.
			pay.putExtra("data", getIntent().getBundleExtra("data"));
			pay.setClass(MyCardAddCardActivity.this, ActivityOtherPayMode.class);
			startActivityForResult(pay, requestCodeOtherPay);
			break;
				
		case R.id.supported_list_link:
			Intent intent = new Intent();
			intent.putExtra("pageFrom", pageFrom);
			intent.putExtra("businessType", businessType);
			intent.putExtra("cardType", cardType);
			intent.setClass(this, MySupportCardActivity.class);
			startActivity(intent);
			break;
			
		case R.id.new_card_apply_button:
			// Spaces are removed before the checks, so an input of "6222 0212 3456 789" counts as
			// 15 digits and passes the length check.
			cardNumber = cardNumberInput.getText().toString().replace(" ", "");
			
			// Prepaid numbers go straight to the prepaid query and skip the empty and length
			// checks applied to other cards.
			if(pageFrom.equals("prepaid")){
				queryPrepaidInfo();
				break;
			}
			
			if(TextUtils.isEmpty(cardNumber)){
				showToast(R.string.input_card_no);
				break;
			}
			
			// Only lengths 14 to 19 inclusive pass: 13 digits is rejected and 19 is accepted. The
			// keyboard is hidden before the bind request starts.
			if ((cardNumber.length() < 14) || (cardNumber.length() > 19)) {
				showToast(R.string.input_right_card_no);
				break;
			}
			else {
				hiddenInput();
				bindCard(cardNumber);
			}
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives RESULT_OK only when needResult is true.
		if(needResult){
			setResult(RESULT_OK, new Intent(this,ActivitySecondPaySelect.class));
		}
		super.onBackPressed();
	}

}
