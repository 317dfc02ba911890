/*
 * Lists the user's saved quick-pay cards and sends a chosen card on to the confirmation screen.
 * The list arrives as the serializable "cardList" extra. An edit toggle shows or hides the delete
 * icon on each row. When a card-BIN reply reaches CardBinListener, it decides whether the card
 * type is allowed and starts ActivityCardPayConfirm for a result. That result, under request code
 * 9100 or 9001, is passed back unchanged to this screen's caller, and the screen finishes.
 */
package com.chinaums.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestDeleteUserHistoryData;
import com.welbera.chinaums.user.response.IResponseAuthPayCardItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityCardPayList extends BasicActivity implements View.OnClickListener {
	private ImageView backIcon;
	private TextView titleText;
	private ListView cardListView;
	private TextView noDataText;

	private Button editButton;
	private Activity activity;
	CardListAdapter cardAdapter;
	/**
	 * Replaced in onCreate by the "cardList" extra and may become null. refreshListVisibility and
	 * getCount both treat null as empty.
	 */
	List<IResponseAuthPayCardItem> cardList = new ArrayList<IResponseAuthPayCardItem>();

	/**
	 * Records the record number of the last request; clearCurrentDataNo resets it.
	 */
	String currentDataNo = null;

	/**
	 * Chooses the request code for the confirm screen: 9100 when true, 9001 otherwise.
	 * onActivityResult handles both codes the same way.
	 */
	private boolean is3rdPayment = false;

	ICallBack queryCallback = new CardPayListResponseCallback(this);

	/**
	 * A null or empty list hides both the list and the edit button and shows the no-data prompt
	 * instead.
	 */
	final void refreshListVisibility() {
		if (cardList == null || cardList.size() <= 0) {
			// 没有数据,隐藏列表,显示无数据提示
			cardListView.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
		} else {
			cardListView.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
		}
	}

	/**
	 * Always returns null after resetting the field, so it can stand where a String value is
	 * expected.
	 */
	static String clearCurrentDataNo(ActivityCardPayList list) {
		list.currentDataNo = null;
		return null;
	}

	/**
	 * 按编号提交删除银行卡的请求
	 * 
	 * @param dataNo
	 *            银行卡记录编号
	 */
	public final void requestCardList(String dataNo) {
		// Sends a user-data request of type "get_user_auth_card_list" for the given record number
		// through a CommonInfoTask. The reply goes to queryCallback, and the number is kept in
		// currentDataNo.
		RequestDeleteUserHistoryData req = new RequestDeleteUserHistoryData();
		req.dataType = "get_user_auth_card_list";
		req.dataNo = dataNo;
		currentDataNo = dataNo;
		new CommonInfoTask(this.activity, true, true, queryCallback).execute(req);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever the confirm screen returns is handed back to this screen's caller, and the list
		// closes.
		if (requestCode == 9100 || requestCode == 9001) {
			this.setResult(resultCode, data);
			this.finish();
		}
	}

	final class ViewHolder2 {
		TextView cardInfoText;
		ImageView deleteIcon;
		ImageView bankLogo;
	}

	final class CardBinListener implements IUpdateData
	{
		/**
		 * Must be set to a valid row before updateUi runs. With -1, cardList.get throws, and the
		 * exception is only printed.
		 */
		public int selectedIndex = -1;
		@Override
		public void handleErrorData(String error)
		{
			showToast(error);
		}
		@Override
		public void updateUi(final Object data)
		{
			// BankName is read only to require it: a missing key throws, and the catch below ends
			// the flow. IsSupportCardTypePay overrides the default "1" only when it is non-empty.
			String result = BasicActivity.parseEncryptedJson(data);
			try
			{
				JSONObject obj = new JSONObject(result);
				String cardType = obj.getString("CardType");
				obj.getString("BankName");
				String isSupport = "1";
				if (!Common.isNullOrEmpty(obj.optString("IsSupportCardTypePay"))) {
					isSupport = obj.getString("IsSupportCardTypePay");
				}
				// Only BIN types "c" and "d" (any case) go on to the confirm screen.
				if (cardType.equalsIgnoreCase("c") || cardType.equalsIgnoreCase("d"))
				{
					Intent currentIntent = getIntent();
					Bundle dataBundle = currentIntent.getBundleExtra("data");

					ArrayList<String> choosePayType = currentIntent.getStringArrayListExtra("choosePayType");// 1-1 信用卡，1-2 借记卡
					// The "choosePayType" extra must be present. If only "1-1" is allowed and the
					// card is debit, or only "1-2" is allowed and the card is credit, isSupport
					// becomes "0". For example, the list ["1-1"] with a "d" card is marked as not
					// supported. A list with both or neither leaves isSupport unchanged.
					if(choosePayType.contains("1-1") && !choosePayType.contains("1-2")){
						if(!cardType.equalsIgnoreCase("c")){//支持信用卡而该卡不是信用卡
							isSupport = "0";//为不支持
						}
					}
					if(choosePayType.contains("1-2") && !choosePayType.contains("1-1")){
						if(!cardType.equalsIgnoreCase("d")){//支持借记卡而该卡不是借记卡
							isSupport = "0";//为不支持
						}
					}
					
					// Card details come from the selected list item, not from the BIN reply; only
					// isSupport comes from the reply. The same "data" bundle is passed through
					// unchanged.
					Intent intent = new Intent(activity, ActivityCardPayConfirm.class);
					intent.putExtra("cardType", cardList.get(selectedIndex).cardType);
					intent.putExtra("bankName", cardList.get(selectedIndex).bankName);
					intent.putExtra("cardNo", cardList.get(selectedIndex).cardNum);
					intent.putExtra("phoneNum", cardList.get(selectedIndex).phoneNum);
					intent.putExtra("isSupport", isSupport);
	                intent.putExtra("data", dataBundle);
					
					int requestCodes = (is3rdPayment) ? 9100 : 9001;
					startActivityForResult(intent, requestCodes);
				}
				else
				{
					showToast("卡bin查询出错");
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		} // End updateUi()
	} // End CardBinListener

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.uptl_return:
			this.finish();
			break;
		case R.id.uptl_tmp_btn:
			// The current mode is read from the button's text. Each press flips both the text and
			// the adapter's editMode and redraws the rows.
			if (editButton.getText().toString().equals("编辑")) {
				editButton.setText("完成");
				cardAdapter.editMode = true;
				cardAdapter.notifyDataSetChanged();
			} else {
				editButton.setText("编辑");
				cardAdapter.editMode = false;
				cardAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	final IUpdateData cardListCallback = new CardPayListRemoveCallback(this);
	ICallBack deleteCallback = new CardPayListSecondCallback(this);
	IUpdateData cardBinListener = new CardBinListener();

	final class CardListAdapter extends BaseAdapter {
		final ActivityCardPayList activity = ActivityCardPayList.this;
		public boolean editMode = false;

		@Override
		public final int getCount() {
			// Returns 0 for a null list, so an absent extra shows no rows instead of failing.
			if (cardList != null && cardList.size() > 0) {
				return cardList.size();
			} else {
				return 0;
			}
		}

		@Override
		public final Object getItem(int position) {
			return cardList.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the holder stored in the row's tag when a recycled view is given, and builds
			// a new one only for fresh rows.
			ViewHolder2 holder = null;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(ActivityCardPayList.this);
				convertView = inflater.inflate(R.layout.chinaums_cardpay_listitem, null);

				holder = new ViewHolder2();
				holder.cardInfoText = (TextView) convertView.findViewById(R.id.tvcardinfo);
				holder.deleteIcon = ((ImageView) convertView.findViewById(R.id.ivdeletecard));
				holder.bankLogo = ((ImageView) convertView.findViewById(R.id.activitypay_bank_logo_img));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}

			// The delete icon follows editMode on every bind, which is why toggling edit mode
			// calls notifyDataSetChanged.
			if (editMode) {
				holder.deleteIcon.setVisibility(View.VISIBLE);
			} else {
				holder.deleteIcon.setVisibility(View.GONE);
			}

			String cardInfo = "";
			String bankName = cardList.get(position).bankName;
			int logoId = Common.getBankImg(bankName);
			holder.bankLogo.setImageResource(logoId);
			// Only a lowercase "d" is labelled as a debit card; any other value is shown as a
			// credit card.
			if (cardList.get(position).cardType.equals("d")) {
				cardInfo = bankName + " 借记卡";
			} else {
				cardInfo = bankName + " 信用卡";
			}
			int cardLength = cardList.get(position).cardNum.length();
			String cardNo = "";
			// Card numbers shorter than four characters show an empty tail instead of throwing.
			if (cardLength >= 4)
				cardNo = cardList.get(position).cardNum.substring(cardLength - 4, cardLength);
			cardInfo = cardInfo + " ( 尾号" + cardNo + " )";
			holder.cardInfoText.setText(cardInfo);
			// New listeners carrying the current position are attached on every bind, so recycled
			// rows never keep an older row's position.
			holder.cardInfoText.setOnClickListener(new CardPayListSelectListener(this, position));
			holder.deleteIcon.setOnClickListener(new CardPayListDeleteListener(this, position));
			return convertView;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		setContentView(R.layout.chinaums_cardpay_list);

		this.is3rdPayment = this.getIntent().getBooleanExtra("is3rdPayment", false);
		// Unchecked cast of the extra. A missing extra leaves cardList null, which the adapter and
		// refreshListVisibility both handle.
		cardList = (List<IResponseAuthPayCardItem>) this.getIntent().getSerializableExtra("cardList");

		
		noDataText = (TextView) findViewById(R.id.cardlist_nodata_prompt);
		backIcon = (ImageView) findViewById(R.id.uptl_return);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setOnClickListener(this);
		editButton = (Button) findViewById(R.id.uptl_tmp_btn);
		editButton.setVisibility(View.VISIBLE);
		editButton.setText("编辑");
		editButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.uptl_title);
		titleText.setText("支付中心");
		cardListView = (ListView) findViewById(R.id.cardlist);
		cardAdapter = new CardListAdapter();
		cardListView.setAdapter(cardAdapter);
		// Sets the initial list, edit button and no-data visibility from the list that was passed
		// in.
		refreshListVisibility();
	}
}
