/*
 * Lists account transactions, one chinaums_orderlist_detail_item row each, showing the transaction
 * type, a signed and coloured amount, a formatted timestamp and the balance. getView recycles rows
 * through a LayoutHolder kept as the view tag. Each row reads its IResponseAccountIOItem from the
 * list, which updateList can replace.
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
import com.welbera.chinaums.user.response.IResponseAccountIOItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VADealDetailAdapter extends BaseAdapter {

	private ArrayList<IResponseAccountIOItem> mlist;
	private Context mcontext;

	/**
	 * 构造函数
	 */
	public VADealDetailAdapter(Activity context, ArrayList<IResponseAccountIOItem> list) {

		this.mcontext = context;
		this.mlist = list;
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

		LayoutHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.chinaums_orderlist_detail_item, null);
			holder = new LayoutHolder();

			holder.tvPay_orderName = (TextView) convertView.findViewById(R.id.ci_ilife_mygroup_tv_order_name);
			holder.tvOrder_time = (TextView) convertView.findViewById(R.id.ci_ilife_mygroup_tv_order_time);
			holder.tvPay_state = (TextView) convertView.findViewById(R.id.ci_ilife_mygroup_tv_pay_state);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.ci_ilife_mygroup_tv_money);

			convertView.setTag(holder);
		} else {
			holder = (LayoutHolder) convertView.getTag();
		}

		IResponseAccountIOItem item = (IResponseAccountIOItem) getItem(position);		
		holder.tvPay_orderName.setText(item.transType);
		//金额
		if(!Common.isNullOrEmpty(item.inAmt)){
			holder.tvMoney.setText("+ "+Common.moneyTran(item.inAmt,1));
			holder.tvMoney.setTextColor(mcontext.getResources().getColor(R.color.forestgreen));
		}else{
			holder.tvMoney.setText("- "+Common.moneyTran(item.outAmt,1));
			holder.tvMoney.setTextColor(mcontext.getResources().getColor(R.color.public_color_money_orange));
		}
		
		// transDate and transTime are joined and parsed as one 14-digit stamp, so "20121011" plus
		// "093000" becomes "2012-10-11 09:30:00". If parsing fails, the stack trace is printed and
		// the time text stays empty.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = "";
		try {
			Date date = df.parse(item.transDate+item.transTime);
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			time = df1.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		holder.tvOrder_time.setText(time);
		// The balance is labelled 余额 and formatted with the same Common.moneyTran call as the
		// amount.
		holder.tvPay_state.setText("余额："+Common.moneyTran(item.balance,1));
		
		return convertView;
	}

	class LayoutHolder {
		TextView	tvPay_orderName;
		TextView	tvOrder_time;
		TextView	tvPay_state;
		TextView	tvMoney;
	}

	/**
	 * Swaps the list reference; the view refreshes only after notifyDataSetChanged.
	 */
	public void updateList(ArrayList<IResponseAccountIOItem> mlist) {
		this.mlist=mlist;
	}

}
