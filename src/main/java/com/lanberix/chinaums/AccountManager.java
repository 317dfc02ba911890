/*
 * Android screen for the signed-in user's account: a header with name, mobile number, real-name
 * status and balance, plus rows that open other screens or business apps. onCreate inflates the
 * layout and initViews binds every view, with this activity as the click listener for all of them.
 * onResume either sends the user home while the app is locked, or checks the login and calls
 * refreshUserInfo. refreshUserInfo fills the header and starts a balance query, whose result
 * arrives in balanceCallBack. onClick sends most money actions through two checks: the account
 * must be active and registered, and then the user must have passed real-name checks.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.welbera.listview.RefreshableListView;
import cn.welbera.util.BizAppUtils;
import cn.welbera.util.ViewFinder;

import com.chinaums.pospassport.POSPassportTypeSwitchActivity;
import com.chinaums.ttf.ActivityTtf;
import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.HomeHeaderAdapter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.ActivityLogin;
import com.welbera.chinaums.user.ActivityNotificationManage;
import com.welbera.chinaums.user.ActivityOrderManage;
import com.welbera.chinaums.user.ActivityVAdealDetail;
import com.welbera.chinaums.user.request.PinFlagRequest;

/**
 * The four callback fields below are built with this instance, so the activity must outlive any
 * request it starts.
 */
public class AccountManager extends BasicActivity implements OnClickListener
{
  private ImageView topRightIcon;
  private Button posButton;

  private RelativeLayout rrsjLayout;
  
  private ImageView backButton;
  
  private ImageView avatarIcon; //头像
  private TextView userNameText; //用户名
  private TextView maskedNoText; //用户账号
  
  private LinearLayout accountInfoLayout; //帐户信息Layout
  private LinearLayout bankCardLayout;
  private ImageView qrCodeIcon; //二维码
  private TextView rechargeText; //充值
  private TextView transferText; //转账
  private TextView cashoutText; //提现
  /**
   * These four fields have package visibility, so other classes in com.lanberix.chinaums can read
   * or set them directly.
   */
  TextView realNameStatusText; //实名状态
  ImageView realNameIcon; //实名认证标记图标
  TextView balanceText; //帐户余额
  LinearLayout dealDetailLayout; //交易记录
  
  private RelativeLayout myCardLayout; //我的卡券
  private RelativeLayout prePaidCardLayout; //虚拟预付费卡
  private RelativeLayout couponLayout; //优惠券
  private RelativeLayout moreLayout; //更多
  private RelativeLayout orderLayout; //我的订单
  private RelativeLayout shoutudiLayout;//收图帝
  private RelativeLayout adviceLayout;//建议
  private RelativeLayout notificationLayout;//通知
  private RelativeLayout orderManageLayout;//订单管理
  /**
   * Set in onCreate only after initViews has run; onClick casts it to Activity for the BizAppUtils
   * calls.
   */
  private Context activity;
  
  /**
   * The list is mostly a carrier for the adapter's header view, and pull-to-refresh on it is
   * handled by AccountRefreshListener.
   */
  RefreshableListView  accountList;
  private HomeHeaderAdapter accountAdapter;
  
  /**
   * Both are overwritten on every refreshUserInfo call.
   */
  private String userCode = "";
  private String userName = "";  
	/**
	 * Header view taken from accountAdapter; headerLayout sits inside it and holds the user card.
	 */
	private ScrollView mainScroll;
	private LinearLayout headerLayout;
	
	private void initViews() {
	  ((TextView) findViewById(R.id.newpay_title_text)).setText("我的");
	  
		// title button
	  topRightIcon = (ImageView) findViewById(R.id.newpay_add_ico);
	  topRightIcon.setVisibility(View.VISIBLE);
	  topRightIcon.setOnClickListener(this);
	  
	  // The back button is hidden here but keeps its listener, so onClick still handles it if the
	  // view is shown again.
	  backButton = (ImageView) findViewById(R.id.uptl_home);
	  backButton.setVisibility(View.GONE);
	  backButton.setOnClickListener(this);
	  
	  posButton = (Button) findViewById(R.id.pos_button);
	  posButton.setText("POS通");
	  posButton.setVisibility(View.GONE);
	  posButton.setOnClickListener(this);  
		// The adapter must be set before getHeaderView is read below, because the whole account
		// page lives in that header.
		accountList = (RefreshableListView) findViewById(R.id.new_pay_account_list);
		accountAdapter= new HomeHeaderAdapter(getApplicationContext(), 1);
		accountList.setAdapter(accountAdapter);

		// 获取头布局
		mainScroll = (ScrollView) accountAdapter.getHeaderView();
		headerLayout = (LinearLayout) mainScroll.findViewById(R.id.user_main_dymic_ll);
  
	  
	  //user card top part
	  avatarIcon = (ImageView) headerLayout.findViewById(R.id.user_head_diy);
	  avatarIcon.setOnClickListener(this);    
	  accountInfoLayout = (LinearLayout) headerLayout.findViewById(R.id.account_info_lay);
	  accountInfoLayout.setOnClickListener(this);    
	  qrCodeIcon = (ImageView) headerLayout.findViewById(R.id.qr_code_ico);    
	  qrCodeIcon.setOnClickListener(this);
   
    realNameStatusText = (TextView) headerLayout.findViewById(R.id.real_name_status_text);
    realNameIcon = (ImageView) headerLayout.findViewById(R.id.real_name_status_ico);    
    userNameText = (TextView) headerLayout.findViewById(R.id.user_name_text_diy);    
    maskedNoText = (TextView) headerLayout.findViewById(R.id.user_masked_no_text);    
	  rechargeText = (TextView) headerLayout.findViewById(R.id.recharge_text);    
	  rechargeText.setOnClickListener(this);    
	  transferText = (TextView) headerLayout.findViewById(R.id.transfer_text);
	  transferText.setOnClickListener(this);    
	  cashoutText = (TextView) headerLayout.findViewById(R.id.cashout_text);
	  cashoutText.setOnClickListener(this);    
	  balanceText = (TextView) headerLayout.findViewById(R.id.account_balance_text);    
	  bankCardLayout = (LinearLayout) headerLayout.findViewById(R.id.bank_card_lay);  
	  bankCardLayout.setOnClickListener(this);    
	  dealDetailLayout = (LinearLayout) headerLayout.findViewById(R.id.deal_detail_lay);    
	  dealDetailLayout.setOnClickListener(this);
	  
	  //我的卡券
	  myCardLayout = (RelativeLayout) mainScroll.findViewById(R.id.card_lay);
    myCardLayout.setOnClickListener(this);
    //优惠券
    couponLayout = (RelativeLayout) mainScroll.findViewById(R.id.prepaid_card_lay);
    couponLayout.setOnClickListener(this);
    
    shoutudiLayout = (RelativeLayout)mainScroll.findViewById(R.id.rl_shou_tu_di);
    shoutudiLayout.setOnClickListener(this);
    //我的订单
	  orderLayout = (RelativeLayout) mainScroll.findViewById(R.id.my_order_lay);
	  orderLayout.setOnClickListener(this);
      // The order row keeps its listener but starts hidden, so it cannot be tapped until its
      // visibility changes.
      orderLayout.setVisibility(View.GONE);
	  //更多
	  moreLayout = (RelativeLayout) mainScroll.findViewById(R.id.more_info_lay);
	  moreLayout.setOnClickListener(this);
	  //建议
	  adviceLayout = (RelativeLayout) mainScroll.findViewById(R.id.advice_lay);
	  notificationLayout = (RelativeLayout) mainScroll.findViewById(R.id.notification_lay);
	  adviceLayout.setOnClickListener(this);
	  notificationLayout.setOnClickListener(this);
	  
	  //订单管理
	  orderManageLayout = (RelativeLayout) mainScroll.findViewById(R.id.order_manage_lay);
	  orderManageLayout.setOnClickListener(this);
	  
	  //加载监听器
	  accountList.setOnRefreshListener(new AccountRefreshListener(AccountManager.this));
	}
	
	/**
	 * The name line shows UserInfo.NICKNAME. An empty lastMessage clears the masked line
	 * instead of masking it. A balance query always follows.
	 */
	final void refreshUserInfo()
	{
		userName = UserInfo.NICKNAME;
    userCode = UserInfo.GENDER;
		userNameText.setText(userName);
		// An empty or null mobile clears the line; otherwise the text shown is
		// Common.changePhoneNumber's result for the number.
		if(TextUtils.isEmpty(UserInfo.MOBILE))
		{
			maskedNoText.setText("");
		}
		else
		{
			maskedNoText.setText(Common.changePhoneNumber(UserInfo.MOBILE));
		}
		
		//查询账户信息数据
    queryAccountBalance();
	}
	
	
	/**
	 * balanceCallBack is the one handed to InfoTask in queryAccountBalance; the other three are
	 * only reachable from within the package.
	 */
	ICallBack balanceCallBack = new AccountDataCallback(this);
	IUpdateData refreshCallBack = new AccountBalanceUpdater(this);
	ICallBack queryCallBack = new AccountSecondaryDataCallback(this);
	IUpdateData refreshUpdater = new RealNameAuthUpdater(this);
	
	//查询帐户余额
	void queryAccountBalance()
	{
	  // The request is built from the static UserInfo values at call time, so it reflects whatever
	  // login is current.
	  PinFlagRequest req = new PinFlagRequest();
	  req.userCode = UserInfo.USER_NAME;
	  req.acctCode = UserInfo.ACCOUNTNO;
	  req.acctType = "101";
	  
	  // The task receives this activity and balanceCallBack; the balance display is not touched
	  // here, but in the callback once the task finishes.
	  InfoTask task = new InfoTask(this, true, balanceCallBack, false);
	  task.execute(req);
	}
	
	@Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // requestCode 0 with result -1, the platform's RESULT_OK, reloads the header, for example
    // after returning from a screen that changed the user's details.
    if(requestCode == 0 && resultCode == -1)
    {
      refreshUserInfo();
    }
    
    // A result of 0, the platform's RESULT_CANCELED, from the login screen or request 4001 selects
    // the TAB_ID_MINE tab in ContentTab.
    if(resultCode == 0)
    {
		switch (requestCode)
		{
		case ActivityLogin.REQUEST_CODE:
		case 4001:
			ContentTab.tabHost.setCurrentTab(ContentTab.TAB_ID_MINE);
			break;
		}
    }
    super.onActivityResult (requestCode, resultCode, data);
  }
  
  @Override
  public void onClick(View view) {
    // Views are matched by identity in order and the first match wins; the avatar and the
    // account-info row share one target.
    if(view==avatarIcon || view == accountInfoLayout)
    {
      startActivity(new Intent(this, AccountInfoPage.class));
    }
    else if(view==backButton)
    {
    	backToNewPayHome(AccountManager.this);
    }
    else if(view == myCardLayout)
    {
      // Pattern used by most rows: if the account is not active or not registered, the activation
      // dialog is shown. Otherwise, a missing real-name check shows the real-name prompt, and only
      // a user who passes both reaches the target screen.
      if(Common.checkVAActive() && Common.checkVARegister())
      {
      	if (!Common.checkVARealNameAuth())
      	{
      		Common.showRealNamePromptDialog(this);
      	}
      	else
      	{
      		startActivity(new Intent(this, ActivityMyCard.class));
      	}
      }
      else
      {
        Common.showAccountActivateDialog(this);
      }
    }
    else if(view == prePaidCardLayout) {
    	if(Common.checkVAActive() && Common.checkVARegister())
      {
        if (!Common.checkVARealNameAuth())
        {
          Common.showRealNamePromptDialog(this);
        }
        else
        {
          startActivity(new Intent(this, ActivityPrePaidMyCard.class));
        }
      }
      else
      {
        Common.showAccountActivateDialog(this);
      }
    }
    else if(view == rechargeText)
    {
    	if(Common.checkVAActive() && Common.checkVARegister())
    	{
    		if (!Common.checkVARealNameAuth())
        {
          Common.showRealNamePromptDialog(this);
        }
    		else
    		{
    		  // A business app opens only when it is not missing and canEnterBizApp allows it; if
    		  // either check fails, nothing happens.
    		  if (!BizAppUtils.isBizAppMissing(this, "BIZ-NATIONAL-ACCOUNT_RECHARGE") && BizAppUtils.canEnterBizApp((Activity)activity, null, false, false))
    		  {
    		    BizAppUtils.loadPublicBizApp((Activity)activity, "BIZ-NATIONAL-ACCOUNT_RECHARGE");
    		  }
    		}
    	}
    	else
    	{
    		Common.showAccountActivateDialog(this);
    	}
    	
    }
    else if(view == transferText)
    {
    	if(Common.checkVAActive() && Common.checkVARegister())
      {
        if (!Common.checkVARealNameAuth())
        {
          Common.showRealNamePromptDialog(this);
        }
        else
        {
          startActivity(new Intent(this, ActivityVATransfer.class));
        }
      }
      else
      {
        Common.showAccountActivateDialog(this);
      }
    }
    else if(view == cashoutText)
    {
      if(Common.checkVAActive() && Common.checkVARegister())
      {
        if (!Common.checkVARealNameAuth())
        {
          Common.showRealNamePromptDialog(this);
        }
        else
        {
          // Cashout reuses the transfer screen, told apart only by the isCashout extra set to
          // true.
          startActivity(new Intent(this, ActivityVATransfer.class).putExtra("isCashout", true));
        }
      }
      else
      {
        Common.showAccountActivateDialog(this);
      }
    }
    else if(view==posButton){
      // Unlike the other money actions, the POS entry needs only an active, registered account and
      // skips the real-name check.
      if(Common.checkVAActive() && Common.checkVARegister())
      {
        Intent intent = new Intent(this,POSPassportTypeSwitchActivity.class);
        startActivity(intent);
      }
      else
      {
        Common.showAccountActivateDialog(this);
      }
    }
    else if(view==bankCardLayout)
    {
      if(Common.checkVAActive() && Common.checkVARegister())
      {
        if (!Common.checkVARealNameAuth())
        {
          Common.showRealNamePromptDialog(this);
        }
      }
      else
      {
        Common.showAccountActivateDialog(this);
      }
      
      
    }
    else if(view==couponLayout)
    {
    	//优惠券统一处理程序
        if (!BizAppUtils.isBizAppMissing(this, "BIZ-NATIONAL-COUPON") && BizAppUtils.canEnterBizApp((Activity)activity, null, false, false))
        {
          BizAppUtils.loadPublicBizApp((Activity)activity, "BIZ-NATIONAL-COUPON");
        }
    }
    else if(view == topRightIcon || view == moreLayout)
    {
    	startActivity(new Intent(this, MoreManager.class));
    }
    else if(view == dealDetailLayout)
    {
    	startActivity(new Intent(this, ActivityVAdealDetail.class));
    }
    else if(view == orderLayout)//我的订单
    {
        if (!BizAppUtils.isBizAppMissing(this, "BIZ-NATIONAL-WDDP") && BizAppUtils.canEnterBizApp((Activity)activity, null, false, false))
        {
          BizAppUtils.loadPublicBizApp((Activity)activity, "BIZ-NATIONAL-WDDP");
        }
    }
    else if(view == shoutudiLayout){
    	// Same gate as the coupon and order rows, with its own business-app code.
    	if (!BizAppUtils.isBizAppMissing(this, "BIZ-NATIONAL-SHOUTUDI") && BizAppUtils.canEnterBizApp((Activity)activity, null, false, false))
        {
          BizAppUtils.loadPublicBizApp((Activity)activity, "BIZ-NATIONAL-SHOUTUDI");
        }
    }
    else if(view == rrsjLayout){
    	if (!BizAppUtils.isBizAppMissing(this, "BIZ-LOCAL-RRSJ"))
      {
        startActivity(new Intent(this,ActivityTtf.class));
      }
    }
    else if(view == qrCodeIcon)
    {
    	// Same two-step gate as recharge and transfer, guarding the QR code screen.
    	if(Common.checkVAActive() && Common.checkVARegister())
      {
        if (!Common.checkVARealNameAuth())
        {
          Common.showRealNamePromptDialog(AccountManager.this);
        }
        else
        {
          startActivity(new Intent(this, AccountInfoMyQRCode.class));
        }
      }
      else
      {
        Common.showAccountActivateDialog(this);
      }
    }
    else if (view == adviceLayout)
    {
    	if (!BizAppUtils.isBizAppMissing(this, "BIZ-LOCAL-ADVICE") && BizAppUtils.canEnterBizApp((Activity)activity, null, false, false))
        {
          BizAppUtils.loadPublicBizApp((Activity)activity, "BIZ-LOCAL-ADVICE");
        }
    }
    else if (view == notificationLayout)
    {
			// Notification and order-management rows open their screens directly, with no account
			// checks.
			startActivity(new Intent(this, ActivityNotificationManage.class));
    }else if(view == orderManageLayout){
    	startActivity(new Intent(this, ActivityOrderManage.class));
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ViewFinder must be initialised before setContentView, and the content view must be set
    // before initViews, because every findViewById there searches it.
    ViewFinder.init(this, R.layout.new_account_manager);
    this.setContentView(ViewFinder.getContentView());
    initViews();
    activity = this;
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


  @Override
  protected void onResume() {
  	// While ActivityHome reports an automatic login in progress, the screen is treated as locked:
  	// a locked message is shown and the user is sent back home instead of seeing account data.
  	if(ActivityHome.isAutoLogining)
  	{
  		//锁屏状态
  		ActivityHome.areaClickLatest = 7;
  		showToast(getResources().getString(R.string.app_locked_message));
  		backToNewPayHome(this.getApplicationContext());
  	}
  	else
  	{
  		//设置屏幕超时
  		MyApplication.getInstance(this.getApplicationContext()).setExitTime(0L);
      // If checkLogin passes, the header is refreshed; otherwise an intent with currentTabId 3 is
      // passed to ActivityLogin, targeting ContentTab.
      if(Common.checkLogin(this, true))
      {
        refreshUserInfo();
      }
      else
      {
        Intent launcherIntent = new Intent();
        launcherIntent.putExtra("currentTabId", 3);
        ActivityLogin.sendActivitySkipData(launcherIntent, ContentTab.class);
      }
      
      // Updated on every resume, whether or not the login check passed, from the current real-name
      // flag.
      if(Common.checkVARealNameAuth())
      {
      	realNameStatusText.setText("已实名");
      	realNameIcon.setImageDrawable(getResources().getDrawable(R.drawable.account_manager_real_name));
      }
      else
      {
      	realNameStatusText.setText("未实名");
      	realNameIcon.setImageDrawable(getResources().getDrawable(R.drawable.account_manager_non_real_name));
      }
  	}
    
    // Called after the branches above, so the header is already updated when the base class
    // resumes.
    super.onResume();
  }
  
  @Override
  protected void onStop() {
    super.onStop();
  };

}
