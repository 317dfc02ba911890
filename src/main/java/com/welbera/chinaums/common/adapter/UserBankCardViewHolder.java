/*
 * Caches one bank card row's views so the adapter can rebind a recycled row without looking them
 * up again.
 */
package com.welbera.chinaums.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserBankCardViewHolder {
	
	final UserBankCardAdapter adapter;
	
	TextView bankName;
	TextView cardNo;
	ImageView bankIcon;
	
	UserBankCardViewHolder(UserBankCardAdapter adapter) {
		this.adapter = adapter;
	}
	

}
