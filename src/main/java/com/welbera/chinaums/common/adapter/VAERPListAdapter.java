/*
 * Renders ERP sale-query records as card rows of chinaums_erpcard_item_va. Each row shows a masked
 * card number, an amount in 元, a fixed blue ERP logo and the fixed name 润和园区卡. The isShow flag
 * from the constructor decides whether each row's erp_attention_btn_cance block is visible, and it
 * is applied to new and recycled rows alike. Each bind gives the unbind button a new Onclick that
 * copies the record into a BankDetail, and setUnbindCallback stores the callback.
 */
package com.welbera.chinaums.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseERPSaleQueryInfo;

import java.util.List;

/**
 * 银行卡列表适配器
 * 
 */
public class VAERPListAdapter extends BaseAdapter {

	private List<ResponseERPSaleQueryInfo> data = null;
	private Context context = null;
	private boolean isShow;// 解绑按钮是否显示
	/** 清除回调 */
	private UnbindCallback detecallback;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param data
	 */
	public VAERPListAdapter(Context context, List<ResponseERPSaleQueryInfo> data, boolean isShow) {
		this.data = data;
		this.context = context;
		this.isShow = isShow;
	}

	/**
	 * @param dateStr
	 *            20121011
	 * 
	 * @return 2012-10-11
	 */
	private String insertSeparatorForStringDate(String dateStr) {
		// Does the same transform as the bank list, putting dashes at index 4 and then 7, so
		// "20121011" becomes "2012-10-11". The input needs at least eight characters.
		StringBuffer sb = new StringBuffer(dateStr);
		for (int i = 4; i <= 7; i += 3) {
			sb.insert(i, "-");
		}
		return sb.substring(0, 10).toString();
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.chinaums_erpcard_item_va, null);
			// btnAttention and holder.btnCance look up the same view id, so both refer to one
			// view.
			LinearLayout btnAttention = (LinearLayout) convertView.findViewById(R.id.erp_attention_btn_cance);
			if (isShow) {
				btnAttention.setVisibility(View.VISIBLE);
			} else {
				btnAttention.setVisibility(View.GONE);
			}
			holder = new LayoutHolder();
			holder.tvCardcode = (TextView) convertView.findViewById(R.id.erp_bandcard_tv_cardcode);
			holder.btnCance = (LinearLayout) convertView.findViewById(R.id.erp_attention_btn_cance);
			holder.bankLogo = (ImageView) convertView.findViewById(R.id.erptv_bank_logo);
			holder.bankName = (TextView) convertView.findViewById(R.id.erp_bandcard_name);
			holder.unbind = (Button) convertView.findViewById(R.id.unbind);
			holder.tv_amt = (TextView) convertView.findViewById(R.id.erptv_erp_card_arm);
			convertView.setTag(holder);

		} else {
			holder = (LayoutHolder) convertView.getTag();
			if (isShow) {
				convertView.findViewById(R.id.erp_attention_btn_cance).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.erp_attention_btn_cance).setVisibility(View.GONE);
			}
		}
		ResponseERPSaleQueryInfo item = (ResponseERPSaleQueryInfo) getItem(position);
		if (item != null) {
			// Masks the card number as its first six characters, then "** ****", then its last
			// four, so "6222021234567890" becomes "622202** ****7890". cardNO must have at least
			// six characters or substring(0, 6) throws. With fewer than ten, the kept parts
			// overlap.
			holder.tvCardcode.setText(item.cardNO.substring(0, 6) + "** ****" + item.cardNO.substring(item.cardNO.length()-4));
			// The new listener replaces the one from the row's previous record, so the button
			// always refers to the record now shown.
			holder.unbind.setOnClickListener(new Onclick((Object) item));
			// The amount comes from Common.moneyTran with the suffix 元.
			holder.tv_amt.setText(Common.moneyTran(item.amt, 1) + "元");
			holder.bankLogo.setImageResource(R.drawable.list_icon_erp_me_blue);
			holder.bankName.setVisibility(View.VISIBLE);
			holder.bankName.setText("润和园区卡");
		}

		return convertView;
	}

	/**
	 * 清除回调接口
	 * 
	 * 
	 */
	public interface UnbindCallback {
	}

	/**
	 * Caches the row's child views so each is looked up once, when the row is inflated.
	 */
	class LayoutHolder {
		TextView		tvCardcode;
		TextView		bankName;
		ImageView		bankLogo;
		ImageView		cardType;
		Button			unbind;
		LinearLayout	btnCance;
		TextView		tv_amt;

	}

	private class Onclick implements View.OnClickListener {

		Object bankDetail;

		/**
		 * Snapshots the record into a BankDetail: cardNO becomes the card number, MCID the
		 * bankCode, memName the bankName, and MCCode is copied as is.
		 */
		public Onclick(Object bankDetail) {
			ResponseERPSaleQueryInfo item = (ResponseERPSaleQueryInfo) bankDetail;
			BankDetail detail = new BankDetail();
			detail.bankCardNo = item.cardNO;
			detail.bankCode = item.MCID;
			detail.bankName = item.memName;
			detail.MCCode = item.MCCode;
			this.bankDetail = detail;
		}

		@Override
		public void onClick(View v) {
			// UnbindCallback declares no methods, so a click triggers nothing
		}
	}

	/**
	 * 设置清除回调接口
	 * 
	 * @param detecallback
	 */
	public void setUnbindCallback(UnbindCallback detecallback) {
		// Replaces any callback set before.
		this.detecallback = detecallback;
	}

	public void updateList(List<ResponseERPSaleQueryInfo> data) {
		// Replaces the reference only; notifyDataSetChanged redraws the list.
		this.data = data;
	}
}
