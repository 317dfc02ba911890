/*
 * Collects the cardholder's name and phone number before the verification-code step. onCreate sets
 * the layout, and initView reads the card number and the selected CacheItem from the launching
 * Intent and prefills the fields. A local broadcast receiver is registered so that the screen
 * finishes itself when "com.chinaums.yqk_bind" is sent. onClick checks the inputs and forwards the
 * card number, the CacheItem and the phone number to MyCardVerifyCodeERPActivity. onDestroy
 * unregisters the receiver registered in onCreate.
 */
package com.lanberix.chinaums;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welbera.bizapp.CacheItem;

import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.HelpActivity;
import com.welbera.chinaums.common.util.Common;

/**
 * 输入姓名和手机号的界面
 */
public class MyInputCardInfoERPActivity extends BasicActivity implements View.OnClickListener {
    private TextView mTitle;

    private ImageView mBackBtn;

    /**
     * Phone number with every space removed, captured only when the next button is tapped.
     */
    private String mPhoneNum;

    private EditText mPhoneNumEt;

    /**
     * Name with every space removed, captured only when the next button is tapped.
     */
    private String mUserName;

    private EditText mUserNameEt;

    /**
     * Card number received as the "bankCardNo" extra and passed on unchanged as the "cardNo"
     * extra.
     */
    private String mCardNo;

    private Button mNextBtn;

    private CheckBox mCheckBox;

    private Button protocolBtn;

    /**
     * Clear icon for the phone field, shown only while the phone text is non-empty after spaces
     * are stripped.
     */
    ImageView mClearIv;
    private LocalBroadcastManager broadcastManager ;
    private BroadcastReceiver receiver;
    /**
     * CacheItem received from the launching Intent and forwarded as-is to the next screen under
     * the same key.
     */
    private CacheItem selectedYuanquInfo;
    
    /**
     * 初始化界面
     */
    private void initView() {
        mCardNo = getIntent().getStringExtra("bankCardNo");
        selectedYuanquInfo = (CacheItem) getIntent().getSerializableExtra("selectedYuanquInfo");
        mCheckBox = (CheckBox) findViewById(R.id.mycard_input_cardinfo_agreement_checkbox);
        
        // 页面标题
        mTitle = (TextView) findViewById(R.id.uptl_title);

        mTitle.setText(R.string.mycarderp_input_cardinfo_title_prompt);

        mBackBtn = (ImageView) findViewById(R.id.uptl_return);
        // 返回按钮显示
        mBackBtn.setVisibility(View.VISIBLE);

        mBackBtn.setOnClickListener(this);
        
        mUserNameEt = (EditText) findViewById(R.id.mycard_input_cardinfo_username);

        mPhoneNumEt = (EditText) findViewById(R.id.mycard_input_cardinfo_phonenum_edit);
        
        mClearIv = (ImageView) findViewById(R.id.mycard_input_verifycode_clear_img);
        
        mClearIv.setOnClickListener(this);

        // The phone field is prefilled from the cached user info, and the user can still edit it.
        mPhoneNumEt.setText(UserInfo.MOBILE);
        
        // When the account is active and real-name authenticated, the stored real name is shown
        // and the field is locked; otherwise the field starts empty and the user must type a name.
        if(Common.checkVAActive()&&Common.checkVARealNameAuth()){
            mUserNameEt.setText(UserInfo.REALNAME);
            mUserNameEt.setEnabled(false);
        }else{
            mUserNameEt.setHint("请输入姓名");
            mUserNameEt.setText("");
        }
        
        mPhoneNumEt.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped before the length test, so a field holding only spaces hides
                // the icon: "  " becomes "", which has length 0, so the icon is set to GONE.
                if (s.toString().trim().replace(" ", "").length() == 0) {
                    mClearIv.setVisibility(View.GONE);
                } else {
                    mClearIv.setVisibility(View.VISIBLE);
                }
            }
        });

        mNextBtn = (Button) findViewById(R.id.mycard_verify_input_info_btn_next);

        mNextBtn.setOnClickListener(this);
        
        protocolBtn = (Button) findViewById(R.id.mycard_input_cardinfo_agreement_link);
        
        protocolBtn.setOnClickListener(this);

    }

    /**
     * 注册广播接收者
     */
    private void registBroadcastReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Any local broadcast with this action finishes this Activity, whatever the Intent
        // carries.
        receiver = new BroadcastReceiver() {
            
            @Override
            public void onReceive(Context context, Intent intent) {
                MyInputCardInfoERPActivity.this.finish();
                
            }
        };
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.chinaums.yqk_bind");
        broadcastManager.registerReceiver(receiver, intentFilter);
        
    }

    /*----------------------------------
    方法重写
     ----------------------------------*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.uptl_return: // 返回
            onBackPressed();
            break;
        
        case R.id.mycard_input_cardinfo_agreement_link: // 用户协议链接
            Intent intent = new Intent(MyInputCardInfoERPActivity.this, HelpActivity.class);
            // HelpActivity receives the fixed value 111 under the "code" key.
            intent.putExtra("code", 111);
            startActivity(intent);
            break;
        
        case R.id.mycard_input_verifycode_clear_img:
            // Clearing the text fires afterTextChanged, which hides the clear icon again.
            mPhoneNumEt.setText("");
            break;
        case R.id.mycard_verify_input_info_btn_next:
            // All spaces are removed, so formatted input such as "138 0000 0000" becomes
            // "13800000000", which has 11 characters.
            mPhoneNum = mPhoneNumEt.getText().toString().replace(" ", "").trim();
            mUserName = mUserNameEt.getText().toString().replace(" ", "").trim();
            //用户名为空
            if (mUserName.length() == 0) {
                Toast.makeText(MyInputCardInfoERPActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                break;
            }
            
            // The typed name is stored globally before the phone and agreement checks, so it is
            // kept even when a later check stops with a toast.
            UserInfo.REALNAME = mUserName;
            
            // 判断手机号码的长度
            if ((mPhoneNum.length() != 0) && (mPhoneNum.length() >= 11)) {
                // 判断是否勾选用户协议
                if (!mCheckBox.isChecked()) {
                    // Only the length of the phone number is tested, not its digits. Any value
                    // with 11 or more characters reaches this agreement check, while "1380000000"
                    // (10 characters) gets the invalid-phone toast instead.
                    Toast.makeText(MyInputCardInfoERPActivity.this, "请勾选《用户协议》后再进行下一步", Toast.LENGTH_SHORT).show();
                    break;
                }

                Intent intent2NextPage = new Intent(MyInputCardInfoERPActivity.this,
                        MyCardVerifyCodeERPActivity.class);
                intent2NextPage.putExtra("cardNo", mCardNo);
                intent2NextPage.putExtra("selectedYuanquInfo", selectedYuanquInfo);
                intent2NextPage.putExtra("phoneNum", mPhoneNum);
                startActivity(intent2NextPage);
            } else { // 处理手机号码不合法的情形
                Toast.makeText(MyInputCardInfoERPActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls depend on it.
        setContentView(R.layout.chinaums_mycarderp_input_cardinfo);

        initView();
        // Registered once per creation and paired with the unregister call in onDestroy.
        registBroadcastReceiver();
    }

	@Override
	protected void onDestroy() {
		// Removes the receiver registered in onCreate so that the LocalBroadcastManager no longer
		// holds this Activity.
		broadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}
}
