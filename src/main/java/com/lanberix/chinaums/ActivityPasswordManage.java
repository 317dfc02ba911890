/*
 * Runs the account security screen, which has rows that open the login-password, pay-password and
 * repeat-pay-password screens, plus a gesture-pattern switch and a row for resetting the pattern.
 * Any change to the gesture switch first asks for the login password in a dialog: onClick checks
 * the input, login sends it encrypted through InfoTask, and iLogin routes the reply to
 * loginUpdata. The isCloseLock field carries the user's intent across that asynchronous call, so
 * on success loginUpdata either clears the gesture data at once or starts LockPatternActivity,
 * whose result onActivityResult stores. onResume re-reads the switch per SSID from the database,
 * so the UI follows stored state rather than the CheckBox's own toggling.
 */
package com.lanberix.chinaums;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbera.digest.DigestUtil;

import com.analytics.agent.EventReporter;
import com.chinaums.android.lockpattern.LockPatternActivity;
import com.chinaums.android.lockpattern.util.LockPatternSettings;
import com.chinaums.findpaypwd.ActivityHomeFindPayPwd;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.ActivitySettingPwd;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.request.RequestLoginInfo;
import com.welbera.chinaums.user.response.ResponseLoginInfo;

import de.akquinet.android.androlog.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 密码管理页面 ActivityPasswordManage
 */
public class ActivityPasswordManage extends BasicActivity implements View.OnClickListener {

	/**
	 * Title-bar back image; onClick matches the clicked view against this field and the other view
	 * fields by identity.
	 */
	private ImageView imReturn;
	
	private RelativeLayout loginPassword;
	private RelativeLayout VAPayPassword;
	private RelativeLayout repeatPayPwd;
	/**
	 * Row for resetting the pattern; it is shown, together with mUnderlineImg, only while the
	 * gesture switch is on.
	 */
	RelativeLayout lockpatternPassword;
	ImageView mUnderlineImg;
	/**
	 * Shows stored state only: user clicks on it are reverted at once, and the real change waits
	 * for password verification.
	 */
	CheckBox mGestureSwitch;

	/**
	 * Request code that ties the LockPatternActivity launch in loginUpdata to its handling in
	 * onActivityResult.
	 */
	private static final int REQ_CREATE_PATTERN = 1;
	/**
	 * Values written through DatabaseUtil.updateGestureSwitch; onResume treats any stored value
	 * other than GESTURE_SWITCH_ON, including empty, as off.
	 */
	public static final String GESTURE_SWITCH_ON = "on";
	public static final String GESTURE_SWITCH_OFF = "off";
	
	/**
	 * These fields point into the most recent verify dialog and are replaced each time
	 * showVerifyDialog runs.
	 */
	private TextView mUserAccount;
	private EditText mPassword;
	Dialog mVerifyDialog;
	private Button mConfirm;
	private Button mCancel;
	private String mStrPassword;
	
	boolean isCloseLock = false;//flg用来标识login接口成功后是关闭还是开启手势密码 true：关闭         false:开启
	
	/**
	 * Binds views and click listeners. onCreate calls it after setContentView, and onResume and
	 * loginUpdata rely on the view fields it sets.
	 */
	private void initComponent() {

		TextView tvTitle = (TextView) findViewById(R.id.uptl_title);
		tvTitle.setText("账户安全");
		imReturn = (ImageView) findViewById(R.id.uptl_return);
		imReturn.setVisibility(View.VISIBLE);
		imReturn.setOnClickListener(this);
		loginPassword = (RelativeLayout)findViewById(R.id.cis_login_password);
		loginPassword.setOnClickListener(this);
		VAPayPassword = (RelativeLayout)findViewById(R.id.cis_va_pay_password);
		VAPayPassword.setOnClickListener(this);
		repeatPayPwd = (RelativeLayout)findViewById(R.id.repeat_pay_password_layout);
		repeatPayPwd.setOnClickListener(this);
        lockpatternPassword = (RelativeLayout)findViewById(R.id.cis_lockpattern_password);
        lockpatternPassword.setOnClickListener(this);
        
        mUnderlineImg = (ImageView) findViewById(R.id.gesture_hand_control_underline_img);
        mGestureSwitch = (CheckBox) findViewById(R.id.gesture_control_checkbox_img);

       String ssid = PreferenceCenter.getInstance().loadSSID(this);
        if (DatabaseUtil.hasSsid(getApplicationContext(), ssid))
        {
            DatabaseUtil.queryGuestureSwitchBySsid(getApplicationContext(), ssid);
        }
        
        mGestureSwitch.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                // A CheckBox has already flipped its state when onClick runs, so checked here
                // means the user wants the pattern on. The flip is undone at once, and isCloseLock
                // records the wanted change, which loginUpdata applies only after the password is
                // verified.
                if(mGestureSwitch.isChecked()){
                    mGestureSwitch.setChecked(false);
                    isCloseLock = false;
                    showVerifyDialog();
                }else{
                    mGestureSwitch.setChecked(true);
                    isCloseLock = true;
                    showVerifyDialog();
                }
            }
        });

	}

	/**
	 * 显示验证登录密码Dialog
	 */
	final void showVerifyDialog(){
	    
	    // A fresh dialog is built on each call, so mCancel and mConfirm always hold the buttons of
	    // the dialog currently shown, which is what onClick compares against.
	    mVerifyDialog = new Dialog(this, R.style.POSPassportDialog);
        mVerifyDialog.setContentView(R.layout.chinaums_verify_user_account_dialog);
        mVerifyDialog.setCanceledOnTouchOutside(false);

        mUserAccount = (TextView) mVerifyDialog.findViewById(R.id.verify_account_username);
        mPassword = (EditText) mVerifyDialog.findViewById(R.id.verify_account_password);
        
        mCancel = (Button) mVerifyDialog.findViewById(R.id.verify_account_cancel);
        mCancel.setOnClickListener(this);
        mConfirm = (Button) mVerifyDialog.findViewById(R.id.verify_account_confirm);
        mConfirm.setOnClickListener(this);
        
        // Shows the first of mobile, email or login name that is non-empty and whose login flag is
        // "1"; if none qualifies, the text view keeps its layout content.
        if(!TextUtils.isEmpty(UserInfo.MOBILE)
                && "1".equals(UserInfo.MOBILELOGINSTAT)){
            
            mUserAccount.setText(UserInfo.MOBILE);
            
        }else if(!TextUtils.isEmpty(UserInfo.EMAIL)
                && "1".equals(UserInfo.EMAILLOGINSTAT)){
            
            mUserAccount.setText(UserInfo.EMAIL);
            
        }else if(!TextUtils.isEmpty(UserInfo.LOGINNAME)
                && "1".equals(UserInfo.NAMELOGINSTAT)){
            
            mUserAccount.setText(UserInfo.LOGINNAME);
        }

        // 禁止输入中文
        mPassword.addTextChangedListener(Common.forbiddenChinese);
        mVerifyDialog.show();
	}
	
	/**
	 * Receives the raw reply from the InfoTask started in login and passes it, with loginUpdata,
	 * to the inherited handleResponse.
	 */
	ICallBack iLogin = new ICallBack() {
        public void handleData(byte[] response) {
            handleResponse(response, loginUpdata);
        }
    };
    
    // 用户登录更新UI
    IUpdateData loginUpdata = new IUpdateData2() {
        @Override
        public void updateUi(Object result) {
            try {
                if (result != null) {
                    // The result is expected to be a ByteBuffer whose body is a length-prefixed
                    // block of UTF-8 JSON; if decoding throws, jsonStr stays null and is parsed as
                    // null.
                    ByteBuffer buf = (ByteBuffer) result;
                    byte[] bodyBytes = ByteUtils.readLengthPrefixed(buf);
                    // 解析返回信息
                    String jsonStr = null;
                    try 
                    {
                        jsonStr = new String(bodyBytes, "UTF-8");
                    }
                    catch (UnsupportedEncodingException e) 
                    {
                        e.printStackTrace();
                    }
                    ResponseLoginInfo loginResponse = UserResponseParser
                            .parseLoginInfo(jsonStr);
                    // A non-null parsed response counts as successful verification; a null one
                    // brings up the failure dialog.
                    if (loginResponse != null) 
                    {
                        //关闭手势密码
                        if(isCloseLock){
                            // Disabling: the switch and pattern row are updated here directly, and
                            // the stored switch and the wrong-attempt counts in both the database
                            // and preferences are cleared for UserInfo.SSID.
                            mGestureSwitch.setChecked(false);
                            mUnderlineImg.setVisibility(View.GONE);
                            lockpatternPassword.setVisibility(View.GONE);

                            // 关闭手势密码 清空开关和错误次数
                            DatabaseUtil.updateGestureSwitch(getApplicationContext(), UserInfo.SSID,null);
                            DatabaseUtil.updateGesturePwdWrongTime(getApplicationContext(),UserInfo.SSID, null);
                            //重置错误次数
                            PreferenceCenter.getInstance().saveGesturePwdWrongTime(getApplicationContext(),"");
                        }else{//开启手势密码
                            
                            //1.初始化图案设置
                            LockPatternSettings.Pattern.init(getApplicationContext());
                            //2.启动LockPatternActivity
                            Intent intent = new Intent("LockPatternActivity.create_pattern",null,
                                    getApplicationContext(),LockPatternActivity.class);
                            //3.传递参数标识来自ActivityPasswordManage类
                            intent.putExtra("LockPatternActivity.activity_from_flag","ActivityPasswordManage");
                            //4.启动Activity
                            Log.d("LockPattern Control","ActivityPassswordManage updateUi startActivityForResult LockPatternActivity.ACTION_CREATE_PATTERN");
                            // Enabling: the switch is not turned on here; onActivityResult does
                            // that only once LockPatternActivity returns RESULT_OK for
                            // REQ_CREATE_PATTERN.
                            startActivityForResult(intent, REQ_CREATE_PATTERN);
                          
                        }
                        
                        // The dialog closes only on success; on failure it stays open so the
                        // password can be entered again.
                        mVerifyDialog.dismiss();
                        // 记录用户名
                        EventReporter.setUserName(ActivityPasswordManage.this, loginResponse.userName);  
                        EventReporter.onEvent(ActivityPasswordManage.this, "login_success");
                    } 
                    else 
                    {
                        handleErrorData("登录失败!");
                        EventReporter.onEvent(ActivityPasswordManage.this, "login_failed");
                    }
                }
                else 
                {
                    handleErrorData("登录失败!");
                    EventReporter.onEvent(ActivityPasswordManage.this, "login_failed");
                }
            }
            catch (Exception e) 
            {
                // Any exception, including a ClassCastException if result is not a ByteBuffer, is
                // only printed, and the dialog stays open with no message.
                e.printStackTrace();
            }
        }

        @Override
        public void handleErrorData(String errorMsg) 
        {
            // Both overloads behave the same way; errorCode is ignored.
            showDialog(errorMsg);
            EventReporter.onEvent(ActivityPasswordManage.this, "login_failed");
        }
        
        @Override
        public void handleErrorData(String errorMsg, String errorCode)
        {
            showDialog(errorMsg);
            EventReporter.onEvent(ActivityPasswordManage.this, "login_failed");
        }
    };
	/**
	 * Needs mPassword from a verify dialog that has been shown. Fills a password-login request
	 * from the SSID, email, device identifiers and app version, then runs it through InfoTask,
	 * which sends its reply back to iLogin.
	 */
	public void login(){
		
	    String email = PreferenceCenter.getInstance().loadUserEmail(this);
        String imsi = UserInfo.getImsiStr(this); // 获取imsi
        String imei = UserInfo.getImeiStr(this); // 获取imei
        // If no SSID is held in memory, it is looked up in the database by saved email and IMSI (a
        // null IMSI becomes an empty string) and kept in UserInfo.SSID for the later gesture
        // updates.
        if(Common.isNullOrEmpty(UserInfo.SSID))
        {
            UserInfo.SSID = DatabaseUtil.querySsidByEmail(this, email, imsi == null ? "" : imsi);// 刷新登录标识
        }
        RequestLoginInfo request = new RequestLoginInfo();
        // An SSID that is still missing is sent as an empty string rather than null.
        request.ssid = UserInfo.SSID == null ? "" : UserInfo.SSID;
        // The saved email takes precedence; UserInfo.EMAIL is used only when preferences hold
        // none.
        request.eMail = TextUtils.isEmpty(email) ? UserInfo.EMAIL : email;
        request.loginTag = request.USER_PWD_LOGIN; // 密码登录
        try
        {
            // The trimmed password's UTF-8 bytes are RSA-encrypted with the N_LANBERIX and
            // E_LANBERIX constants, then turned into text by CryptoFacade.encodeString.
            request.password = CryptoFacade.encodeString(CryptoFacade.rsaEncrypt(mPassword.getText().toString().trim().getBytes("UTF-8"),
                        ConstantDefine.N_LANBERIX, ConstantDefine.E_LANBERIX));
        }
        catch (UnsupportedEncodingException e)
        {
            Log.d(e.getMessage());
            // Java always supports UTF-8, so this empty-password fallback is not expected to run.
            request.password = "";
        }
        request.IMEI = imei;
        request.IMSI = imsi;
        request.version = ConfigInfo.versionDisplay;
        
        InfoTask iTask = new InfoTask(this, false, iLogin, true);
        iTask.execute(request);
	}
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	    super.onActivityResult(requestCode, resultCode, data); 
	    // Only RESULT_OK is handled; if pattern creation is cancelled, the switch stays as it was,
	    // because the click that asked for the change was already reverted.
	    if(resultCode == RESULT_OK) {
	        switch (requestCode) {  
            case REQ_CREATE_PATTERN: {  
                // Marks the gesture as on in the UI before the extras are checked; onResume, which
                // Android runs after this method, then re-syncs the switch and row with what was
                // actually stored.
                mGestureSwitch.setChecked(true);
            	mUnderlineImg.setVisibility(View.VISIBLE);
                lockpatternPassword.setVisibility(View.VISIBLE);
                String backHomeFlag = null;
                
                if(data != null){
                    backHomeFlag = data.getStringExtra("LockPatternActivity.back_home_flag");
                	Log.d("LockPattern Control","ActivityPassswordManage onActivityResult get LockPatternActivity.EXTRA_INTENT_BACK_HOME_FLAG,value:"+backHomeFlag);
                    String gesturePwd = data.getStringExtra("LockPatternActivity.pattern_gesture_pwd");
                	Log.d("LockPattern Control","ActivityPassswordManage onActivityResult get LockPatternActivity.EXTRA_PATTERN_GESTURE_PWD");
                    try
                    {
                        // Only a digest is stored: the pattern string's UTF-8 bytes go through
                        // CryptoFacade.encodeString and then DigestUtil.digestString. The switch
                        // is set on and both wrong-attempt counts are reset, all keyed by
                        // UserInfo.SSID; an empty pattern stores nothing.
                        if(!TextUtils.isEmpty(gesturePwd))
                        {
                            String base64Pwd = CryptoFacade.encodeString(gesturePwd.getBytes("UTF-8"));
                            String pwd = DigestUtil.digestString(base64Pwd);
                            //存储数据库
                            DatabaseUtil.updateGesturePwd(getApplicationContext(), UserInfo.SSID, pwd);
                            DatabaseUtil.updateGestureSwitch(getApplicationContext(), UserInfo.SSID,GESTURE_SWITCH_ON);
                            //初始化次数
                            DatabaseUtil.updateGesturePwdWrongTime(getApplicationContext(), UserInfo.SSID,null);
                            PreferenceCenter.getInstance().saveGesturePwdWrongTime(getApplicationContext(),"");
                        }
                        
                    }
                    catch (UnsupportedEncodingException e)
                    {e.printStackTrace();
                    }
                }
                
                // The success toast appears whenever a back-home flag is present, including the
                // skip case; with no flag there is no toast.
                if (!TextUtils.isEmpty(backHomeFlag)) {
                    // A skip result clears any pattern for the SSID loaded from preferences, not
                    // UserInfo.SSID, and does so only if the database knows that SSID.
                    if (backHomeFlag.equals("LockPatternActivity.skip_set")) {
                        //判断为“跳过手势密码”
                    	Log.d("LockPattern Control","ActivityPassswordManage onActivityResult get LockPatternActivity.EXTRA_INTENT_BACK_HOME_FLAG is LockPatternActivity.EXTRA_INTENT_SKIP_SET");
                        //判断SSID是否存在
                        String ssid = PreferenceCenter.getInstance().loadSSID(this);
                        if(DatabaseUtil.hasSsid(getApplicationContext(),ssid)){
                            //SSID存在，处理业务：
                            //1.updateGesturePwd(SSID,null)
                            DatabaseUtil.updateGesturePwd(getApplicationContext(), ssid, null); 
                        	Log.d("LockPattern Control","ActivityPassswordManage onActivityResult,is LockPatternActivity.EXTRA_INTENT_SKIP_SET,updateGesturePwd null");
                            //2.updateGestureSwitch(SSID,off)
                            DatabaseUtil.updateGestureSwitch(getApplicationContext(), ssid,GESTURE_SWITCH_OFF);
                        	Log.d("LockPattern Control","ActivityPassswordManage onActivityResult,is LockPatternActivity.EXTRA_INTENT_SKIP_SET,updateGestureSwitch off");
                            //3.updateGesturePwdWrongTime(SSID,null)
                            DatabaseUtil.updateGesturePwdWrongTime(getApplicationContext(), ssid, null);
                        	Log.d("LockPattern Control","ActivityPassswordManage onActivityResult,is LockPatternActivity.EXTRA_INTENT_SKIP_SET,updateGesturePwdWrongTime null");
                            //4.saveGesturePwdWrongTime("")
                            PreferenceCenter.getInstance().saveGesturePwdWrongTime(getApplicationContext(),"");
                        	Log.d("LockPattern Control","ActivityPassswordManage onActivityResult,is LockPatternActivity.EXTRA_INTENT_SKIP_SET,saveGesturePwdWrongTime empty");
                        }
                    }
                    // 不管是重新设置/修改，都提示：修改成功
                    showToast(R.string.gesture_modify_suncess);
                } 
                break; 
            }  
            }  
        }
    }

    @Override
	public void onClick(View view) {
		
		if(view == imReturn) {
			this.onBackPressed();
		}else if(view == loginPassword){
			// Matches the label set in onResume: "1" opens the change screen, and any other value
			// opens the set-password screen under request code 10.
			if(UserInfo.PINFLAG.equals("1")){
				Intent in = new Intent(this, ActivityPasswordChange.class);
				startActivity(in);
			}else{
				
				Intent in = new Intent(this, ActivitySettingPwd.class);
				startActivityForResult(in, 10);
			}
			
		}else if(view == repeatPayPwd){
			// Both pay-password rows must pass the permission check with code "3" before opening
			// their screen; cancelling the check does nothing.
			ComBizAppPermission.skipToCheckPermission(ActivityPasswordManage.this, "3", 
 	              new IBizAppPermissionCallback() {
						
						@Override
						public void handleSuccess() {
							Intent in = new Intent(ActivityPasswordManage.this, ActivityHomeFindPayPwd.class);
			                startActivity(in);
			                
						}
						
						@Override
						public void handleCancel() {
							
						}
			 });

        }else if(view == VAPayPassword){
        	ComBizAppPermission.skipToCheckPermission(ActivityPasswordManage.this, "3", 
     	              new IBizAppPermissionCallback() {
							
							@Override
							public void handleSuccess() {
								Intent in = new Intent(ActivityPasswordManage.this, ActivityVAPasswordChange.class);
				                startActivity(in);
				                
							}
							
							@Override
							public void handleCancel() {
								
							}
				 });

        }else if(view == lockpatternPassword){
            // Resetting the pattern reuses the enable path, so after verification loginUpdata
            // starts pattern creation again. isCloseLock is read only when the login reply
            // arrives, so setting it after the dialog is shown still takes effect.
            showVerifyDialog();
            isCloseLock = false;
        }else if(view == mCancel){
            mVerifyDialog.dismiss();
        }else if(view == mConfirm){
            // Only emptiness and a minimum of 6 characters are checked before the login request;
            // for example, "abc12" (5 characters) is rejected.
            mStrPassword = mPassword.getText().toString().trim();
            if (Common.isNullOrEmpty(mStrPassword)) {
                Common.showHintDialog(this, "密码为空", "请输入登录密码！");
            }else if(mStrPassword.length()<6){
                Common.showHintDialog(this, "密码长度有误", "请输入6-20位的密码！");
            }else{
                login();
            }
        }

	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.chinaums_password_manage);
        initComponent();
    }

    @Override
	protected void onResume(){
		super.onResume();
		
		// The label follows PINFLAG: "0" offers to set a login password, and any other value
		// offers to change it.
		if(UserInfo.PINFLAG.equals("0")){
			TextView tv = (TextView)findViewById(R.id.settingOrChangePwd);
			tv.setText("设置登录密码");
		}else{
			TextView tv = (TextView)findViewById(R.id.settingOrChangePwd);
			tv.setText("修改登录密码");
		}

		  //初始化手势密码部件是否显示
		  String isSwicthOn = "";
        // The gesture UI is rebuilt from the database on every resume, including right after
        // onActivityResult; a missing SSID or any stored value other than "on" shows the switch
        // off and hides the reset row.
        String ssid = PreferenceCenter.getInstance().loadSSID(this);
        if (DatabaseUtil.hasSsid(getApplicationContext(), ssid))
        {
             isSwicthOn =
                    DatabaseUtil.queryGuestureSwitchBySsid(getApplicationContext(), ssid);
            
        }
        
        if(!TextUtils.isEmpty(isSwicthOn) && isSwicthOn.equals(GESTURE_SWITCH_ON)){
            mUnderlineImg.setVisibility(View.VISIBLE);
            lockpatternPassword.setVisibility(View.VISIBLE);
            mGestureSwitch.setChecked(true);
        }else{
            mUnderlineImg.setVisibility(View.GONE);
            lockpatternPassword.setVisibility(View.GONE);
            mGestureSwitch.setChecked(false);
        }
		
	}
}
