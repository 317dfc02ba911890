/*
 * Builds the rows of a bank card list from BankDetail items. Each row shows the masked card number
 * from Common.getCardMac, a card-type icon, a bank logo chosen from the bank name, and the binding
 * date. Rows are recycled through a LayoutHolder stored in the view tag. The unbind button's
 * visibility is fixed by isShow. A click on that button passes the row's item to the
 * DeletCallback, which must be set through setDeleteCallback before any click.
 */
package com.welbera.chinaums.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.common.util.Common;

import java.util.List;

/**
 * 
 * 银行卡列表
 * 
 */
public class BankListAdapter extends BaseAdapter {
	private boolean isShow;
	private List<BankDetail> data = null;

	private DeletCallback detecallback;
	private Context context = null;

	public interface DeletCallback {
		void onDelete(Object item);
	}

	public void setDeleteCallback(DeletCallback detecallback) {
		this.detecallback = detecallback;
	}

	public BankListAdapter(Context context, List<BankDetail> data, boolean isShow) {
		this.data = data;
		this.context = context;
		this.isShow = isShow;
	}

	/**
	 * Turns a compact date into a dashed one. For example, "20150312" becomes "2015-0312" at i=4
	 * and then "2015-03-12" at i=7. A longer value such as "20150312103000" is cut to
	 * "2015-03-12". Null or anything shorter than 8 characters yields "".
	 */
	private String insertSeparatorForStringDate(String strDate) {
		String strSeparator = "-";
		String strText = "";
		if (strDate != null && strDate.length() >= 8) {
			StringBuffer strDateInput;
			strDateInput = new StringBuffer(strDate);
			// The second index is 7 rather than 6 because the first dash has already shifted the
			// text one place to the right.
			for (int i = 4; i <= 7; i += 3) {
				strDateInput.insert(i, strSeparator);
			}
			strText = strDateInput.substring(0, 10).toString();
		}
		return strText;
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
		LayoutHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.chinaums_bankcard_item, null);
			
			//判断是否显示解绑按钮
			LinearLayout cance = (LinearLayout) convertView.findViewById(R.id.ci_attention_btn_cance);
			// Visibility is set only when a row is inflated; recycled rows keep it because isShow
			// cannot change for this adapter.
			if(isShow){
				cance.setVisibility(View.VISIBLE);
			}else{
				cance.setVisibility(View.GONE);
			}

			holder = new LayoutHolder();
			holder.tvCardcode = (TextView) convertView.findViewById(R.id.ci_bandcard_tv_cardcode);
			holder.tvPinlessTime = (TextView) convertView.findViewById(R.id.ci_bandcard_tv_pinlesstime);
			
			holder.btnCance = (LinearLayout) convertView.findViewById(R.id.ci_attention_btn_cance);
			holder.bankLogo = (ImageView) convertView.findViewById(R.id.tv_bank_logo);
			holder.bankName = (TextView) convertView.findViewById(R.id.ci_bandcard_name);
			holder.cardType = (ImageView) convertView.findViewById(R.id.tv_bank_card_kind);
			holder.llPinlessTime= (LinearLayout) convertView.findViewById(R.id.ci_bandcard_tv_pinlesstime_layout);
			convertView.setTag(holder);
		} else {
			holder = (LayoutHolder) convertView.getTag();
		}

		// If the item is null, the row's widgets are left as they were.
		BankDetail objBean = (BankDetail) getItem(position);

		if (objBean != null) {
			holder.tvCardcode.setText(Common.getCardMac(objBean.bankCardNo));
			// A new listener is attached on every bind, so a recycled row deletes the item it
			// currently shows.
			holder.btnCance.setOnClickListener(new Onclick(objBean));
		
			String strCardType = objBean.cardType;
			// "d" shows the normal-card icon and "c" shows the credit-card icon; any other value
			// or null hides the icon.
			if(strCardType!=null){
				if("d".equals(strCardType)){
					holder.cardType.setImageResource(R.drawable.normal_card);
					holder.cardType.setVisibility(View.VISIBLE);
				}else if("c".equals(strCardType)){
					holder.cardType.setImageResource(R.drawable.creditcard);
					holder.cardType.setVisibility(View.VISIBLE);
				}
				else {
					holder.cardType.setVisibility(View.GONE);
				}
			}
			else {
				holder.cardType.setVisibility(View.GONE);
			}
			
			String strBanName = objBean.bankName;
			// The name text is hidden by default and shown only in the final branch, where no logo
			// matched.
			holder.bankName.setVisibility(View.GONE);
			if(strBanName==null){
				holder.bankLogo.setImageResource(R.drawable.card_list_logo_default);
			}else{
				// Banks are checked in this order and the first substring match picks the logo; a
				// null name gets the default logo with no text.
				if(strBanName.indexOf("东亚")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_dy);
				}else if(strBanName.indexOf("光大")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_gd);
				}else if(strBanName.indexOf("工商")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_gs);
				}else if(strBanName.indexOf("恒丰")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_hf);
				}else if(strBanName.indexOf("花旗")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_hq);
				}else if(strBanName.indexOf("华夏")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_hx);
				}else if(strBanName.indexOf("建设")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_js);
				}else if(strBanName.indexOf("交通")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_jt);
				}else if(strBanName.indexOf("民生")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_ms);
				}else if(strBanName.indexOf("农业")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_ny);
				}else if(strBanName.indexOf("平安")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_pa);
				}else if(strBanName.indexOf("浦发")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_pf);
				}else if(strBanName.indexOf("深圳发展")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_sf);
				}else if(strBanName.indexOf("上海银行")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_sh);
				}else if(strBanName.indexOf("兴业")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_xy);
				}else if(strBanName.indexOf("邮政")!=-1){
					holder.bankLogo.setImageResource(R.drawable.bj_card_list_logo_yz);
				}else if(strBanName.indexOf("渣打")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_zd);
				}else if(strBanName.indexOf("中国银行")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_zg);
				}else if(strBanName.indexOf("招商")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_zs);
				}else if(strBanName.indexOf("中信")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_zx);
				}else if(strBanName.indexOf("广东发展")!=-1 || strBanName.indexOf("广发")!=-1){
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_gf);
				}
				else {
					holder.bankLogo.setImageResource(R.drawable.card_list_logo_default);
					holder.bankName.setVisibility(View.VISIBLE);
					holder.bankName.setText(strBanName);
				}
			}
			
			// An empty result hides the whole date line.
			String strSignTime = insertSeparatorForStringDate(objBean.boundTime);
			if(strSignTime.equals("")){
				holder.llPinlessTime.setVisibility(View.GONE);
			}else{
				holder.llPinlessTime.setVisibility(View.VISIBLE);
				holder.tvPinlessTime.setText(strSignTime);
			}
		}
		return convertView;
	}

	/**
	 * Caches the row's widgets so recycled rows skip findViewById.
	 */
	class LayoutHolder {
		TextView tvCardcode;
		TextView tvPinlessTime;
		
		LinearLayout btnCance; // 解绑
		ImageView bankLogo;
		TextView bankName;
		ImageView cardType;
		LinearLayout llPinlessTime;
	}

	/**
	 * Holds the item bound to the row at bind time and hands it to the delete callback.
	 */
	private class Onclick implements View.OnClickListener {
		Object objBean = null;

		public Onclick(Object objBean) {
			super();
			this.objBean = objBean;
		}

		@Override
		public void onClick(View v) {
			detecallback.onDelete(objBean);
		}

	}

}
