/*
 * Acts as a gate that checks the user's login and account state before a business app is entered.
 * A caller uses skipToCheckPermission, which stores the required level and the callback in static
 * fields and then starts this activity. onCreate runs checkPermisson. Each missing step (security
 * question, account opening, activation, real-name binding, ID-card check) shows a dialog.
 * Confirming the dialog launches another screen for a result, and onActivityResult then runs the
 * check again. The result reaches mCallback as handleSuccess or handleCancel before the activity
 * finishes. The static isNeedFinish flag makes onResume close the activity when a launched screen
 * returns without RESULT_OK.
 */
package com.welbera.chinaums.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.analytics.agent.EventReporter;
import com.chinaums.idCardRecognition.RecognitionActivity;
import com.lanberix.chinaums.ActivityVAActivePurse;
import com.lanberix.chinaums.MyCardAddCardActivity;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.user.request.RequestIdCardRealNameGetResult;
import com.welbera.chinaums.user.request.RequestVARegister;
import com.welbera.chinaums.user.response.ResponseIdCardRealNameGetResult;
import com.welbera.chinaums.user.response.ResponseVARegister;

/**
 * 业务权限公用检查类
 */

public class ComBizAppPermission extends BasicActivity{
	
	/**
	 * Request code shared by all three screens launched from the dialogs; onActivityResult
	 * re-checks only when it matches and the result is RESULT_OK.
	 */
	private static final int GOTO_BIZAPP = 1000;
	/**
	 * Static because skipToCheckPermission sets it before any instance exists; nothing here clears
	 * it, so it keeps the last caller's callback until the next skipToCheckPermission call.
	 */
	static IBizAppPermissionCallback mCallback = null;
	public static boolean isNeedFinish = false;
	/**
	 * Required level "1" to "5", each adding one requirement to the previous; null means only the
	 * pressed app's own login flag is checked.
	 */
	static String mNeedAccountState;
	
	/**
	 * Levels are cumulative and checked in order, stopping at the first missing step; for example
	 * "4" checks the security question, then activation and registration, then real-name binding.
	 * Returning early leaves the activity open under the dialog, while any other non-null value
	 * such as "0" succeeds once logged in.
	 */
	final void checkPermisson(String needAccountState){
		if(needAccountState != null){
			// A logged-out user is cancelled at every level, before any account check runs.
			if (Common.checkLogin(ComBizAppPermission.this)) { // 用户已经登录
				if(needAccountState.equals("1")){
					if(!Common.checkVAIsQuesExist()){
						//前往设置密保问题
						vaActivePurse(needAccountState, "您还没有设置安全问题，请前往设置");
						return;
					}
				}else if(needAccountState.equals("2")){
					if(!Common.checkVAIsQuesExist()){
						//前往设置密保问题
						vaActivePurse(needAccountState, "您还没有设置安全问题，请前往设置");
						return;
					}else if(!Common.checkVARegister()){
						//前往注册
						vaActivePurse(needAccountState, "您还没有开户全民付账户，请先开户");
						return ;
					}
				}else if(needAccountState.equals("3")){
					if(!Common.checkVAIsQuesExist()){
						vaActivePurse(needAccountState, "您还没有设置安全问题，请前往设置");
						return ;
					}else if(!Common.checkVAActive()||!Common.checkVARegister()){
						//前往激活
						vaActivePurse(needAccountState, "您还没有激活全民付账户，请先激活");
						return;
					}
				}else if(needAccountState.equals("4")){
					if(!Common.checkVAIsQuesExist()){
						vaActivePurse(needAccountState, "您还没有设置安全问题，请前往设置");
						return ;
					}else if(!Common.checkVAActive()||!Common.checkVARegister()){
						//前往激活
						vaActivePurse(needAccountState, "您还没有激活全民付账户，请先激活");
						return;
					}else if(!Common.checkVARealNameAuth()){
						vaRealNameAuth();
						return;
					}
				}else if(needAccountState.equals("5")){
					if(!Common.checkVAIsQuesExist()){
						vaActivePurse(needAccountState, "您还没有设置安全问题，请前往设置");
						return ;
					}else if(!Common.checkVAActive()||!Common.checkVARegister()){
						//前往激活
						vaActivePurse(needAccountState, "您还没有激活全民付账户，请先激活");
						return;
					}else if(!Common.checkVARealNameAuth()){
						vaRealNameAuth();
						return;
					}else if(!Common.checkIDRealNameAuth()){
						idCardRealNameGetResult();
						return;
					}
				}
				
				if(mCallback != null){
					mCallback.handleSuccess();
				}
				finish();
			} else { // 用户未登录
				if(mCallback != null){
					mCallback.handleCancel();
				}
				finish();
			}
		}else{
			// With no latest pressed app, no callback fires and the activity stays open until Back
			// is pressed.
			if (ComBizAppManager.latestPressedBizApp != null) {
				if (ComBizAppManager.latestPressedBizApp.isBizNeedLogin()) {
					if (Common.checkLogin(ComBizAppPermission.this)) { // 用户已经登录
						if(mCallback != null){
							mCallback.handleSuccess();
						}
						finish();
					} else { // 用户未登录
						if(mCallback != null){
							mCallback.handleCancel();
						}
						finish();
					}
				}else{
					if(mCallback != null){
						mCallback.handleSuccess();
					}
					finish();
				}
			}
		}
	}
	
	/**
	 * Asks the server for the ID-card audit state of the current user; the reply is handled by
	 * update_IdCard_RealNameGetResult.
	 */
	private void idCardRealNameGetResult(){
		RequestIdCardRealNameGetResult request = new RequestIdCardRealNameGetResult();
		request.userCode = UserInfo.USER_NAME;
		new InfoTask(this, true,callBackIdCardRealNameGetResult,true).execute(request);
	}

	ICallBack callBackIdCardRealNameGetResult = new ICallBack() {
		@Override
		public void handleData(byte[] data) {
			handleResponse(data, update_IdCard_RealNameGetResult);
		}
	};
	
	IUpdateData update_IdCard_RealNameGetResult = new IUpdateData(){
		@Override
		public void updateUi(Object response) {
			String jsonText = parseEncryptedJson(response);
			ResponseIdCardRealNameGetResult respInfo = new ResponseIdCardRealNameGetResult();
			respInfo.paramJson(jsonText);
			// On audit status "0" (in review) it shows a dialog and finishes without calling
			// mCallback. On "1" it reruns the full check with the stored level, and every other
			// status prompts a new ID-card capture.
			if(respInfo.errCode.equals("0000")){
				EventReporter.onEvent(ComBizAppPermission.this, "RealNameGetResult_success");
				de.akquinet.android.androlog.Log.e("respInfo.auditStatus---"+respInfo.auditStatus);
				if(respInfo.auditStatus.equals("0")){
					UserInfo.IDCARDSTAT="0";
					Common.showSingleBtnDialog(ComBizAppPermission.this, "提示", "身份证认证审核中，请稍后再试!", "确定",Gravity.CENTER,true,new HandleDialogData() {
						@Override
						public void handle() {
							finish();
						}
					});
				}else if(respInfo.auditStatus.equals("1")){
					UserInfo.IDCARDSTAT="1";
					checkPermisson(mNeedAccountState);
				}else if(respInfo.auditStatus.equals("2")){
					UserInfo.IDCARDSTAT="2";
					vaIdcardAuth();
				}else{
					//其他状态，重新进行身份证认证
					vaIdcardAuth();
				}
			}else{
				// A non-success reply is only reported, so the activity stays open.
				EventReporter.onEvent(ComBizAppPermission.this, "RealNameGetResult_failed");
			}
		}

		@Override
		public void handleErrorData(String errCode) {
			EventReporter.onEvent(ComBizAppPermission.this, "RealNameGetResult_failed");
			showToast(errCode);
		}
	};
	
	/**
	 * Reached only from vaActivePurse for level "2" once the security question exists, so the
	 * account is opened without a dialog.
	 */
	private void registVA(){
		//执行开户操作
		RequestVARegister req = new RequestVARegister();
		new InfoTask(ComBizAppPermission.this,true,callBackRegister,true).execute(req);
	}
	
	ICallBack callBackRegister = new ICallBack(){
		@Override
		public void handleData(byte[] data) {
			handleResponse(data,update_Account);
		}
	};
	
	IUpdateData update_Account = new IUpdateData(){ 
		@Override
		public void handleErrorData(String errCode) {
			showToast(errCode);
		}
		@Override
		public void updateUi(Object response) {
			String jsonText = parseEncryptedJson(response);
			ResponseVARegister respInfo = new ResponseVARegister();
			respInfo.paramJson(jsonText);
			if("0000".equals(respInfo.errCode)){
				// Records the new account and marks it opened ("2"), so a later check of the same
				// level should pass registration.
				UserInfo.ACCOUNTNO = respInfo.acctCode;
				UserInfo.ACCOUNTSTAT = "2";
				Toast.makeText(ComBizAppPermission.this, "开户成功", Toast.LENGTH_SHORT).show();
				if(mCallback != null){
					mCallback.handleSuccess();
				}
				finish();
			}else{
				Toast.makeText(ComBizAppPermission.this, "开户失败", Toast.LENGTH_SHORT).show();
				if(mCallback != null){
					mCallback.handleCancel();
				}
				finish();
			}
		}
	};
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the ACTION_UP of Back is consumed and routed to onBackPressed, which finishes
		// without calling mCallback. Every other event, including the Back ACTION_DOWN, goes to
		// the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_UP){
			de.akquinet.android.androlog.Log.e("dispatchKeyEvent");
			onBackPressed();
		}
		else{
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	/**
	 * Both static fields must be set before startActivity, because onCreate reads them in the new
	 * instance.
	 */
	public static void skipToCheckPermission(Context mContext,String needAccountState,IBizAppPermissionCallback callback){
		mNeedAccountState = needAccountState;
		mCallback = callback;
		Intent intent = new Intent(mContext,ComBizAppPermission.class);
		mContext.startActivity(intent);
	}
	
	private void vaActivePurse(final String needAccountState,String msg){
		// For level "2" this branch means the question exists but the account is not opened; every
		// other case shows the hint dialog, whose cancel button does nothing and leaves the
		// activity open.
		if("2".equals(needAccountState) && Common.checkVAIsQuesExist()){// 已设置安全问题时直接开户
			registVA();
		}else{
			Common.showHintDialog(this, "提示",msg, "确定", "取消",Gravity.CENTER, new HandleDialogData() {
				@Override
				public void handle() {
					// Set before launching so that onResume finishes this activity if the launched
					// screen returns without RESULT_OK.
					ComBizAppPermission.isNeedFinish = true;
					Intent intent = new Intent(ComBizAppPermission.this,ActivityVAActivePurse.class);
					intent.putExtra("goToBizApp", true);
					intent.putExtra("needAccountState", needAccountState);
					startActivityForResult(intent,GOTO_BIZAPP);
				}
			}, new HandleDialogData() {
				@Override
				public void handle() {
					
				}
			});
		}
	}

	/**
	 * 提示进行身份证认证
	 */
	final void vaIdcardAuth() {
		// Confirm opens RecognitionActivity for the ID-card capture; cancel does nothing and
		// leaves the activity open.
		Common.showHintDialog(this, getString(R.string.prompt),getResources().getString(R.string.dialog_account_realidstar_prompt),"确定", "取消",Gravity.CENTER, new HandleDialogData() {
			@Override
			public void handle() {
				ComBizAppPermission.isNeedFinish = true;
				Intent intent = new Intent(ComBizAppPermission.this,RecognitionActivity.class);
				intent.putExtra("goToBizApp", true);
				startActivityForResult(intent,GOTO_BIZAPP);
			};
		},
		new HandleDialogData() {

			@Override
			public void handle() {

			}
			
		});
	}
	
	/**
	 * Unlike the other prompts, cancelling here finishes the activity, without calling mCallback.
	 */
	private void vaRealNameAuth(){
		Common.showHintDialog(this, getResources().getString(R.string.prompt),getResources().getString(R.string.dialog_account_realname_prompt), 
				new HandleDialogData() {
					@Override
					public void handle() {
						ComBizAppPermission.isNeedFinish = true;
						Intent intent = new Intent(ComBizAppPermission.this,MyCardAddCardActivity.class);
						intent.putExtra("pageFrom", "realName");
						intent.putExtra("goToBizApp", true);
						startActivityForResult(intent,GOTO_BIZAPP);
					}
				},
				new HandleDialogData() {
					@Override
					public void handle() {
						finish();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result leaves isNeedFinish true, and onResume, which runs after this method,
		// closes the activity.
		if(requestCode == GOTO_BIZAPP && resultCode == RESULT_OK){
			ComBizAppPermission.isNeedFinish = false;
			checkPermisson(mNeedAccountState);
		}
	}
	
	@Override
	public void onBackPressed() {
		de.akquinet.android.androlog.Log.e("onBackPressed");
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset because the flag is static and may still be true from an earlier instance.
		ComBizAppPermission.isNeedFinish = false;
		checkPermisson(mNeedAccountState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		de.akquinet.android.androlog.Log.e("ComBizApp--onResume--"+ComBizAppPermission.isNeedFinish);
		// True only when a launched screen came back without RESULT_OK, so the gate closes instead
		// of showing the same dialog again.
		if(ComBizAppPermission.isNeedFinish){
			finish();
		}
	}

}
