/*
 * Home screen for a set of card services. On the first resume it fetches the bound-card list over
 * the network, stores the reported count in preferences and caches the cards in the local
 * database. Later resumes reload the list from that database on a background thread instead. The
 * shared list bindedCardList and the flag has_bind_card feed onClick, which passes them to the
 * management or online-order screens and blocks trade query and ordering while no card is bound.
 */
package com.welbera.chinaums.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbera.util.DialogUtil;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.model.BindedERPCard;
import com.welbera.chinaums.user.request.ErpBindedCardListRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YuanqukaHomeActivity extends BasicActivity implements
		View.OnClickListener {

	private ImageView backView;

	private RelativeLayout tradeCheckContainer; // 交易查询
	private RelativeLayout orderOnlineContainer; // 在线充值
	private RelativeLayout cardsManagerContainer; // 卡片管理
	private int cardCount; // 已绑定卡片数
	/**
	 * Always cleared and refilled in place, never reassigned, so this same object is what gets
	 * passed as an intent extra.
	 */
	List<BindedERPCard> bindedCardList = new ArrayList<BindedERPCard>();

	boolean has_bind_card;
	/**
	 * Makes only the first onResume go to the network; every later resume reads the database copy.
	 */
	private boolean isFirst = true;

	ProgressDialog queryDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuanquka_home);
		initView();
	}

	private void initView() {
		TextView titleTextView = (TextView) findViewById(R.id.uptl_title);
		titleTextView.setText(getString(R.string.yqk_home_title));
		backView = (ImageView) findViewById(R.id.uptl_return);
		backView.setVisibility(View.VISIBLE);

		tradeCheckContainer = (RelativeLayout) findViewById(R.id.trade_check_container);
		orderOnlineContainer = (RelativeLayout) findViewById(R.id.order_online_container);
		cardsManagerContainer = (RelativeLayout) findViewById(R.id.cards_manager_container);

		tradeCheckContainer.setOnClickListener(this);
		orderOnlineContainer.setOnClickListener(this);
		cardsManagerContainer.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFirst) {
			isFirst = false;
			queryCardList();
		} else {
			// Runs off the main thread because it reads the database; the result replaces the list
			// and recomputes has_bind_card.
			new Thread(new Runnable() {

				@Override
				public void run() {
					List<BindedERPCard> bindedCardList = DatabaseUtil
							.queryBindedCardList(YuanqukaHomeActivity.this);
					// Cleared before refilling so repeated resumes do not duplicate entries.
					YuanqukaHomeActivity.this.bindedCardList.clear();
					PreferenceCenter.getInstance().saveErpCardCount(
							YuanqukaHomeActivity.this,
							String.valueOf(bindedCardList.size()));
					if (bindedCardList == null || bindedCardList.size() == 0) {
						has_bind_card = false;
					} else {
						YuanqukaHomeActivity.this.bindedCardList
								.addAll(bindedCardList);
						has_bind_card = true;
					}
				}
			}).start();

		}

	}

	/**
	 * 查询卡片列表
	 */
	private void queryCardList() {
		queryDialog = DialogUtil.createProgressDialog(this, "网络通信中...",
				false);
		queryDialog.show();
		IGetInfo getCardList = new ErpBindedCardListRequest();
		// InfoTask runs the request and hands the raw bytes to icardListListener, which forwards
		// them to handleResponse together with responseResult.
		new InfoTask(this, true, icardListListener, true)
				.execute(getCardList);
	}

	ICallBack icardListListener = new ICallBack() {

		@Override
		public void handleData(byte[] data) {

			handleResponse(data, responseResult);
			// Dismissed after handleResponse returns, so the dialog closes on both success and
			// error paths.
			queryDialog.dismiss();
		}
	};

	IUpdateData responseResult = new IUpdateData() {

		@Override
		public void updateUi(Object result) {

			String decode = BasicActivity.parseEncryptedJson(result);
			try {
				JSONObject jsonObject = new JSONObject(decode);

				String errCode = jsonObject.getString("errCode");
				// The count is saved to preferences before errCode is checked, so it is stored
				// even when errCode is not "0000".
				int carCount = Integer.parseInt(jsonObject
						.getString("itemCount"));

				PreferenceCenter.getInstance().saveErpCardCount(
						YuanqukaHomeActivity.this,
						jsonObject.getString("itemCount"));
				// Only "0000" touches the list. For example, itemCount "2" parses two cards,
				// replaces the list, persists it and sets has_bind_card true. An itemCount of "0"
				// clears the database table and sets it false. Any other code leaves the previous
				// list and flag as they were.
				if (errCode.equals("0000")) {
					if (carCount > 0) {

						List<BindedERPCard> bindedCardList = UserResponseParser
								.parseBindedCards(decode);

						YuanqukaHomeActivity.this.bindedCardList.clear();
						YuanqukaHomeActivity.this.bindedCardList
								.addAll(bindedCardList);
						// Persisting the list happens on a separate thread so the callback does
						// not block on the database.
						new Thread(new Runnable() {

							@Override
							public void run() {

								DatabaseUtil.updateBindedCardList(YuanqukaHomeActivity.this, YuanqukaHomeActivity.this.bindedCardList);
							}
						}).start();
						has_bind_card = true;
					} else {

						// 数据库表官网卡绑定信息清空
						DatabaseUtil.clearBindedCard(YuanqukaHomeActivity.this);
						has_bind_card = false;

					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void handleErrorData(String errorMessage) {

			// The error is only shown to the user; the list and has_bind_card keep their earlier
			// values.
			showToast(errorMessage);
		}
	};

	@Override
	public void onClick(View v) {
		if (v == backView) {
			onBackPressed();
			finish();
		}
		// Card management opens even with no bound card. It passes has_bind_card so the next
		// screen knows, and targetTag selects its mode.
		if (v == cardsManagerContainer) {
			Intent intent = new Intent(YuanqukaHomeActivity.this,
					YuanqukaManagerActivity.class);
			intent.putExtra("bindedCardList",
					(Serializable) YuanqukaHomeActivity.this.bindedCardList);
			intent.putExtra("targetTag", "manageCards");
			intent.putExtra("has_bind_card", has_bind_card);
			startActivity(intent);

		}

		// Trade query and online ordering both require a bound card; otherwise a tip is shown
		// instead.
		if (v == tradeCheckContainer) {
			if (has_bind_card) {
				Intent intent = new Intent(YuanqukaHomeActivity.this,
						YuanqukaManagerActivity.class);
				intent.putExtra("bindedCardList",
						(Serializable) YuanqukaHomeActivity.this.bindedCardList);
				intent.putExtra("targetTag", "tradeQuery");
				intent.putExtra("has_bind_card", has_bind_card);
				startActivity(intent);

			} else {
				showToast(getString(R.string.yqk_home_nocard_tip));
			}

		} else if (v == orderOnlineContainer) {
			if (has_bind_card) {
				Intent intent = new Intent(YuanqukaHomeActivity.this,
						YuanqukaOrderOnlineActivity.class);
				// The order screen receives only the card list, with no targetTag or flag.
				intent.putExtra("bindedCardList",
						(Serializable) YuanqukaHomeActivity.this.bindedCardList);
				startActivity(intent);

			} else {
				showToast(getString(R.string.yqk_home_nocard_tip));
			}

		}
	}
}
