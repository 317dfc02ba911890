/*
 * Shows the voucher after an electronic-cash load to a designated account. onCreate reads the
 * transaction from the intent, binds the header and layouts, and then queries the order by the
 * transaction's orderId. The reply reaches ElectricVoucherCallback, which passes it to the base
 * activity's handleResponse with updateCallback. showSalesSlipItems turns slip items into
 * label/value rows in basicDataLayout. It skips empty values and a fixed set of ids, prefixes the
 * amount with RMB and masks the card account. saveMark and parseFields keep a static map of
 * key/value marks parsed from a pipe-separated string.
 */
package com.chinaums.mpos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.request.RequestIcServiceQuancunOrderInquiry;
import com.welbera.chinaums.user.response.IResponseQuancunOrderSalesSlipItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ElectricVoucherActivity extends BasicActivity implements
		View.OnClickListener {

	private TextView titleView;
	private ImageView returnButton;
	private LinearLayout contentLayout;

	TransactionInfo transObj;
	Bundle transObjDetail;

	/**
	 * 基本数据布局
	 */
	LinearLayout basicDataLayout;

	TextView accountView;

	int errorMessageId;

	ICallBack callback = new ElectricVoucherCallback(this);

	IUpdateData updateCallback = new ElectricVoucherUpdateCallback(this);

	List<IResponseQuancunOrderSalesSlipItem> salesSlipItems = new ArrayList<IResponseQuancunOrderSalesSlipItem>();

	/**
	 * 最近一次圈存交易的IC卡标记数据（AID、TC、TVR 等），由 saveMark 解析保存。
	 */
	static HashMap markFields = new HashMap();

	/**
	 * Replaces the whole static map rather than merging into it, so keys from an earlier mark do
	 * not survive; a null mark leaves an empty map.
	 */
	static void saveMark(String mark) {
		markFields = parseFields(mark);
	}

	/**
	 * 将“key:value|key:value”格式的字符串解析为键值对，无值的键对应null。
	 */
	static HashMap parseFields(String text) {
		// Example: "a:1|b:|c" gives a→1, b→null, c→null, because split drops the trailing empty
		// piece after "b:". For "k:x:y" only the first segment after the key is kept, so k maps to
		// x.
		HashMap<String, String> map;
		if (text == null) {
			map = new HashMap<String, String>();
		} else {
			map = new HashMap<String, String>();
			// split takes a regex, so the pipe must be escaped; an unescaped "|" would split
			// between every character.
			String[] pairs = text.split("\\|");
			for (String pair : pairs) {
				String[] parts = pair.split(":");
				if (parts.length > 1) {
					map.put(parts[0], parts[1]);
				} else {
					map.put(parts[0], null);
				}
			}
		}
		return map;
	}

	/**
	 * Appends one row to basicDataLayout per shown item, in list order, after any rows already
	 * present. It rewrites value and fontStyle on the items themselves.
	 */
	static void showSalesSlipItems(ElectricVoucherActivity activity, List list) {
		int size = list.size();
		for (int i = 0; i < size; i++) {
			IResponseQuancunOrderSalesSlipItem item = (IResponseQuancunOrderSalesSlipItem) list
					.get(i);
			// "".equals tolerates a null value, so the order of the value checks is harmless;
			// item.id must be non-null because equals is called on it.
			if (!"".equals(item.value) && item.value != null
					&& !item.id.equals("issNo") && !item.id.equals("batchNo")
					&& !item.id.equals("voucherNo")
					&& !item.id.equals("accNo")
					&& !item.id.equals("expireDate")) {
				// The amount gets a currency prefix and style "HB", which the style checks below
				// turn into bold plus highlight colour.
				if (item.id.equals("amount")) {
					item.value = "RMB " + item.value;
					item.fontStyle = "HB";
				} else if (item.id.equals("account")) {
					// 卡号只显示前6位和后4位，其余用*代替，每4位加一个空格
					String masked = "";
					// Example with "1234567890123456": indexes 6 to 11 become *, and spaces follow
					// indexes 3, 7 and 11 but not 15, the last one. The result is "1234 56** ****
					// 3456".
					for (int j = 0; j < item.value.length(); j++) {
						if (j > 5 && j < item.value.length() - 4) {
							masked = masked + "*";
						} else {
							masked = masked + item.value.charAt(j);
						}
						if ((j == 3 || j == 7 || j == 11 || j == 15)
								&& j != item.value.length() - 1) {
							masked = masked + " ";
						}
					}
					item.value = masked;
					item.fontStyle = "HB";
				}
				// Each row is inflated fresh without a parent. Child 0 is the label and child 1
				// the value, so the row layout must keep that order.
				LinearLayout dataLayout = activity.basicDataLayout;
				LinearLayout row = (LinearLayout) LayoutInflater.from(activity)
						.inflate(R.layout.mpos_electric_voucher_item, null);
				((TextView) row.getChildAt(0)).setText(item.name);
				TextView valueView = (TextView) row.getChildAt(1);
				// B：加粗显示；H：高亮颜色显示
				if (item.fontStyle != null && item.fontStyle.indexOf("B") != -1) {
					valueView.getPaint().setFakeBoldText(true);
				}
				if (item.fontStyle != null && item.fontStyle.indexOf("H") != -1) {
					valueView.setTextColor(0xFFE47F4D);
				}
				valueView.setText(item.value);
				dataLayout.addView(row);
			}
		}
	}

	/**
	 * The reply arrives asynchronously in callback, not as a return value, so no view is updated
	 * here.
	 */
	public final void queryOrder(String orderId) {
		RequestIcServiceQuancunOrderInquiry request = new RequestIcServiceQuancunOrderInquiry();
		request.orderId = orderId;
		InfoTask task = new InfoTask(this, true, callback, true);
		task.execute(new IGetInfo[] { request });
	}

	@Override
	public void onClick(View v) {
		if (v == returnButton) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mpos_activity_electric_voucher);

		// transObj must be present in the intent, since onCreate ends by reading its orderId.
		this.transObj = this.getIntent().getParcelableExtra("TransactionInfo");
		this.transObjDetail = this.getIntent().getParcelableExtra(
				"TransactionInfoBasic");

		titleView = (TextView) this.findViewById(R.id.uptl_title);
		titleView.setText("电子现金指定账户圈存");

		returnButton = (ImageView) this.findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(this);

		contentLayout = (LinearLayout) this.findViewById(R.id.ll_content);
		contentLayout.setVisibility(View.VISIBLE);

		this.accountView = (TextView) this.findViewById(R.id.yhksk_accout);

		this.basicDataLayout = (LinearLayout) this
				.findViewById(R.id.ll_basic_data);

		errorMessageId = R.string.ElectricVoucher_error;
		// The query runs last, after every view it may fill has been bound.
		this.queryOrder(transObj.orderId);
	}
}
