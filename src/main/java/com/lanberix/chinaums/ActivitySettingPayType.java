/*
 * Lets the user pick one of three default payment options and keeps the choice as a string under
 * the "default_pay_tab" temp value of BizAppUtil. onCreate reads the stored value into
 * currentPayType before initView, which marks the matching row's icon. onClick marks the tapped
 * row and writes the new value only when it differs from currentPayType, so currentPayType mirrors
 * whatever was last read or saved.
 */
package com.lanberix.chinaums;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbera.util.BizAppUtil;

import com.welbera.chinaums.common.ui.BasicActivity;

/**
 * 设置支付类型
 * 
 * 
 */
public class ActivitySettingPayType extends BasicActivity implements
		OnClickListener {
	private String KEY_DEFAULT_PAY_TAB = "default_pay_tab";
	private RelativeLayout accountPayLayout, cardPayLayout, boxPayLayout;
	private ImageView accountPayIcon, cardPayIcon, boxPayIcon, returnBtn;
	private TextView tvTitle;
	 
	// 根据default_pay_tab判断当前界面状态
	int currentPayType = 0;

	/**
	 * An empty stored value means nothing has been saved yet and maps to 0, the account row; any
	 * other value goes through Integer.parseInt, so it must be a decimal integer string.
	 */
	private int getPayType() {
		String type = BizAppUtil.getTempValue(this, KEY_DEFAULT_PAY_TAB);
		if (type.equals("")) {
			return 0;
		} else {
			return Integer.parseInt(type);
		}
	}

	private void initView() {
		returnBtn = (ImageView) findViewById(R.id.uptl_return);
		returnBtn.setVisibility(View.VISIBLE);
		returnBtn.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.uptl_title);
		tvTitle.setText("支付设置");
		accountPayLayout = (RelativeLayout) findViewById(R.id.account_pay_layout);
		accountPayLayout.setOnClickListener(this);
		cardPayLayout = (RelativeLayout) findViewById(R.id.card_pay_layout);
		cardPayLayout.setOnClickListener(this);
		boxPayLayout = (RelativeLayout) findViewById(R.id.box_pay_layout);
		boxPayLayout.setOnClickListener(this);
		accountPayIcon = (ImageView) findViewById(R.id.account_pay_icon);
		cardPayIcon = (ImageView) findViewById(R.id.card_pay_icon);
		boxPayIcon = (ImageView) findViewById(R.id.box_pay_icon);
		setIconImg(currentPayType);
	}

	/**
	 * Clears all three marks so that setIconImg leaves at most one row selected.
	 */
	private void resetIconImg() {
		accountPayIcon.setImageResource(R.drawable.setting_not_select);
		cardPayIcon.setImageResource(R.drawable.setting_not_select);
		boxPayIcon.setImageResource(R.drawable.setting_not_select);
	}

	/**
	 * Updating currentPayType along with the stored value lets onClick skip the write when the
	 * same row is tapped again.
	 */
	private void savePayType(String payType) {
		BizAppUtil.putTempValue(this, KEY_DEFAULT_PAY_TAB, payType);
		currentPayType = Integer.parseInt(payType);
	}

	/**
	 * 0, 1 and 2 select the account, card and box rows; any other value, for example a stored "5",
	 * leaves every row unselected after the reset.
	 */
	private void setIconImg(int payType) {
		resetIconImg();
		switch (payType) {
		case 0:
			accountPayIcon.setImageResource(R.drawable.setting_selected);
			break;
		case 1:
			cardPayIcon.setImageResource(R.drawable.setting_selected);
			break;
		case 2:
			boxPayIcon.setImageResource(R.drawable.setting_selected);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		if (view == returnBtn) {
			this.finish();
		} else if (view == accountPayLayout) {
			// The mark is redrawn on every tap, but the value is only stored when the choice
			// changes.
			setIconImg(0);
			if (currentPayType != 0) {
				savePayType("0");
			}
		} else if (view == cardPayLayout) {
			setIconImg(1);
			if (currentPayType != 1) {
				savePayType("1");
			}
		} else if (view == boxPayLayout) {
			setIconImg(2);
			if (currentPayType != 2) {
				savePayType("2");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_pay_type);
		currentPayType = getPayType();
		initView();
	}
}
