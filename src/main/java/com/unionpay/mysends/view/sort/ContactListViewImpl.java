package com.unionpay.mysends.view.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 地区列表：快速滚动时按 ContactListAdapter 的首字母分段。 */
public class ContactListViewImpl extends ListView {

	public ContactListViewImpl(Context context) {
		super(context);
	}

	public ContactListViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContactListViewImpl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
