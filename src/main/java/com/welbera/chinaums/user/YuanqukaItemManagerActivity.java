/*
 * Shows the management screen for one bound card passed in through the "cardItem" intent extra,
 * and lets the user open follow-up screens or send loss-report, cancel-loss and unbind requests.
 * On create, the card's number and name are shown, then a request asks which functions the card's
 * bank code supports. The answer becomes a list of flag numbers that pick entries from two
 * parallel icon and title arrays. Those entries are packed two per row into functionGroup and
 * shown through FunctionListAdapter, whose cells call handleOnClick with the entry's number. Each
 * network request pairs an ICallBack, which receives raw bytes, with an IUpdateData that turns the
 * answer into toasts or screen changes.
 */
package com.welbera.chinaums.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.agent.EventReporter;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.model.BindedERPCard;
import com.welbera.chinaums.user.model.ERPBindResponse;
import com.welbera.chinaums.user.model.ERPGardenSupportFunctionDetail;
import com.welbera.chinaums.user.model.ErpFunctionGroup;
import com.welbera.chinaums.user.request.CardLossReportRequest;
import com.welbera.chinaums.user.request.RequestERPGardenSupportFunction;
import com.welbera.chinaums.user.request.RequestERPUnBind;
import com.welbera.chinaums.user.request.RequestErpCardCancelLoss;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class YuanqukaItemManagerActivity extends BasicActivity {

	/**
	 * Card number of the current card; the background thread that deletes the card from the local
	 * database after a successful unbind also reads it.
	 */
	String mCardNum;
	private BindedERPCard mCurrentCard;
	private String mBankCode;
	private String mGardenName;
	private String mCardPhone;
	ListView mListView;
	/**
	 * Rows of the function grid, with two entries per row. setFunctionGroup and
	 * setDefaultFunctionGroup clear and refill it in place, and each new FunctionListAdapter gets
	 * this same list by reference.
	 */
	List<ErpFunctionGroup> functionGroup = new ArrayList<ErpFunctionGroup>();

	private TextView tvCardNum,tvGardenName;
	private ImageView ivBack;
	/**
	 * Indexed by function number, in step with titleArray: entry i gives the icon for function i,
	 * and i is also the sortId that handleOnClick switches on. Slot 0 holds no icon and an empty
	 * title, so the usable numbers are 1 to 7.
	 */
	int[] iconResourceIdArray = { 0, R.drawable.icon_change_pwd,
			R.drawable.icon_reset_pwd, R.drawable.icon_change_phone,
			R.drawable.icon_reset_phone, R.drawable.icon_report_loss,
			R.drawable.icon_cancle_report_loss, R.drawable.icon_erp_unbind };
	/**
	 * Both arrays must keep the same length and order, so adding a function means adding to both
	 * and adding a matching case in handleOnClick.
	 */
	String[] titleArray = { "", "交易密码变更", "交易密码重置", "手机号变更", "手机号重置",
			"挂     失", "解     挂", "园区卡解绑" };

	// 查询园区卡功能列表
	ICallBack supportCb = new ICallBack() {

		@Override
		public void handleData(byte[] result) {
			// Raw response bytes go to handleResponse together with queryResult, which receives
			// the outcome.
			handleResponse(result, queryResult);
		}
	};

	IUpdateData queryResult = new IUpdateData() {

		@Override
		public void updateUi(Object answer) {
			String json = parseEncryptedJson(answer);
			// The decoded JSON is reduced to a list of function numbers, and each number must be a
			// valid index into iconResourceIdArray and titleArray.
			List<Integer> flags = UserResponseParser.parseFunctionFlags(json);

			// When no flags come back, the screen still offers loss report, cancel-loss and
			// unbind, the same set that is used when the query fails.
			if (flags.size() > 0) {
				setFunctionGroup(flags);
			} else {
				setDefaultFunctionGroup();
			}

			// A fresh adapter is set on each answer so that the list reflects the rebuilt
			// functionGroup.
			mListView.setAdapter(new FunctionListAdapter(
					YuanqukaItemManagerActivity.this, functionGroup));
		}

		@Override
		public void handleErrorData(String errorMsg) {
			setDefaultFunctionGroup();
			mListView.setAdapter(new FunctionListAdapter(
					YuanqukaItemManagerActivity.this, functionGroup));

		}
	};

	// 挂失callback
	ICallBack reportLossCb = new ICallBack() {

		@Override
		public void handleData(byte[] result) {
			handleResponse(result, reportLossResult);
		}
	};
	
	IUpdateData reportLossResult = new IUpdateData() {

		@Override
		public void updateUi(Object answer) {
			String json = parseEncryptedJson(answer);

			JSONObject nJsonObject = null;
			try {
				nJsonObject = new JSONObject(json);
				String respCode = JsonHelper.getHtmlText(nJsonObject,
						"respCode");
				// Only respCode "0000" counts as success; any other code shows the server's
				// respDesc after the failure text. A parse failure is only logged, so the user
				// then sees no toast.
				if (respCode.equals("0000")) {
					showToast("挂失成功");
				} else {

					String respMsg = JsonHelper.getHtmlText(nJsonObject,
							"respDesc");

					showToast("挂失失败," + respMsg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public void handleErrorData(String errorMsg) {
			showToast("挂失失败," + errorMsg);
		};
	};
	
	// 解挂callback
	ICallBack cancleReportLossCb = new ICallBack() {

		@Override
		public void handleData(byte[] result) {
			handleResponse(result, cancleReportResult);
		}
	};
	
	IUpdateData cancleReportResult = new IUpdateData() {

		@Override
		public void updateUi(Object answer) {
			String json = parseEncryptedJson(answer);

			JSONObject nJsonObject = null;
			try {
				nJsonObject = new JSONObject(json);
				String respCode = JsonHelper.getHtmlText(nJsonObject,
						"respCode");
				// Same handling as the loss-report result, with its own success and failure texts.
				if (respCode.equals("0000")) {
					showToast("解挂成功");
				} else {

					String respMsg = JsonHelper.getHtmlText(nJsonObject,
							"respDesc");

					showToast("解挂失败，" + respMsg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public void handleErrorData(String errorMsg) {
			showToast("解挂失败," + errorMsg);
		};
	};

	// 解绑callback
	ICallBack iUnBindCard = new ICallBack() {

		@Override
		public void handleData(byte[] result) {
			handleResponse(result, unBindCard);
		}

	};

	IUpdateData unBindCard = new IUpdateData() {

		@Override
		public void updateUi(Object answer) {
			// A null answer is ignored without any toast.
			if (answer != null) {
				try {
					String json = parseEncryptedJson(answer);
					ERPBindResponse r = UserResponseParser
							.parseErpBindResponse(json);
					// Success is judged by errCode "0000" in the parsed bind response.
					if (r != null && r.errCode.equals("0000")) {
						showToast("解绑成功！");
						// The local record is deleted on a separate thread, keyed by mCardNum, so
						// the screen finishes without waiting for the database.
						new Thread(new Runnable() {

							@Override
							public void run() {
								DatabaseUtil.deleteBindedCard(
										YuanqukaItemManagerActivity.this,
										mCardNum);
							}
						}).start();
						EventReporter.onEvent(YuanqukaItemManagerActivity.this,
								"ERPBindCard_success");

						// RESULT_OK tells the calling screen that the card is gone before this
						// screen closes.
						setResult(RESULT_OK);
						finish();
					} else {
						// On failure, the error code is shown first if a response was parsed, and
						// then the generic failure text is shown through handleErrorData.
						if (r != null) {
							showToast(r.errCode);
						}
						handleErrorData("解绑失败!");
						EventReporter.onEvent(YuanqukaItemManagerActivity.this,
								"ERPBindCard_failed");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		@Override
		public void handleErrorData(String errorMsg) {
			showToast(errorMsg);
		}

	};

	/**
	 * Dispatches a tapped function by its number, which is its index in titleArray. Numbers 1 to 4
	 * open another screen carrying the card under "cardItem", 5 and 6 send requests built from the
	 * same four fields, and 7 unbinds. Any other number, including the placeholder 0, does
	 * nothing.
	 */
	final void handleOnClick(int sortId) {

		switch (sortId) {
		case 1:// 交易密码变更
			Intent it = new Intent(this, ErpChangePasswordActivity.class);
			it.putExtra("cardItem", mCurrentCard);
			startActivity(it);
			break;
		case 2:// 交易密码重置
			Intent it2 = new Intent(this, ErpResetPasswordActivity.class);
			// Cases 2 and 3 open the same screen, and the "fromAction" extra tells it which flow
			// to run.
			it2.putExtra("fromAction", "resetPwd");
			it2.putExtra("cardItem", mCurrentCard);
			startActivity(it2);
			break;
		case 3:// 手机号变更
			Intent it3 = new Intent(this, ErpResetPasswordActivity.class);
			it3.putExtra("fromAction", "changePhone");
			it3.putExtra("cardItem", mCurrentCard);
			startActivity(it3);
			break;
		case 4:// 手机号重置
			Intent it4 = new Intent(this, ErpRestCardPhoneGuideActivity.class);
			it4.putExtra("cardItem", mCurrentCard);
			startActivity(it4);
			break;
		case 5:// 挂失
			CardLossReportRequest request = new CardLossReportRequest();
			request.MCCode = mBankCode;
			request.cardNo = mCardNum;
			request.cardPhone = mCardPhone;
			// The holder's name is taken from UserInfo.REALNAME rather than from the card.
			request.name = UserInfo.REALNAME;

			new InfoTask(this, true, reportLossCb, true)
					.execute(new IGetInfo[] { request });
			break;
		case 6:// 解挂
			RequestErpCardCancelLoss cancleRequest = new RequestErpCardCancelLoss();
			cancleRequest.MCCode = mBankCode;
			cancleRequest.cardNo = mCardNum;
			cancleRequest.cardPhone = mCardPhone;
			cancleRequest.name = UserInfo.REALNAME;

			new InfoTask(this, true, cancleReportLossCb, true)
					.execute(new IGetInfo[] { cancleRequest });
			break;
		case 7:// 解绑
			unbindCard();

			break;
		default:
			break;
		}

	}

	/**
	 * Expects a BindedERPCard under "cardItem" in the launching intent and copies its fields out;
	 * the displayed name comes from its bankName. The views must already be found, because the
	 * text views are written here.
	 */
	private void initData() {
		Intent intent = getIntent();
		mCurrentCard = (BindedERPCard) intent.getSerializableExtra("cardItem");
		mCardNum = mCurrentCard.bankCardNo;
		mBankCode = mCurrentCard.bankCode;
		mGardenName = mCurrentCard.bankName;
		mCardPhone = mCurrentCard.cardPhone;

		// An empty number or name leaves the layout's own text in place.
		if (!TextUtils.isEmpty(mCardNum)) {
			String formatCardNumber = Common.formatBankCardNumber(mCardNum);
			tvCardNum.setText(formatCardNumber);
		}

		if (!TextUtils.isEmpty(mGardenName)) {
			tvGardenName.setText(mGardenName);
		}

		// The function query runs last, after mBankCode is set, because the request carries it.
		querySupportFunction();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.icon_left_arrow);
		tvCardNum = (TextView) findViewById(R.id.erp_card_number);
		tvGardenName = (TextView) findViewById(R.id.yuanqu_name);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mListView = (ListView) findViewById(R.id.erp_function_list);
	}

	private void querySupportFunction() {
		RequestERPGardenSupportFunction request = new RequestERPGardenSupportFunction();
		request.MCCode = mBankCode;

		new InfoTask(this, true, supportCb, true)
				.execute(new IGetInfo[] { request });
	}

	/**
	 * Fallback layout: functions 5 and 6 share the first row, and 7 sits alone in the second,
	 * giving two rows.
	 */
	final void setDefaultFunctionGroup() {

		int[] defaultIndexs = { 5, 6, 7 };
		functionGroup.clear();

		ErpFunctionGroup group = new ErpFunctionGroup();
		ErpFunctionGroup group2 = new ErpFunctionGroup();

		group.functionDetail1 = new ERPGardenSupportFunctionDetail(
				iconResourceIdArray[defaultIndexs[0]],
				titleArray[defaultIndexs[0]], defaultIndexs[0]);

		group.functionDetail2 = new ERPGardenSupportFunctionDetail(
				iconResourceIdArray[defaultIndexs[1]],
				titleArray[defaultIndexs[1]], defaultIndexs[1]);

		group2.functionDetail1 = new ERPGardenSupportFunctionDetail(
				iconResourceIdArray[defaultIndexs[2]],
				titleArray[defaultIndexs[2]], defaultIndexs[2]);

		functionGroup.add(group);
		functionGroup.add(group2);

	}

	/**
	 * Packs flags two per row in order. An even position starts a new group as its first entry,
	 * and an odd position fills the second. A group is added when its second slot is filled or
	 * when the list ends. For flags [1, 2, 5]: i=0 starts group A with 1, i=1 puts 2 in A and adds
	 * it, and i=2 starts group B with 5 and, being last, adds it, leaving rows (1,2) and (5). An
	 * empty list leaves functionGroup empty.
	 */
	final void setFunctionGroup(List<Integer> flags) {
		functionGroup.clear();
		ERPGardenSupportFunctionDetail detail = null;
		ErpFunctionGroup group = null;
		int key = 0;
		for (int i = 0; i < flags.size(); i++) {
			key = i % 2;

			detail = new ERPGardenSupportFunctionDetail(
					iconResourceIdArray[flags.get(i)], titleArray[flags.get(i)],
					flags.get(i));
			if (key == 0) {
				group = new ErpFunctionGroup();
				group.functionDetail1 = detail;
			} else if (key == 1) {
				group.functionDetail2 = detail;
			}

			if (key == 1 || i == flags.size() - 1) {
				functionGroup.add(group);
			}
		}

	}

	/**
	 * 解绑园区卡
	 */
	private void unbindCard() {
		// Unbinding sends only the bank code and card number, and the reply goes to iUnBindCard.
		RequestERPUnBind request = new RequestERPUnBind();
		request.bankCode = mBankCode;
		request.bankCardNo = mCardNum;
		new InfoTask(YuanqukaItemManagerActivity.this, true, iUnBindCard, true)
				.execute(new IGetInfo[] { request });

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, because initData writes to the text views and starts
		// the query whose answer sets mListView's adapter.
		setContentView(R.layout.activity_erp_item_manager);
		initView();
		initData();
	}

	/**
	 * Each list row shows one ErpFunctionGroup as two cells, and a cell is filled and made
	 * clickable only when its detail is present.
	 */
	class FunctionListAdapter extends BaseAdapter {

		private List<ErpFunctionGroup> mData;
		private Context mContext;
		ViewHolder holder;

		public FunctionListAdapter(Context context,
				List<ErpFunctionGroup> listData) {
			mData = listData;
			mContext = context;
		}

		@Override
		public int getCount() {

			return mData.size();
		}

		@Override
		public Object getItem(int arg0) {

			return mData.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {

			// Every row reports id 0, so items are looked up by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated and its child views are cached in a ViewHolder stored as
			// the tag; recycled rows reuse that holder instead of searching again.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.erp_function_list_item, null);
				holder = new ViewHolder();

				holder.ivIcon1 = (ImageView) convertView
						.findViewById(R.id.icon_function1);
				holder.tvTitle1 = (TextView) convertView
						.findViewById(R.id.title_function1);

				holder.ivIcon2 = (ImageView) convertView
						.findViewById(R.id.icon_function2);
				holder.tvTitle2 = (TextView) convertView
						.findViewById(R.id.title_function2);

				holder.functionContainer1 = convertView
						.findViewById(R.id.function1_container);

				holder.functionContainer2 = convertView
						.findViewById(R.id.function2_container);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ErpFunctionGroup group = mData.get(position);

			final ERPGardenSupportFunctionDetail functionDetail1 = group.functionDetail1;
			final ERPGardenSupportFunctionDetail functionDetail2 = group.functionDetail2;

			if (functionDetail1 != null) {
				holder.ivIcon1.setImageResource(functionDetail1
						.getIconResourceId());
				holder.tvTitle1
						.setText(functionDetail1.getFunctionTitle());
				// The listener captures this row's detail, so a recycled view gets a new listener
				// bound to its current entry.
				holder.functionContainer1
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								handleOnClick(functionDetail1.getSortId());
							}
						});
			}

			if (functionDetail2 != null) {
				holder.ivIcon2.setImageResource(functionDetail2
						.getIconResourceId());
				holder.tvTitle2
						.setText(functionDetail2.getFunctionTitle());
				holder.functionContainer2
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								handleOnClick(functionDetail2.getSortId());
							}
						});
			}

			return convertView;
		}

	}

	/**
	 * Caches the two icon, title and container views of one row.
	 */
	static class ViewHolder {
		ImageView ivIcon1, ivIcon2;
		TextView tvTitle1, tvTitle2;
		View functionContainer1, functionContainer2;
	}
}
