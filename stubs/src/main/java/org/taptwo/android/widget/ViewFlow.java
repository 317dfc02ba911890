/*
 * Stand-in for the ViewFlow library (org.taptwo.android.widget), an Android library project that
 * Maven Central does not serve. A horizontal pager over an Adapter that shows one item at a time,
 * moves on a horizontal swipe, and can move on by itself every timeSpan ms.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

public class ViewFlow extends AdapterView<Adapter> {

	private Adapter adapter;
	private int current;
	private int sideBuffer = 2;
	private long timeSpan = 3000;
	private boolean autoFlow;
	private FlowIndicator indicator;
	private float downX;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable flow = new Runnable() {
		@Override
		public void run() {
			if (autoFlow && getViewsCount() > 0) {
				setSelection((current + 1) % getViewsCount());
				handler.postDelayed(this, timeSpan);
			}
		}
	};
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			showCurrent();
		}
	};

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		current = 0;
		showCurrent();
	}

	public int getViewsCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	/** How many views beside the shown one the original keeps; kept for callers. */
	public void setmSideBuffer(int buffer) {
		sideBuffer = buffer;
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		autoFlow = true;
		handler.removeCallbacks(flow);
		handler.postDelayed(flow, timeSpan);
	}

	public void stopAutoFlowTimer() {
		autoFlow = false;
		handler.removeCallbacks(flow);
	}

	public void setFlowIndicator(FlowIndicator indicator) {
		this.indicator = indicator;
		indicator.setViewFlow(this);
	}

	@Override
	public View getSelectedView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public int getSelectedItemPosition() {
		return current;
	}

	@Override
	public void setSelection(int position) {
		int count = getViewsCount();
		current = count == 0 ? 0 : Math.max(0, Math.min(count - 1, position));
		showCurrent();
	}

	private void showCurrent() {
		removeAllViewsInLayout();
		if (getViewsCount() > 0) {
			if (current >= getViewsCount()) {
				current = 0;
			}
			View child = adapter.getView(current, null, this);
			addViewInLayout(child, 0, generateDefaultLayoutParams(), true);
		}
		if (indicator != null) {
			indicator.onSwitched(current);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP && getViewsCount() > 0) {
			float dx = event.getX() - downX;
			if (Math.abs(dx) > getWidth() / 4f) {
				int count = getViewsCount();
				setSelection(dx < 0 ? Math.min(count - 1, current + 1) : Math.max(0, current - 1));
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
