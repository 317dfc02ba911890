/*
 * Android screen for querying a prepaid card: the user enters a card number and a six-digit
 * password on a secure keyboard, and submitQuery validates both before queryCardInfo runs a
 * timestamp request through CommonInfoTask. startPayment builds a PayRequest2 from the "data"
 * string array in the launching intent's bundle and charges it to the card number that submitQuery
 * stored. Results go to the two callback objects, which are built with this activity. onResume
 * clears the password unless SAEditFlag is set.
 */
package com.welbera.chinaums.user;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbera.dynamicengine.PayRequest2;
import cn.welbera.util.DialogUtil;

import com.sa.isecurity.plugin.SAEditText;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.ilife.request.RequestTimestamp;
import com.lanberix.chinaums.R;

public class ActivityPayedCardQuery  extends BasicActivity implements View.OnClickListener{
	private EditText cardNumberInput;
	private ImageView clearCardButton;
	SAEditText passwordInput;
	boolean SAEditFlag;
	private ImageView clearPasswordButton;
	private String cardNumber;
	private Bundle extras;
	String sessionKey;
	String requestId;
	String pendingValue;
	ProgressDialog progressDialog;
	
	/**
	 * payCallback receives the PayRequest2 result, and infoCallback receives the CommonInfoTask
	 * result.
	 */
	ICallBack payCallback = new PayedCardQueryResultCallBack(this);
	ICallBack infoCallback = new PayedCardQueryCallBack(this);
	

	public void initView(){
		((TextView) findViewById(R.id.title_text)).setText("预付卡查询");
		homeBtn = (ImageView) findViewById(R.id.btn_home);
		homeBtn.setVisibility(View.VISIBLE);
		homeBtn.setOnClickListener(this);
		
		cardNumberInput = (EditText) findViewById(R.id.payed_card_number);
		cardNumberInput.setOnClickListener(this);
		
		passwordInput = (SAEditText) findViewById(R.id.payed_card_password);
		passwordInput.setText("");
		initPasswordInput();
		
		findBtn = (Button) findViewById(R.id.btnSubmit);
		findBtn.setOnClickListener(this);
		findBtn.setText("查询");
		
		clearCardButton = (ImageView) findViewById(R.id.clear_payed_card_number);
		clearCardButton.setOnClickListener(this);
	
		clearPasswordButton =  (ImageView) findViewById(R.id.clear_payed_card_password);
		clearPasswordButton.setOnClickListener(this);
	}
	private void submitQuery(){
		// Spaces are removed before the length check, so "6222 0000 0000 000" becomes 15
		// characters and passes.
		cardNumber = cardNumberInput.getText().toString().replace(" ", "");
		if(cardNumber.length()<15){
			showToast("卡号错误");
		}else{
		// The six-character minimum matches the minLength and maxLength set in initPasswordInput.
		if (TextUtils.isEmpty(passwordInput.getText())||passwordInput.getText().length()<6 ) {
			showToast("请输入正确预付卡密码");
		}else{
			queryCardInfo();
		}
		}
	}
	
	public void startPayment(){
		// Index 0 is kept as requestId and passed as PayRequest2's third argument, and index 1 is
		// its second. The array needs at least two entries.
		String[] dataPairs = extras.getStringArray("data");
		requestId = dataPairs[0];
		PayRequest2 payRequest2 = new PayRequest2(this,dataPairs[1],dataPairs[0]);
		payRequest2.personId=this.sessionKey;
		payRequest2.saleType="1";
		// cardNumber is only assigned in submitQuery, so that validation must have run first.
		payRequest2.payAccount = cardNumber;
		payRequest2.request(null, null, payCallback);
		// The progress dialog is created and shown after the request has been issued.
		progressDialog = DialogUtil.createProgressDialog(this,
				"处理中，请稍候",false);
		
		progressDialog.show();
	}
	
	public void queryCardInfo(){
		RequestTimestamp request = new RequestTimestamp();
		CommonInfoTask infoTask = new CommonInfoTask(this, false, true, this.infoCallback); 

		infoTask.execute(request);	
	}
	protected void initPasswordInput() {
		com.sa.isecurity.plugin.KeyboardConfig keyboardConfig = new com.sa.isecurity.plugin.KeyboardConfig();
		keyboardConfig.functionKeyColor = Color.BLACK;
		keyboardConfig.keyboardMode = 2;
		// The keyboard name is built from this class's simple name plus "password".
		keyboardConfig.keyboardName = ActivityPayedCardQuery.class.getSimpleName()+"password";
		keyboardConfig.maxLength=6;
		keyboardConfig.minLength=6;
		keyboardConfig.hideText=true;
		keyboardConfig.randomKeys = false;
		passwordInput.setKeyboardConfig(keyboardConfig);
		// The check code is ConstantDefine.N_CER rendered as a hex string.
		passwordInput.setCheckCode(HexCodec.bytesToHex(ConstantDefine.N_CER));

		// Any previous input is cleared once the new keyboard configuration is applied.
		refreshPasswordInput();
	}

	public void refreshPasswordInput() {
		// The null check lets this run before initView has bound the field.
		if (passwordInput != null){
			passwordInput.clearInput();
		}
	}
	public IUpdateData passwordUpdateListener = new PayedCardQueryUpdate(this);
	@Override
	public void onBackPressed() {
		// backToNewPayHome runs before the default back handling finishes the activity.
		backToNewPayHome(this);
		super.onBackPressed();
	}
	@Override
	public void onClick(View view) {
		if(view==homeBtn){
			finish();
		}else if(view==passwordInput){
			// This only warns about an empty card number. It does not stop the password from being
			// entered.
			if (TextUtils.isEmpty(cardNumberInput.getText().toString())) {
				showToast("卡号不能为空!");
			}
		}else if(view==findBtn){
			submitQuery();			
		}else if(view==clearCardButton){
			cardNumberInput.setText("");
		}else if(view==clearPasswordButton){
			passwordInput.setText("");
		}
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payed_card_query);
		// startPayment reads this bundle, and onCreate does not check whether it is null.
		extras = getIntent().getBundleExtra("data");
		initView();
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		// A set SAEditFlag keeps the entered password for one resume only, because the flag is
		// reset right after.
		if(!SAEditFlag){
			passwordInput.clearInput();
		}
		SAEditFlag = false;
	}


}
