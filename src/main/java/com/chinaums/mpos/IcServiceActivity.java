/*
 * IC-card service menu with an e-cash load, a balance query and a detail query. The load row opens
 * QuancunActivity directly. The balance and detail rows send a balance-order request after storing
 * orderType 8 or 9 with subType 7 or 8. Results for request codes 8 and 9 come back through
 * onActivityResult. A success opens the balance or detail screen, while a cancel or failure
 * reports an event and shows the returned error message unless it is blank.
 */
package com.chinaums.mpos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.EventReporter;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestIcServiceBalanceOrder;

public class IcServiceActivity extends BasicActivity implements View.OnClickListener {
	private TextView titleView;
	private ImageView returnButton;

	private LinearLayout quancunLayout;
	private LinearLayout balanceLayout;
	private LinearLayout detailLayout;

	/**
	 * Stays -1 until the user picks balance or detail; requestOrder then overwrites both fields.
	 */
	int orderType = -1;
	int subType = -1;

	ICallBack callback = new IcServiceResponseCallback(this);

	IUpdateData updateCallback = new IcServiceBalanceOrderCallback(this);

	/**
	 * Any type other than 8 or 9 is ignored. Example: 8 stores orderType 8 and subType 7, and 9
	 * stores orderType 9 and subType 8. The fields are written before the task starts, so they are
	 * already set when the reply arrives.
	 */
	private void requestOrder(int orderType) {
		if (orderType == 8 || orderType == 9) { // 8：电子现金余额查询 9： 电子现金明细查询
			this.orderType = orderType;
			this.subType = orderType == 8 ? 7 : 8;

			RequestIcServiceBalanceOrder request = new RequestIcServiceBalanceOrder();
			InfoTask task = new InfoTask(this, true, callback, true);
			task.execute(new IGetInfo[] { request });
		}
	}

	/**
	 * <p>
	 * Checks if a CharSequence is whitespace, empty ("") or null.
	 * </p>
	 * 
	 * @param cs
	 *            the CharSequence to check, may be null
	 * @return {@code true} if the CharSequence is null, empty or whitespace
	 */
	public static boolean isBlank(CharSequence cs) {
		// Example: "  \t" is blank and " a " is not; the scan returns at the first non-whitespace
		// char.
		int strLen;
		if (cs == null || (strLen = cs.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if ((Character.isWhitespace(cs.charAt(i)) == false)) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful balance query forwards the returned basic bundle to EcashBalanceActivity;
		// data is read unchecked here, so it must be non-null on this path.
		if (requestCode == 8 && resultCode == BoxSwipeActivity.RESULT_OK_OFFLINE_PAY) {
			Intent intent = new Intent(this, EcashBalanceActivity.class);
			intent.putExtra("TransactionInfoBasic",
					data.getBundleExtra("TransactionInfoBasic"));

			EventReporter.onEvent(this, "merchantAcquireSwipeCard_success",
					data.getBundleExtra("TransactionInfoBasic").getString(
							"orderId "), 0);

			this.startActivity(intent);
		} else if (requestCode == 9 && resultCode == BoxSwipeActivity.RESULT_OK_OFFLINE_PAY) {
			Intent intent = new Intent(this, EcashDetailActivity.class);
			intent.putExtra("TransactionInfoList",
					data.getSerializableExtra("TransactionInfoList"));

			this.startActivity(intent);
		} else if (data != null && (((requestCode == 8 || requestCode == 9) && resultCode == RESULT_CANCELED)
				|| resultCode == BoxSwipeActivity.RESULT_FAIL)) {
			TransactionInfo resultObj = data
					.getParcelableExtra("TransactionInfo");

			EventReporter.onEvent(this, "merchantAcquireSwipeCard_failed",
					((TransactionInfo) data.getParcelableExtra("TransactionInfo")).orderId,
					0);

			String message = resultObj.errorMessage;

			// A message that is null, empty or only whitespace produces no toast.
			if (!Common.isNullOrEmpty(message) && !isBlank(message)) {
				this.showToast(message);
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v == returnButton) {
			this.finish();
		} else if (v == quancunLayout) {
			Intent intent = new Intent(this, QuancunActivity.class);
			this.startActivity(intent);
		} else if (v == balanceLayout) {
			this.requestOrder(8);
		} else if (v == detailLayout) {
			this.requestOrder(9);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mpos_activity_ic_service);

		titleView = (TextView) this.findViewById(R.id.uptl_title);
		titleView.setText("IC卡服务");

		returnButton = (ImageView) this.findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(this);

		this.quancunLayout = (LinearLayout) this
				.findViewById(R.id.liner_ic_service_quancun);
		this.quancunLayout.setOnClickListener(this);

		this.balanceLayout = (LinearLayout) this
				.findViewById(R.id.liner_ic_service_balance);
		this.balanceLayout.setOnClickListener(this);

		this.detailLayout = (LinearLayout) this
				.findViewById(R.id.liner_ic_service_detail);
		this.detailLayout.setOnClickListener(this);
	}
}
