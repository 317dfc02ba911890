package com.unionpay.mysends.view.listView.rerefsh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

/**
 * 下拉刷新、上拉加载的容器：内含一个列表，列表在顶端时下拉超过触发距离调用 onRefresh，
 * 在底端时上拉超过触发距离调用 onLoadMore；监听者处理完后调用 refreshFinish / loadmoreFinish。
 */
public class PullToRefreshLayout extends RelativeLayout {

	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener listener;
	private float downY;
	private boolean busy;
	private final int triggerDistance;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		triggerDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** 刷新结束（SUCCEED / FAIL） */
	public void refreshFinish(int refreshResult) {
		busy = false;
	}

	/** 加载结束（SUCCEED / FAIL） */
	public void loadmoreFinish(int loadResult) {
		busy = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			AbsListView list = list();
			if (!busy && listener != null && list != null) {
				if (dy > triggerDistance && atTop(list)) {
					busy = true;
					listener.onRefresh(this);
				} else if (-dy > triggerDistance && atBottom(list)) {
					busy = true;
					listener.onLoadMore(this);
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private AbsListView list() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AbsListView) {
				return (AbsListView) getChildAt(i);
			}
		}
		return null;
	}

	private static boolean atTop(AbsListView list) {
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	private static boolean atBottom(AbsListView list) {
		int count = list.getCount();
		return count == 0 || (list.getLastVisiblePosition() == count - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
	}
}
