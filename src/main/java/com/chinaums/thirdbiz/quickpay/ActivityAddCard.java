/*
 * Screen where the user types a bank card number to bind it. onCreate either ends at once with
 * RESULT_OK when the "isFinish" extra is true, or builds the input views and then derives
 * businessType and cardType from the "pageFrom" extra. The next button strips spaces, checks the
 * length, and sends a card-detail request through InfoTask, whose response is delivered to
 * callBack. The supported-card link passes pageFrom, businessType and cardType on to
 * MySupportCardActivity. The other-payment link passes the incoming "data" bundle on to
 * ActivityOtherPayMode.
 */
package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.activity.ActivityPublicLayout;
import com.lanberix.chinaums.MySupportCardActivity;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.util.CardNumberFormatWatcher;
import com.welbera.chinaums.user.request.CardInfoDetailRequest;
import com.lanberix.chinaums.R;

/**
 * 绑定银行卡首页
 */
public class ActivityAddCard extends ActivityPublicLayout implements View.OnClickListener {
	/** 银行卡输入框  */
	private EditText cardNoEdit;
	/** 清除卡输入框*/
	ImageView clearButton;
	/** 银行卡号  */
	String cardNo;
	/** 其他支付方式按钮  */
	private TextView otherPayLink, tipText;
	/** 跳转MySupportCardActivity  */
	private TextView supportCardLink;
	/** 页面来源标识 */
	String pageFrom = "";
	/** 业务类型和卡类型 */
	private String businessType = "", cardType = "";
	/** 为true时页面启动后直接结束 */
	private boolean finishOnCreate = false;

	/**
	 * Passed to InfoTask in queryCardInfo, so the card-detail response arrives here rather than
	 * being returned by the query.
	 */
	ICallBack callBack = new AddCardCallback(this);
	IUpdateData updateCallback = new AddCardQueryUpdate(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When this is true, neither initViews nor initPageMode runs, so every view field stays
		// null for this instance.
		finishOnCreate = getIntent().getBooleanExtra("isFinish", false);
		// This may be null when the extra is absent; initPageMode assigns it again with an
		// empty-string default before any comparison.
		pageFrom = getIntent().getStringExtra("pageFrom");
		if (finishOnCreate) {
			setResult(RESULT_OK);
			finish();
		}else {
			initViews();
			initPageMode();
		}
	}

	private void initViews() {
		titleView.setText(R.string.title_activity_add_card);
		// 添加右侧的其他支付方式按钮显现出来
		otherPayLink =  (TextView) findViewById(R.id.tv_right);
		// The shared title bar's right-hand text view is reused as the other-payment link; its id
		// tv_right is the case handled in onClick.
		otherPayLink.setVisibility(View.VISIBLE);
		otherPayLink.setText("其他支付方式");
		otherPayLink.setTextSize(13);
		otherPayLink.setOnClickListener(ActivityAddCard.this);

		// The layout is inflated without a parent and attached to topLayout further down, so its
		// views exist before that attachment.
		View v = LayoutInflater.from(this).inflate(R.layout.activity_input_card, null);
		LinearLayout cardNoLayout = (LinearLayout) v.findViewById(R.id.fill_pay_input);

		TextView tvCardLable = (TextView) cardNoLayout.findViewById(R.id.tv_label);
		tvCardLable.setText(R.string.card_no);

		cardNoEdit = (EditText) cardNoLayout.findViewById(R.id.et_content);
		cardNoEdit.setHint(R.string.card_no_hint);
		clearButton = (ImageView) cardNoLayout.findViewById(R.id.clear_btn);

		tipText = (TextView) v.findViewById(R.id.tip);
		supportCardLink = (TextView) v.findViewById(R.id.support_card_link);
		supportCardLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		topLayout.addView(v);

		supportCardLink.setOnClickListener(ActivityAddCard.this);// 点击银行卡跳转到支持的银行列表
		clearButton.setOnClickListener(ActivityAddCard.this);
		nextButton.setOnClickListener(ActivityAddCard.this);
		// Next starts non-clickable with the disabled background, so it cannot start a query
		// before the number is entered.
		nextButton.setClickable(false);
		nextButton.setBackgroundResource(R.drawable.btn_unclickable);

		cardNoEdit.addTextChangedListener(new CardNumberFormatWatcher(cardNoEdit));        		// 自定义卡号格式化
		cardNoEdit.addTextChangedListener(new CardNoTextWatcher(ActivityAddCard.this));      // 卡号输入监听
    }

	/**
	 * bizType "99" is sent as "01", and any other value passes through unchanged. The only caller
	 * passes "08", which is sent as "08". subBizType is always empty.
	 */
	private void queryCardInfo(String cardNo, String bizType) {
		CardInfoDetailRequest req = new CardInfoDetailRequest();
		req.bankCard = cardNo;
		if ("99".equals(bizType)) {
			req.bizType = "01";
		} else {
			req.bizType = bizType;
		}
		req.subBizType = "";
		// The call runs asynchronously through execute. Nothing is returned here; the outcome
		// reaches callBack.
		new InfoTask(ActivityAddCard.this, true, callBack, true).execute(new IGetInfo[] { req });
	}

	/**
	 * 根据页面来源设置业务类型和卡类型
	 */
	private void initPageMode() {
		// A missing extra becomes "", so the equals chain below does not start from a null
		// pageFrom.
		pageFrom = getIntent().hasExtra("pageFrom") ?  getIntent().getStringExtra("pageFrom") : "";
		// Mapping: "realName" gives 00/2; "6-1" gives 08/1 with a credit-only tip; "6-2" gives
		// 08/0 with a debit-only tip; anything else gives 08/2 with the tip hidden.
		businessType = "08";
		if(pageFrom.equals("realName")){
			businessType = "00";
			cardType = "2";
		}else if(pageFrom.equals("6-1")){
			cardType = "1";
			tipText.setVisibility(View.VISIBLE);
			tipText.setText("该业务目前只支持绑定信用卡");
		}else if(pageFrom.equals("6-2")){
			cardType = "0";
			tipText.setVisibility(View.VISIBLE);
			tipText.setText("该业务目前只支持绑定借记卡");
		}else{
			cardType = "2";
			tipText.setVisibility(View.GONE);
        }
	}

	@Override
	public void onClick(View v) {
		// The base layout handles the click first; the switch then reacts only to this screen's
		// ids.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
            Intent intent = new Intent();
            // The "data" bundle is forwarded as received, and is null when the launching intent
            // had none.
            intent.putExtra("data", getIntent().getBundleExtra("data"));
            intent.setClass(ActivityAddCard.this, ActivityOtherPayMode.class);
            startActivity(intent);
			break;
		case R.id.public_layout_btn_next:
			cardNo = cardNoEdit.getText().toString().replace(" ", "");//永远将空格替换掉，不送到下一页
			if (TextUtils.isEmpty(cardNo)) {
				showToast(R.string.tip_card_none_warn);
			} else if (cardNo.length() < 14 || cardNo.length() > 19) {
				showToast(R.string.tip_card_length_warn);
			} else {
				hiddenInput();
				// The query always uses "08", regardless of the businessType that initPageMode
				// computed.
				queryCardInfo(cardNo, "08");
			}
			break;
		case R.id.clear_btn:
			// Setting empty text also notifies both text watchers attached in initViews.
			cardNoEdit.setText("");
			break;
		case R.id.support_card_link:
			intent = new Intent();
			// These three values are the ones initPageMode set, so the supported-card list matches
			// this page's mode.
			intent.putExtra("pageFrom", pageFrom);
			intent.putExtra("businessType", businessType);
			intent.putExtra("cardType", cardType);
			intent.setClass(ActivityAddCard.this, MySupportCardActivity.class);
			startActivity(intent);
			break;
		}
	}

}
