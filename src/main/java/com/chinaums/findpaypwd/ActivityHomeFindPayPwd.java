/*
 * Entry screen for recovering a payment password: it offers a security-question route and a
 * bank-card route, shows each only when the matching Common check passes, and opens the chosen
 * screen on click. When launched with the isFinish extra set, it closes at once without building
 * its view.
 */
package com.chinaums.findpaypwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.activity.ActivityPublicLayout;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.Common;

public class ActivityHomeFindPayPwd extends ActivityPublicLayout implements View.OnClickListener{
	
	// 定义实体布局变量
	private LinearLayout securityLayout, realNameLayout; // 短信和安全认证的布局变量
	private TextView securityText, realNameText, promptText; // 文本信息
	
	// 重载父类的事件监听方法
	@Override
	public void onClick(View v) {
		// The base class handles its own views first; the switch then starts
		// ActivitySecurityVerify or ActivityBankCardInfo.
		super.onClick(v);
		switch(v.getId()) {
		case R.id.layout_item_sms_and_security:
			startActivity(new Intent(ActivityHomeFindPayPwd.this, ActivitySecurityVerify.class));
			break;
		case R.id.layout_item_realnamecard:
			startActivity(new Intent(ActivityHomeFindPayPwd.this, ActivityBankCardInfo.class));
			break;
		}
	}
	
	// 重载父类的onCreate方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When isFinish is true the activity finishes and returns before any setup, so none of the
		// views below are created.
		boolean isFinish = getIntent().getBooleanExtra("isFinish", false);
		if(isFinish) {
			finish();
			return;
		}
		// 设置titleView
		titleView.setText(R.string.find_paypwd_title); 
		// 隐藏nextButton
		nextButton.setVisibility(View.GONE);
		// 初始化内部布局
		View homeLayout = LayoutInflater.from(this).inflate(R.layout.layout_home_findpaypwd, null);
		securityLayout = (LinearLayout)homeLayout.findViewById(R.id.layout_item_sms_and_security);
		realNameLayout = (LinearLayout)homeLayout.findViewById(R.id.layout_item_realnamecard);
		securityText = (TextView)securityLayout.findViewById(R.id.layout_item_normal_text_left);
		realNameText = (TextView)realNameLayout.findViewById(R.id.layout_item_normal_text_left);
		promptText = (TextView)homeLayout.findViewById(R.id.home_findpaypwd_prompt);
		this.topLayout.addView(homeLayout);
		// 监听器
		securityLayout.setOnClickListener(this);
		realNameLayout.setOnClickListener(this);
		// 定义显式常量
		securityText.setText(R.string.sms_security_prompt);
		realNameText.setText(R.string.realname_card_prompt);
		// The prompt places the value Common.changePhoneNumber returns for UserInfo.MOBILE between
		// two resource strings.
		promptText.setText(this.getResources().getString(R.string.findpaypwd_home_prompt_front)
				+ Common.changePhoneNumber(UserInfo.MOBILE)
				+ this.getResources().getString(R.string.findpaypwd_home_prompt_after));
		// 根据认证状态显示选项
		if(!Common.checkVAIsQuesExist()) { // 没有设置问题和答案
			securityLayout.setVisibility(View.GONE);
		}else { 
			securityLayout.setVisibility(View.VISIBLE);
		}
		if(!Common.checkVARealNameAuth()) { // 没有实名认证
			realNameLayout.setVisibility(View.GONE);
		}else {
			realNameLayout.setVisibility(View.VISIBLE);
		}
	}
}
