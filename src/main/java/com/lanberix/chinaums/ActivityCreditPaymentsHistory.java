/*
 * Shows a list of saved bank cards passed in as JSON in the "data" intent extra, lets the user
 * pick one to hand its "dataDetail" back to the caller, delete entries, or start a card swipe.
 * initView finds the widgets, then initData parses the JSON into cardList and jsonHashMap (keyed
 * by dataNo), then setOperType hides controls according to the "operType" extra. Deleting stores
 * the chosen dataNo in deleteDataNo before sending a request; on success removeItem drops that
 * entry from both collections. Results return with code 9102 for a picked card, or 110 when a
 * swipe screen started with request 9010 returns data.
 */
package com.lanberix.chinaums;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.mpos.BoxSwipeActivity;
import com.chinaums.open.action.DeleteUserHistoryDataAction;
import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.util.StringUtils;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.querybalance.ui.SwipeCardActivity;
import com.welbera.chinaums.user.request.RequestDeleteUserHistoryData;
import com.welbera.chinaums.user.response.IResponseAuthPayCardItem;

import de.akquinet.android.androlog.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCreditPaymentsHistory extends BasicActivity implements OnClickListener {

	/**
	 * Created only when the parsed list is non-empty, so it stays null for an empty or unreadable
	 * list; the edit button handler checks for that.
	 */
	private CreditPaymentsHistoryAdapter historyCardAdapter;
	ArrayList<IResponseAuthPayCardItem> cardList;// 历史银行卡列表数据源
	/**
	 * Raw JSON object for each entry keyed by dataNo, used to return "dataDetail" when a row is
	 * tapped; a repeated dataNo overwrites the earlier object.
	 */
	HashMap<String, JSONObject> jsonHashMap;

	/**
	 * Read in setOperType; chooses which delete request deletAuthPayCard sends.
	 */
	private boolean isOpenPlatform = false;
	private String mDataType;
	private ImageView uptl_return;
	private Button mEditButton;
	private TextView uptl_title;
	private LinearLayout mSwingBoxPrompt,mSwingPOSPrompt,mSwipeCardPrompt,	// 1-盒子，2-POS，3-刷卡
	mCardHistoryPromt; // 列表上面之上的提示
	private ListView lvcardList;
	private TextView mNodataPromptTv;// 无列表提示

	/**
	 * 记录删除的数据项编号
	 */
	private String deleteDataNo = null;
	/**
	 * 删除保存的历史数据回调
	 */
	ICallBack iCallbackDelelteHistoryData = new ICallBack() {

		// This path relies on deleteDataNo having been set in deletAuthPayCard before the task
		// started, because removeItem identifies the entry only through that field.
		@Override
		public void handleData(byte[] resultByte) {
			handleResponse(resultByte, historyDataUpdata);
		}
	};
	/**
	 * 删除历史数据更新结果
	 */
	final IUpdateData historyDataUpdata = new IUpdateData() {

		@Override
		public void updateUi(Object obj) {
			// The result object is ignored; which item to drop comes from deleteDataNo.
			removeItem();
		}

		@Override
		public void handleErrorData(String errMsg) {
			showToast(errMsg);
		}
	};

	/**
	 * 删除保存的历史数据
	 */
	private void deleteByOpenPlatform(String dataNo) {
		// Must be stored before the request, because onSuccess calls removeItem, which matches
		// entries against this field.
		deleteDataNo = dataNo;
		DeleteUserHistoryDataAction.Request request = new DeleteUserHistoryDataAction.Request();
		request.dataNo = dataNo;
		request.dataType = mDataType;
		
		// Only onSuccess changes the list; timeout and error callbacks just show a toast and leave
		// deleteDataNo set until the next delete overwrites it.
		UmsConnection.doServerRequest(this, request, Timeout.NORMAL, DeleteUserHistoryDataAction.Response.class, OpenDialogManager.getInstance(), 
				new IRequestCallback() {
					
					@Override
					public void onSuccess(Context context, BaseResponse response) {
						removeItem();
					}
					
					@Override
					public void onTimeout(Context context) {
						DialogUtil.showToast(context, "超时了");
					}
					
					@Override
					public void onNetError(Context context, String exception,String msg, int SocketStatusCode) {
						DialogUtil.showToast(context, msg);
					}
					
					@Override
					public void onError(Context context, String errorCode, String errMsg, BaseResponse response) {
						DialogUtil.showToast(context, errMsg);
					}
				});
	}
	
	/**
	 * Returns null for an empty array, which is why initData calls it only when the length is
	 * above zero. An element that cannot be read as an object is skipped by the catch.
	 */
	private ArrayList<IResponseAuthPayCardItem> getAuthPayCardItem(
			JSONArray rulesArray) {
		int legth = rulesArray.length();
		ArrayList<IResponseAuthPayCardItem> rsItem = null;
		if (legth > 0) {
			rsItem = new ArrayList<IResponseAuthPayCardItem>();
			for (int i = 0; i < legth; i++) {
				try {
					JSONObject rulesObj = rulesArray.getJSONObject(i);
					rsItem.add(getInfo(rulesObj));
					// The key is read with the same helper getInfo uses for item.dataNo, so the
					// map key matches the list item's dataNo.
					String dataNo = JsonHelper.getHtmlText(rulesObj, "dataNo");
					jsonHashMap.put(dataNo, rulesObj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		return rsItem;
	}

	/**
	 * Missing cardNumber, bankName or userName fields become empty strings. If "dataDetail" is
	 * absent, getJSONObject throws, the catch logs it, and the item keeps only its dataNo.
	 */
	private IResponseAuthPayCardItem getInfo(JSONObject rulesObj) {
		IResponseAuthPayCardItem rs = new IResponseAuthPayCardItem();
		try {
			rs.dataNo = JsonHelper.getHtmlText(rulesObj,"dataNo");
			JSONObject dataDetailObj = rulesObj.getJSONObject("dataDetail");
			if (dataDetailObj != null) {
				if (dataDetailObj.has("cardNumber")) {
					rs.cardNum = dataDetailObj.getString("cardNumber");// 卡号
				} else {
					rs.cardNum = "";
				}
				
				if (dataDetailObj.has("bankName")) {
					rs.bankName = dataDetailObj.getString("bankName");// 银行名称
				} else {
					rs.bankName = "";
				}
				
				if (dataDetailObj.has("userName")) {
					rs.userName = dataDetailObj.getString("userName");// 用户姓名
				} else {
					rs.userName = "";
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * Needs the views already looked up by initView, which calls it. If the JSON parses but has no
	 * "dataList" array, the general catch only logs, so the views keep the visibility initView
	 * gave them.
	 */
	private void initData() {
		cardList = new ArrayList<IResponseAuthPayCardItem>();
		jsonHashMap = new HashMap<String, JSONObject>();
		String data = getIntent().getStringExtra("data");
		mDataType = getIntent().getStringExtra("dataType");
     	try {
     		JSONArray datalist = new JSONObject(data).optJSONArray("dataList");
     		// An empty array shows the no-data prompt and hides the list and edit button; the
     		// adapter is left null.
     		if (datalist.length() > 0) {
     			cardList = getAuthPayCardItem(datalist);
     			lvcardList.setVisibility(View.VISIBLE);
     			mEditButton.setVisibility(View.VISIBLE);
     			mNodataPromptTv.setVisibility(View.GONE);
     			mCardHistoryPromt.setVisibility(View.VISIBLE);
     			historyCardAdapter = new CreditPaymentsHistoryAdapter();
    			lvcardList.setAdapter(historyCardAdapter);
			}  else {
				lvcardList.setVisibility(View.GONE);
				mEditButton.setVisibility(View.GONE);
				mNodataPromptTv.setVisibility(View.VISIBLE);
				mCardHistoryPromt.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			lvcardList.setVisibility(View.GONE);
			mEditButton.setVisibility(View.GONE);
			mNodataPromptTv.setVisibility(View.VISIBLE);
			mCardHistoryPromt.setVisibility(View.GONE);
			Log.d( "JSONException:" + e.getMessage());
		} catch (Exception e) {
			Log.d("Exception:" + e.getMessage());
		}
		
    	
	}

	/**
	 * The order matters: views are looked up first, initData then sets visibility from the data,
	 * and setOperType runs last so its permission-based hiding overrides what initData showed.
	 */
	private void initView() {
		uptl_return = (ImageView) findViewById(R.id.uptl_return);
		uptl_return.setVisibility(View.VISIBLE);
		uptl_return.setOnClickListener(this);
		mEditButton = (Button) findViewById(R.id.uptl_tmp_btn);
		mEditButton.setVisibility(View.VISIBLE);
		mEditButton.setText("编辑");
		mEditButton.setOnClickListener(this);
		uptl_title = (TextView) findViewById(R.id.uptl_title);
		uptl_title.setText("历史银行卡");
		lvcardList = (ListView) findViewById(R.id.cardlist); // 历史卡列表控件

        mSwingBoxPrompt = (LinearLayout) findViewById(R.id.cardlist_history_box_layout); // 盒子刷卡 布局控件
        mSwingBoxPrompt.setVisibility(View.VISIBLE);
        mSwingBoxPrompt.setOnClickListener(this);

        mSwingPOSPrompt = (LinearLayout) findViewById(R.id.cardlist_history_pos_layout); // POS手机一体机刷卡 布局控件
        mSwingPOSPrompt.setVisibility(View.VISIBLE);
        mSwingPOSPrompt.setOnClickListener(this);

		mNodataPromptTv = (TextView) findViewById(R.id.cardlist_nodata_prompt); // 无可显示数据提示
		
        mSwipeCardPrompt = (LinearLayout) findViewById(R.id.cardlist_history_swipecard_prompt_layout); // 刷卡提示 传卡布局控件
        mCardHistoryPromt = (LinearLayout) findViewById(R.id.cardlist_history_listview_prompt_layout); //列表上面之上的提示 控件
		mSwipeCardPrompt.setVisibility(View.VISIBLE);

		initData();
		setOperType();
	}

	/**
	 * 删除
	 */
	final void removeItem() {
		// Acts only when a delete is pending; if no entry matches, deleteDataNo stays set.
		if (deleteDataNo != null) {
			for (IResponseAuthPayCardItem item : cardList) {
				if (item.dataNo.equals(deleteDataNo)) {
					cardList.remove(item);
					jsonHashMap.remove(item.dataNo);
					deleteDataNo = null; // 置空
					historyCardAdapter.notifyDataSetChanged();
					// Leaving the for-each loop right after remove is needed; advancing the
					// ArrayList iterator after a structural change can throw
					// ConcurrentModificationException.
					break;
				}
			}
			
			// Resets the empty or non-empty display after a removal; mCardHistoryPromt is not
			// changed here.
			if (cardList == null || cardList.size() == 0) {
				lvcardList.setVisibility(View.GONE);
				mEditButton.setVisibility(View.GONE);
				mNodataPromptTv.setVisibility(View.VISIBLE);
			} else {
				lvcardList.setVisibility(View.VISIBLE);
				mEditButton.setVisibility(View.VISIBLE);
				mNodataPromptTv.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 删除按钮显示/隐藏 刷卡提示显示/隐藏
	 */
	private void setOperType() {
		// Outside the open-platform mode nothing is hidden here. Example: operType "D" keeps the
		// edit button and hides the three swipe prompts, "S" hides the edit button and keeps the
		// prompts, "DS" keeps both.
		isOpenPlatform = getIntent().getBooleanExtra("isOpenPlatform", false);
		if (isOpenPlatform) {
			operType = getIntent().getStringExtra("operType");// 操作权限:可删除(D)可刷卡绑卡(S)
			if (StringUtils.isEmpty((CharSequence) operType)) {
				mEditButton.setVisibility(View.GONE);
				mSwipeCardPrompt.setVisibility(View.GONE);
				mSwingBoxPrompt.setVisibility(View.GONE);
				mSwingPOSPrompt.setVisibility(View.GONE);
			} else {
				if (!operType.contains("D")) {
					mEditButton.setVisibility(View.GONE);// 用户权限是否可以操作删除
				}

				if (!operType.contains("S")) {
					mSwipeCardPrompt.setVisibility(View.GONE);// 用户权限是否可以操作刷卡
					mSwingBoxPrompt.setVisibility(View.GONE);// 用户权限是否可以操作刷卡
					mSwingPOSPrompt.setVisibility(View.GONE);// 用户权限是否可以操作刷卡
				}
			}
		}
	}

	/**
	 * Assigned only in setOperType.
	 */
	private String operType;

	/**
	 * The open-platform path sends the request through UmsConnection; otherwise a CommonInfoTask
	 * sends RequestDeleteUserHistoryData and reports to iCallbackDelelteHistoryData.
	 */
	public void deletAuthPayCard(String dataNo) {
		if (isOpenPlatform) {
			deleteByOpenPlatform(dataNo);
			return;
		}
		RequestDeleteUserHistoryData cardRequest = new RequestDeleteUserHistoryData();
		cardRequest.dataType = mDataType;
		cardRequest.dataNo = dataNo;
		deleteDataNo = dataNo;
		new CommonInfoTask(this, true, true, iCallbackDelelteHistoryData).execute(new IGetCommonInfo[]{cardRequest});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			// 9010 is the request code both swipe screens are started with in onClick; the result
			// is passed on with code 110 and this screen closes only when data came back, so a
			// return without an intent leaves the list open.
			case 9010 :
				if (intent != null) {
					setResult(110, intent);
					finish();
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.uptl_return : // 返回
				finish();
				break;
			// Edit mode is toggled by the button text. The else branch needs a non-null adapter,
			// which holds because the text becomes "完成" only after the adapter check passes.
			case R.id.uptl_tmp_btn : // 编辑 完成
				if (mEditButton.getText().toString().equals("编辑")) {
					if (historyCardAdapter == null) {
						showToast("没有可以编辑的数据！");
					} else {
						mEditButton.setText("完成");
						historyCardAdapter.isEditStatus = true;
						historyCardAdapter.notifyDataSetChanged();
					}
				} else {
					mEditButton.setText("编辑");
					historyCardAdapter.isEditStatus = false;
					historyCardAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.cardlist_history_box_layout : // 盒子刷卡 布局控件
				Intent intent = new Intent(this, SwipeCardActivity.class);// 盒子刷卡刷卡查询卡号
				startActivityForResult(intent, 9010);
				break;
			// Unlike the box swipe, this screen is told through "isQueryCardDetail" to query card
			// details.
			case R.id.cardlist_history_pos_layout : // POS手机一体机刷卡 布局控件
				Intent intentPos = new Intent(this, BoxSwipeActivity.class);// POS手机一体机刷卡
				intentPos.putExtra("isQueryCardDetail", true);
				startActivityForResult(intentPos, 9010);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_cardpay_list);
		initView();
	}

	/**
	 * Reads the activity's cardList by position; isEditStatus, set from the edit button, decides
	 * whether each row shows its delete icon.
	 */
	class CreditPaymentsHistoryAdapter extends BaseAdapter {
		public boolean isEditStatus = false;

		@Override
		public int getCount() {
			// Returns 0 when cardList is null, so an adapter over a missing list shows no rows.
			return cardList != null && cardList.size() > 0 ? cardList.size() : 0;
		}

		@Override
		public Object getItem(int i) {
			return cardList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutHolder holder;
			// Inflates a row and caches its child views in a LayoutHolder tag only when no
			// recycled view is supplied; recycled rows reuse the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(ActivityCreditPaymentsHistory.this).inflate(R.layout.chinaums_cardpay_listitem, null);
				holder = new LayoutHolder();
				holder.tvcardinfo = (TextView) convertView.findViewById(R.id.tvcardinfo);
				holder.ivdeletecard = (ImageView) convertView.findViewById(R.id.ivdeletecard);
				holder.bankLogo = (ImageView) convertView.findViewById(R.id.activitypay_bank_logo_img);
				holder.arrowLayout = (LinearLayout) convertView.findViewById(R.id.tvcardinfo_img_rightarrow_layout);
				convertView.setTag(holder);
			} else {
				holder = (LayoutHolder) convertView.getTag();
			}
			holder.arrowLayout.setVisibility(View.VISIBLE);
			if (isEditStatus) {
				holder.ivdeletecard.setVisibility(View.VISIBLE);
			} else {
				holder.ivdeletecard.setVisibility(View.GONE);
			}
			String bankName = cardList.get(position).bankName;// 银行卡名称
			holder.bankLogo.setImageResource(Common.getBankImg(bankName)); // 显示银行LOGO

			// Example: a 16-digit cardNum gives substring(12, 16), its last four digits; a number
			// shorter than four characters shows no digits.
			int length = cardList.get(position).cardNum.length();
			String cardNumLast4 = length >= 4 ? cardList.get(position).cardNum.substring(length -4, length) : "";
			String	userName = ((IResponseAuthPayCardItem)cardList.get(position)).userName; // 银行卡所属用户姓名
			// Row text is the bank name, two spaces, the user name or "未知姓名" when empty, then "
			// 尾号" and the last four digits.
			String cardinfo = bankName + "  " + (TextUtils.isEmpty(userName) ? "未知姓名" : userName) + "  尾号" + cardNumLast4;
			holder.tvcardinfo.setText(cardinfo);
			// Listeners are set again on every call because a recycled row may have held another
			// position.
			holder.tvcardinfo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					try {
						intent.putExtra("dataDetail",
								(jsonHashMap.get(cardList.get(position).dataNo)).getString("dataDetail"));
						setResult(9102, intent);
						finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

			holder.ivdeletecard.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The delete request is sent only after the user confirms in the hint dialog.
					Common.showHintDialog(ActivityCreditPaymentsHistory.this,
							getResources().getString(R.string.prompt),
							getResources().getString(R.string.activity_pay_bankcard_delete_prompt),
							new HandleDialogData() {
								@Override
								public void handle() {
									deletAuthPayCard(cardList.get(position).dataNo);
								}
							});
				}
			});
			return convertView;
		}

	}

	/**
	 * Caches a row's child views so recycled rows skip repeated findViewById calls.
	 */
	class LayoutHolder {
		TextView tvcardinfo;
		ImageView ivdeletecard;
		ImageView bankLogo;
		LinearLayout arrowLayout;
	}
}
