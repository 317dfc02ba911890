/*
 * Shows the signed-in user's bound prepaid cards in a list, with a back button in the header and
 * an add-card button. onCreate sets the layout, wires the views and adapter in initViews, then
 * starts a query for the bound cards. The query result goes to the callback object, while the
 * adapter draws its rows from the shared static card list. Coming back from another screen can
 * trigger a reload through onActivityResult.
 */
package com.lanberix.chinaums;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.chinaums.home.MyListView;

import com.welbera.chinaums.common.adapter.PrePaidMyCardAdapter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.model.PrePaidCardBin;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.request.PrepaidQueryBindedCardRequest;

import java.util.ArrayList;

/**
 * “个人中心——我的卡”
 * 
 */
public class ActivityPrePaidMyCard extends BasicActivity implements
		View.OnClickListener {
	/**
	 * Static, so one list is shared by every instance of this activity and outlives each of them;
	 * the adapter is built over this same list object.
	 */
	static ArrayList<PrePaidCardBin> cards = new ArrayList<PrePaidCardBin>();

	private ImageView backButton;
	private LinearLayout emptyLayout;
	private MyListView cardList;
	PrePaidMyCardAdapter adapter;
	RelativeLayout contentLayout;

	private Button addCardButton;
	/**
	 * Receives the result of the card query started in loadCards; it is built at field
	 * initialisation with this activity as its argument.
	 */
	ICallBack callback = new PrePaidMyCardResponseCallback(this);
	IUpdateData updater = new PrePaidCardListCallback(this);

	/**
	 * 获取所有卡
	 */
	private void loadCards() {
		PrepaidQueryBindedCardRequest commonRequest = new PrepaidQueryBindedCardRequest();
		// The user code is read from UserInfo when the request is built, so it matches whoever is
		// signed in at that moment.
		commonRequest.userCode = UserInfo.USER_NAME;
		new CommonInfoTask(ActivityPrePaidMyCard.this, true, callback).execute(commonRequest);
	}

	/**
	 * 初始化控件,注册监听器
	 */
	public void initViews() {
		TextView titleView = (TextView) findViewById(R.id.head_text_title);
		titleView.setText("我的预付卡");

		backButton = (ImageView) findViewById(R.id.head_btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		emptyLayout = (LinearLayout) findViewById(R.id.addcard_ll_empty);
		cardList = (MyListView) findViewById(R.id.addcard_lv_cardlist);
		contentLayout = (RelativeLayout) findViewById(R.id.addcard_rl_cardcontent);

		addCardButton = (Button) findViewById(R.id.addcard_btn_add);
		addCardButton.setOnClickListener(this);
		// The adapter is given the static cards list itself, so the contents of that shared list
		// drive the rows shown.
		adapter = new PrePaidMyCardAdapter(this, cards, true);
		adapter.setUnbindCallback(new PrePaidUnbindCardCallback(this));
		cardList.setAdapter(adapter);
		
	}

	/**
	 * 更新卡片信息，显示列表
	 */
	public void refreshCards() {
		loadCards();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK reloads the cards; any other code, including the 3
		// passed by onClick, is ignored here.
		switch (requestCode) {
		// 添加卡片成功后来
		case 0:
			if (resultCode == RESULT_OK) { // 添加卡片后的返回
				loadCards();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			onBackPressed();
		} else if (v == addCardButton) {
			startActivityForResult(
					new Intent(this, MyCardAddCardActivity.class).putExtra(
							"pageFrom", "prepaid"), 3);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, since every findViewById there looks up views
		// in it.
		setContentView(R.layout.mp_179);
		initViews();
		refreshCards();
	}

}
