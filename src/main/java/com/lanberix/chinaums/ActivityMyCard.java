/*
 * Shows the logged-in user's bound bank cards and lets them add a card, act on a card, or unbind
 * one. Each onResume sends a card query through InfoTask, and the reply goes through
 * callBackQueryCardList into update_cardlist. update_cardlist parses the reply, saves the card
 * count, switches between the list and the empty tip, and builds a new adapter with an unbind
 * callback. Unbinding runs one of two ways: an in-page request after a confirmation dialog, or
 * POSPassportUnBindActivity launched for a result. Both success paths call dealAfterUnbindSuccess,
 * which reads the card that delete stored in the static bankDetailTemp.
 */
package com.lanberix.chinaums;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbera.dynamicengine.WebBridge;

import com.analytics.agent.EventReporter;
import com.chinaums.pospassport.POSPassportUnBindActivity;
import com.welbera.chinaums.common.adapter.VABankListAdapter;
import com.welbera.chinaums.common.adapter.VABankListAdapter.UnbindCallback;
import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.user.request.RequestQmhSearchBindCard;
import com.welbera.chinaums.user.request.RequestQmhWeakUnBind;
import com.welbera.chinaums.user.response.IResponseBindCardItem;
import com.welbera.chinaums.user.response.ResponsePublicParse;
import com.welbera.chinaums.user.response.ResponseVAQueryCard;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * VA绑卡页面，银行卡解绑也在该页面
 * 
 */

public class ActivityMyCard extends BasicActivity implements
		View.OnClickListener, OnItemClickListener {

	private ImageView back;
	private Button addCardBtn;
	ListView quickBankCardList;
	RelativeLayout quickCardEmptyTip;//VA卡为空

	/**
	 * Request codes passed to startActivityForResult; onActivityResult acts only on UNBINDCARD.
	 */
	private static final int BINDCARD = 1; // 绑定VA卡
	private static final int UNBINDCARD = 2; // 解绑VA卡

	/**
	 * Static and public, so the list outlives this activity instance; each query result replaces
	 * it with the parsed items, which may be null.
	 */
	public static ArrayList<IResponseBindCardItem> vaCardlist = new ArrayList<IResponseBindCardItem>();
	
	BankDetail obj;
	/**
	 * Card chosen for unbinding. The dialog's unbind request, the POS unbind intent and
	 * dealAfterUnbindSuccess all read this field rather than the callback parameter, so delete
	 * must set it before any of them run.
	 */
	static BankDetail bankDetailTemp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_ilife_mycard_detail);

		// initView must run first because initData changes the visibility of the views it looks
		// up; reversing the order would dereference null fields.
		initView();
		initData();
		Common.onEvent(this, "mybank_home_pv", null);

	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		TextView textView = (TextView) findViewById(R.id.uptl_title);
		textView.setText("我的银行卡");
		back = (ImageView) findViewById(R.id.uptl_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		// VA返回卡列表
		addCardBtn = (Button) findViewById(R.id.ci_add_quickcard);
		addCardBtn.setOnClickListener(this);
		quickBankCardList = (ListView) findViewById(R.id.ci_quickcards_listview);
		quickBankCardList.setOnItemClickListener(this);
		quickBankCardList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a fling reports the drop-down event; plain touch scrolling and idle states
				// are ignored.
				if (OnScrollListener.SCROLL_STATE_FLING == scrollState) {
					Common.onEvent(mContext, "mybank_dropDown", null);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// VA返回卡为空提示
		quickCardEmptyTip = (RelativeLayout) findViewById(R.id.ci_quickcard_empty);
	}

	private void initData() {
		// Both the list and the empty tip stay hidden until the first query reply decides which to
		// show; that query is sent from onResume, which runs after onCreate.
		quickCardEmptyTip.setVisibility(View.GONE);
		quickBankCardList.setVisibility(View.GONE);
		addCardBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 查询用户所有的VA卡
	 */
	final void queryVABindCard() {

		RequestQmhSearchBindCard request = new RequestQmhSearchBindCard();
		// The customer id is the logged-in user name; the other two fields are fixed codes sent as
		// they are.
		request.customerId = UserInfo.USER_NAME;
		request.bizType = "A1";// 业务类型
		request.cardType = "2";
		// The reply is delivered to callBackQueryCardList.
		InfoTask task = new InfoTask(this, true, callBackQueryCardList, true);
		task.execute(request);// 执行
	}

	ICallBack callBackQueryCardList = new ICallBack() {

		@Override
		public void handleData(byte[] data) {
			// Passes the raw reply bytes to the inherited handleResponse, with update_cardlist as
			// the handler for the parsed result or the error text.
			handleResponse(data, update_cardlist);
		}
	};

	// 更新用户银行卡列表信息
	IUpdateData update_cardlist = new IUpdateData() {

		@Override
		public void updateUi(Object data) {
			String vaLocalJson = parseEncryptedJson(data);
			ResponseVAQueryCard ira = new ResponseVAQueryCard();
			ira.paramVaLocalJson(vaLocalJson);
			new StringBuilder("ira.itemCount").append(ira.itemCount);

			// 保存用户拥有的银行卡的数量
			PreferenceCenter.getInstance().saveBankCardCount(
					ActivityMyCard.this, ira.itemCount);

			vaCardlist = ira.items;
			Common.mItemCount = vaCardlist == null ? 0 : vaCardlist.size();
			// 显示VA返回卡列表
			if (vaCardlist == null || vaCardlist.size() == 0) {
				quickCardEmptyTip.setVisibility(View.VISIBLE);
				quickBankCardList.setVisibility(View.GONE);
			} else {
				quickCardEmptyTip.setVisibility(View.GONE);
				quickBankCardList.setVisibility(View.VISIBLE);
			}

			// A new adapter is built for every query reply, so the callbacks below always see the
			// latest list.
			VABankListAdapter adapter = new VABankListAdapter(
					ActivityMyCard.this, vaCardlist, true);
			adapter.setUnbindCallback(new UnbindCallback() {

				@Override
				public void click(final BankDetail obj) {
					// Acts only when boundSource is non-null and not "1"; for other cards a click
					// does nothing.
					if(null != obj.boundSource &&!obj.boundSource.equals("1")){
					// 权限控制,若没有权限不允许操作此银行卡
					ComBizAppPermission.skipToCheckPermission(ActivityMyCard.this,
							"4",
							new IBizAppPermissionCallback() {

								@Override
								public void handleSuccess() {
									Common.onEvent(mContext, "mybank_qrz_click", null);
									Intent intent = new Intent(
										ActivityMyCard.this,
										MyCardAddCardActivity.class);
									intent.putExtra("pageFrom", "myCard");
									intent.putExtra("cardNo", obj.bankCardNo);
									startActivityForResult(intent, BINDCARD);
								}

								@Override
								public void handleCancel() {

								}
							});
					}
				}

				@Override
				public void delete(final BankDetail obj) {
					// Stored before branching, because both branches and the later success
					// handling read bankDetailTemp.
					bankDetailTemp = obj;
					ActivityMyCard.this.obj = obj;
					Common.onEvent(mContext, "mybank_relieve_click", null);
					// Same test as in click. A non-null source other than "1" is unbound in this
					// page after confirmation; a null or "1" source goes to
					// POSPassportUnBindActivity.
					if(null != obj.boundSource &&!obj.boundSource.equals("1")) {
						// 确认解绑对话框
						WebBridge.getInstance().showPhotoChooseDialog(ActivityMyCard.this, new HandleDialogData() {

							@Override
							public void handle() {
								// 解绑VA卡
								RequestQmhWeakUnBind bindRequest = new RequestQmhWeakUnBind();
								bindRequest.bizType = "A1";
								bindRequest.cardNo = bankDetailTemp.bankCardNo;
								bindRequest.customerId = UserInfo.USER_NAME;

								InfoTask task = new InfoTask(
										ActivityMyCard.this, true,
										callBackUnBindCard, false);
								// The reply is routed through callBackUnBindCard to
								// update_UnBindCard.
								task.execute(bindRequest);// 执行
								// 单点
								Common.onEvent(mContext, "mybank_relieve_ok_click", null);
							}
						}, new HandleDialogData() {

							@Override
							public void handle() {
								Common.onEvent(mContext, "mybank_relieve_no_click", null);
							}
						});
					}else{
						Intent intent = new Intent(ActivityMyCard.this,POSPassportUnBindActivity.class);
						intent.putExtra("bankCode", bankDetailTemp.bankCode);
						intent.putExtra("bankCardNo", bankDetailTemp.bankCardNo);
						intent.putExtra("boundSource",bankDetailTemp.boundSource);
						intent.putExtra("cardtype", "bankcard");
						// A RESULT_OK reply arrives in onActivityResult under UNBINDCARD.
						startActivityForResult(intent, UNBINDCARD);
					}
				}
			});
			quickBankCardList.setAdapter(adapter);

		}

		@Override
		public void handleErrorData(String ret) {

			showToast(ret);
		}
	};

	ICallBack callBackUnBindCard = new ICallBack() {

		@Override
		public void handleData(byte[] data) {
			handleResponse(data, update_UnBindCard);
		}
	};

	IUpdateData update_UnBindCard = new IUpdateData() {

		@Override
		public void updateUi(Object data) {
			String vaLocalJson = parseEncryptedJson(data);
			ResponsePublicParse unbindResponse = new ResponsePublicParse();
			unbindResponse.paramJson(vaLocalJson);

			// On "0000", clears the preferred card if it matches and queries the list again so the
			// removed card disappears; any other code shows the server's errInfo.
			if (unbindResponse.errCode.equals("0000")) {
				showToast("解绑成功!!");
				dealAfterUnbindSuccess();
				queryVABindCard();
			} else {
				showToast(unbindResponse.errInfo);
			}
		}

		@Override
		public void handleErrorData(String ret) {
			showToast(ret);
		}
	};

	@Override
	public void onClick(View v) {
		if (v == back) {
			Common.onEvent(this, "mybank_back_click", null);
			onBackPressed();
		} else if (v == addCardBtn) {
			Common.onEvent(this, "mybank_home_click", null);
			// 权限控制,若没有权限不允许操作此银行卡
			ComBizAppPermission
					.skipToCheckPermission(
							this,
							"4",
							new IBizAppPermissionCallback() {

								@Override
								public void handleSuccess() {
									Intent intent = new Intent(
											ActivityMyCard.this,
											MyCardAddCardActivity.class);
									intent.putExtra("pageFrom", "myCard");
									startActivityForResult(intent, BINDCARD);
								}

								@Override
								public void handleCancel() {

								}
							});
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Runs on every resume, including after returning from the add-card or unbind pages, so the
	 * list is refreshed after those flows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 1.从服务器获取用户银行卡列表
		queryVABindCard();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// BINDCARD results are not handled here; the onResume that follows the result refreshes
		// the list anyway.
		switch (requestCode) {
		case UNBINDCARD:
			if (resultCode == RESULT_OK) {
				showToast("解绑成功");
				EventReporter.onEvent(this, "unbind_card_success");
				dealAfterUnbindSuccess();
			}
			break;

		default:
			break;
		}
	}

	/**
	 *  如果解绑卡为用户的首选卡，需做删除用户首选卡处理
	 */
	void dealAfterUnbindSuccess() {
		// 获取用户首选卡，如果删除卡片与首选卡相同，需做删除处理
		try {
			// Decodes the stored preferred card number for the current SSID and turns it into
			// UTF-8 text so it can be compared with the unbound card.
			String bankcardNo = new String(CryptoFacade.decodeString(PreferenceCenter
					.getInstance().getCardNo(getApplicationContext(),
							UserInfo.SSID)), "UTF-8");
			// An empty card number on the unbound card skips the check, so the preferred card is
			// kept.
			if (!TextUtils.isEmpty(bankDetailTemp.bankCardNo) && bankDetailTemp.bankCardNo.equals(bankcardNo)) {
				PreferenceCenter.clearPreferedCard(getApplicationContext());
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
