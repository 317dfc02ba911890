/*
 * Shows rows of account transaction records. Each row has the transaction type, the amount
 * coloured by its sign, the date part of the response time, and the balance after the transaction.
 * Rows are recycled through a LayoutHolder kept in the view tag. updateList only swaps the list
 * reference, so the caller must call notifyDataSetChanged to redraw.
 */
package com.welbera.chinaums.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseERPSaleQueryInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 交易详情
 */
public class ERPVADealDetailAdapter extends BaseAdapter {
	private ArrayList<ResponseERPSaleQueryInfo> mlist;
	private Context mcontext = null;
	
	public ERPVADealDetailAdapter(Activity mcontext,ArrayList<ResponseERPSaleQueryInfo> mlist) {
		this.mcontext = mcontext;
		this.mlist = mlist;
	}
	

	@Override
	public int getCount() {
		return mlist != null ? mlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mlist != null ? mlist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.chinaums_orderlist_detail_item, null);

			holder = new LayoutHolder();
			holder.tvPay_orderName = (TextView) convertView.findViewById(R.id.ci_ilife_mygroup_tv_order_name);
			holder.tvOrder_time = (TextView) convertView.findViewById(R.id.ci_ilife_mygroup_tv_order_time);
			holder.tvPay_state = (TextView) convertView.findViewById(R.id.ci_ilife_mygroup_tv_pay_state);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.ci_ilife_mygroup_tv_money);
			convertView.setTag(holder);
		} else {
			holder = (LayoutHolder) convertView.getTag();
		}

		ResponseERPSaleQueryInfo objBean = (ResponseERPSaleQueryInfo) getItem(position);

		// Requires amt and resTime to be non-null, and resTime to be at least 10 characters long.
		String amt = objBean.amt;
		holder.tvPay_orderName.setText(objBean.TranType);
		// An amount containing "+" gets an explicit "+" prefix and green text, one containing "-"
		// gets orange text, and any other amount is shown in green with no added sign.
		if(amt.contains("+")){
			holder.tvMoney.setText("+"+Common.moneyTran(objBean.amt, 1));
			holder.tvMoney.setTextColor(mcontext.getResources().getColor(R.color.forestgreen));		
		}else if(amt.contains("-")){
			holder.tvMoney.setText(Common.moneyTran(objBean.amt, 1));
			holder.tvMoney.setTextColor(mcontext.getResources().getColor(R.color.public_color_money_orange));
		}else{
			holder.tvMoney.setText(Common.moneyTran(objBean.amt, 1));
			holder.tvMoney.setTextColor(mcontext.getResources().getColor(R.color.forestgreen));		
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Keeps the first 10 characters, i.e. the yyyy-MM-dd part of a timestamp that begins with
		// a date.
		String str_date = objBean.resTime.substring(0, 10);
		holder.tvOrder_time.setText(str_date);
		// The state column shows the balance, prefixed with the label "余额：".
		holder.tvPay_state.setText("余额："+Common.moneyTran(objBean.balance, 1));
	
		return convertView;

	}

	static class LayoutHolder {
		TextView tvPay_orderName;
		TextView tvOrder_time; // 订单日期
		TextView tvPay_state;
		TextView tvMoney; // 金额
	}
	
	public void updateList(ArrayList<ResponseERPSaleQueryInfo> mlist){
		this.mlist = mlist;
	
	}
}
