/*
 * Subclasses ListView only to change how tall it measures itself.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 设备列表
 * 
 */
public class DeviceListView extends ListView {

	public DeviceListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DeviceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DeviceListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Adjust height
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
