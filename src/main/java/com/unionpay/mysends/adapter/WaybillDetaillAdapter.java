/*
 * Binds tracking entries to ms_item_willbill_details rows, showing each entry's sign address as
 * the status text along with its sign time. getView runs the address through getPhoneNumber and
 * colours any number it finds blue via BasicTools.setColor. An address containing 优惠码 is rendered
 * again so that the text after its colon is coloured instead. The first row gets the xgb_state
 * colour, the new-point icon and a hidden item_first_view, while every other row gets black text
 * and the plain point icon.
 */
package com.unionpay.mysends.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.mysends.R;
import com.unionpay.mysends.model.SendedDetailsInfo;
import com.unionpay.mysends.utils.BasicTools;
import com.unionpay.mysends.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 运单--查看
 */
public class WaybillDetaillAdapter extends BaseAdapter {
	/** log标识 */
	private final String Tag = "WaybillDetaillAdapter";

	private List<SendedDetailsInfo> list;
	private LayoutInflater inflater;
	private Context context;

	public WaybillDetaillAdapter(Context context, List<SendedDetailsInfo> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	/**
	 * Tries the dashed pattern first (3 to 5 digits, a dash, then 7 or 8 digits), then a run of 8
	 * to 13 digits with an optional plus, so at most one candidate is kept. Candidates of 8
	 * characters or fewer are dropped: 12345678 returns empty, while 010-1234567 (11 characters)
	 * is returned.
	 */
	private String getPhoneNumber(String str) {
		List<String> list = new ArrayList<String>();
		String phoneNum = "";
		Pattern pattern = Pattern.compile("(\\+?[\\d]{8,13})");
		Matcher matcher = pattern.matcher(str);
		// 电话（带 - 区号）
		Pattern pattern2 = Pattern.compile("([\\d]{3,5}-[\\d]{7,8})");
		Matcher matcher2 = pattern2.matcher(str);
		/** 判断，并且将符合条件的字符串取出放入 */
		if (matcher2.find()) {
			list.add(matcher2.group(1).toString());
		} else if (matcher.find()) {
			list.add(matcher.group(1).toString());
		}

		LogUtils.info(Tag, "字符串中所有数字--------" + list.toString());
		// The list holds zero or one entry, so this loop runs at most once, and with no match the
		// result stays empty.
		for (int i = 0; i < list.size(); i++) {
			phoneNum = list.get(i).toString();
			if (phoneNum.length() <= 8) {
				phoneNum = "";
			}
			LogUtils.info(Tag, "字符串中电话号码***********" + phoneNum);
		}

		return phoneNum;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder = null;
		if (contentView == null) {
			contentView = inflater.inflate(
					R.layout.ms_item_willbill_details, null);
			holder = new ViewHolder();
			holder.item_first_view = contentView
					.findViewById(R.id.item_first_view);
			holder.iv_status_icon = (ImageView) contentView
					.findViewById(R.id.iv_status_icon_item);
			holder.tv_current_status = (TextView) contentView
					.findViewById(R.id.tv_current_status_item);
			holder.tv_current_time = (TextView) contentView
					.findViewById(R.id.tv_current_time_item);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		SendedDetailsInfo info = this.list.get(position);

		// getSignAddress must be non-null here, because getPhoneNumber and the contains checks
		// below call methods on it.
		String phoneNum = getPhoneNumber(info.getSignAddress());
		if (!phoneNum.equals("")) {
			holder.tv_current_status.setText(BasicTools.setColor(Color.rgb(0, 0, 255),
					info.getSignAddress(), phoneNum));
		} else {
			holder.tv_current_status.setText(info.getSignAddress());
		}

		String addr = info.getSignAddress();
		// Runs after the phone handling and, when it matches, replaces the text set above. The
		// ASCII colon is checked before the full-width one, and everything after the first colon
		// is taken: 优惠码：8899 gives 8899. With neither colon, num stays empty.
		if (addr.contains("优惠码")) {
			String num = "";
			if (addr.contains(":")) {
				num = addr.substring(addr.indexOf(":") + 1);
			} else if (addr.contains("：")) {
				num = addr.substring(addr.indexOf("：") + 1);
			}
			holder.tv_current_status.setText(BasicTools.setColor(Color.rgb(0, 0, 255), addr, num));
		}
		
		holder.tv_current_time.setText(info.getSignTime());

		// Both branches set every styled property because rows are recycled; otherwise a reused
		// first row would carry its highlight to another position. INVISIBLE keeps the view's
		// space in the layout.
		if (position == 0) {
			holder.item_first_view.setVisibility(View.INVISIBLE);
			holder.tv_current_status.setTextColor(context.getResources()
					.getColor(R.color.xgb_state));
			holder.tv_current_time.setTextColor(context.getResources()
					.getColor(R.color.xgb_state));
			holder.iv_status_icon
					.setImageResource(R.drawable.ms_waybill_details_point_new);
		} else {
			holder.item_first_view.setVisibility(View.VISIBLE);
			holder.tv_current_status.setTextColor(context.getResources()
					.getColor(R.color.xgb_black));
			holder.tv_current_time.setTextColor(context.getResources()
					.getColor(R.color.xgb_black));
			holder.iv_status_icon
					.setImageResource(R.drawable.ms_waybill_details_point);
		}

		return contentView;
	}

	private class ViewHolder {
		ImageView iv_status_icon;
		TextView tv_current_status, tv_current_time;
		View item_first_view;
	}
}
