/*
 * Lists sent waybills, filling an ms_item_main row from each SendsInfo. Each row shows the carrier
 * icon and name, an order or waybill number, the receiver name and a status text. The constructor
 * builds one Volley ImageLoader shared by all rows, and getView reuses recycled rows through a
 * ViewHolder kept in the view's tag. The status string comes from BasicTools.status, which
 * receives both the status TextView and the getNstatus value.
 */
package com.unionpay.mysends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.unionpay.mysends.R;
import com.unionpay.mysends.http.VolleyHttp;
import com.unionpay.mysends.model.SendsInfo;
import com.unionpay.mysends.utils.BasicTools;
import com.unionpay.mysends.utils.LogUtils;

import java.util.List;

/**
 * 保存已经发送运单列表适配器
 */
public class MainAdapter extends BaseAdapter {
	/** log标识 */
	private final String Tag = "MainAdapter";

	private List<SendsInfo> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public MainAdapter(Context context, List<SendsInfo> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.imageLoader = VolleyHttp.newImageLoader(context);
	}

	@Override
	public int getCount() {
		// Logs the size on every call, and the list must be non-null.
		LogUtils.info(Tag, "length=====" + this.list.size());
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
		ViewHolder holder;
		if (contentView == null) {
			// A recycled view skips inflation and lookups, so only a null contentView builds a new
			// holder.
			contentView = inflater.inflate(R.layout.ms_item_main, null);
			holder = new ViewHolder();

			holder.iv_icon = (ImageView) contentView
					.findViewById(R.id.iv_icon_item);
			holder.tv_logisticsName = (TextView) contentView
					.findViewById(R.id.tv_logisticsName_item);
			holder.tv_orderNumber = (TextView) contentView
					.findViewById(R.id.tv_orderNumber_item);
			holder.tv_status = (TextView) contentView
					.findViewById(R.id.tv_status_item);
			holder.tv_recName = (TextView) contentView
					.findViewById(R.id.tv_recName_item);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		SendsInfo info = this.list.get(position);
		LogUtils.info(Tag, "orderId ===" + info.getOrderId());
		// The icon goes through VolleyHttp.setImage with the shared loader, on a plain ImageView
		// rather than a NetworkImageView.
		VolleyHttp.setImage(imageLoader, holder.iv_icon, info.getWlPic());
		holder.tv_logisticsName.setText(info.getWlName());

		// The order-number field shows the order id only when the waybill id is null or empty.
		// Otherwise it shows the waybill id.
		if (info.getWayBillId() == null || info.getWayBillId().equals("")) {
			holder.tv_orderNumber.setText(info.getOrderId());
		} else {
			holder.tv_orderNumber.setText(info.getWayBillId());
		}

		holder.tv_recName.setText(info.getReceiveName());
		// Whatever BasicTools.status returns becomes the text, after it has been handed this same
		// TextView.
		holder.tv_status.setText(BasicTools.status(holder.tv_status,
				info.getNstatus()));

		return contentView;
	}

	private class ViewHolder {
		ImageView iv_icon;
		TextView tv_logisticsName, tv_orderNumber, tv_status, tv_recName;
	}
}
