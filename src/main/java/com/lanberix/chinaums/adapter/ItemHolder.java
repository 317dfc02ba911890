package com.lanberix.chinaums.adapter;

import android.widget.TextView;

/**
 * @description:文字列表的Adapter的ViewHolder.
 */
class ItemHolder {
	/** 文字控件 */
	public TextView textView;
}
