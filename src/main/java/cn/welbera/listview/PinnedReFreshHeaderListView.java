/*
 * Adds a pinned section header on top of the pull-to-refresh list and repositions it from the
 * onScroll callback that RefreshableListView registers on itself. The header gets fixed layout
 * params of screen width by 6% of screen height from ServerUrls. It is measured in onMeasure,
 * placed at the top in onLayout and adjusted by updatePinnedHeader, which sets the headerVisible
 * flag that dispatchDraw reads. The adapter is supplied separately through setPinnedAdapter and
 * must be set before a header is laid out or scrolled, because only the header is null-checked.
 */
package cn.welbera.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import cn.welbera.util.ServerUrls;

public class PinnedReFreshHeaderListView extends RefreshableListView {
	private View header;
	private int headerWidth2;
	private int headerHeight2;
	private boolean headerVisible;
	private PinnedHeaderAdapter adapter;

	public static interface PinnedHeaderAdapter {
		public static final int PINNED_HEADER_GONE = 0;
		public static final int PINNED_HEADER_VISIBLE = 1;
		public static final int PINNED_HEADER_PUSHED_UP = 2;

		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View headerView, int position, int alpha);
	}

	public PinnedReFreshHeaderListView(Context context) {
		super(context);
	}

	public PinnedReFreshHeaderListView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedReFreshHeaderListView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Positions come from the list, so they count the pull-to-refresh header added by
	 * RefreshableListView as position 0.
	 */
	private void updatePinnedHeader(int firstVisibleItem) {
		if (this.header == null)
			return;
		switch (this.adapter.getPinnedHeaderState(firstVisibleItem)) {
		case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
			// Full alpha of 255 while the header rests at the top.
			this.adapter.configurePinnedHeader(this.header, firstVisibleItem,
					255);
			if (this.header.getTop() != 0)
				this.header.layout(0, 0, this.headerWidth2, this.headerHeight2);
			this.headerVisible = true;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
			int bottom = getChildAt(0).getBottom();
			int headerHeight = this.header.getHeight();
			int alpha = 0;
			int y;
			// Example: a header height of 50 and a first-child bottom of 20 give y = -30 and alpha
			// = 255 * 20 / 50 = 102.
			if (bottom < headerHeight) {
				y = (bottom - headerHeight);
				alpha = 255 * (headerHeight + y) / headerHeight;
			} else {
				y = 0;
				alpha = 255;
			}
			this.adapter.configurePinnedHeader(this.header, firstVisibleItem,
					alpha);
			// The header is laid out again only when its vertical offset changed.
			if (this.header.getTop() != y)
				this.header.layout(0, y, this.headerWidth2, this.headerHeight2
						+ y);
			this.headerVisible = true;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_GONE:
			this.headerVisible = false;
		}
	}

	public final void setPinnedHeader(View headerView) {
		this.header = headerView;
		if (this.header != null) {
			this.setFadingEdgeLength(0);
			// Example: a screen height of 1280 gives a header height of (int) 76.8 = 76 pixels;
			// onMeasure then measures the header against these params.
			this.header.setLayoutParams(new LinearLayout.LayoutParams(
					ServerUrls.screenWidth,
					(int) (ServerUrls.screenHeight*0.06)));
		}
		requestLayout();
	}

	public final void setPinnedAdapter(ListAdapter adapter) {
		// The cast throws ClassCastException for an adapter that does not implement
		// PinnedHeaderAdapter; no setAdapter call is made, so the list's data adapter is set
		// separately.
		this.adapter = (PinnedHeaderAdapter) adapter;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (this.headerVisible) {
			drawChild(canvas, this.header, getDrawingTime());
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Any non-null header is reset to the top and re-evaluated for the first visible position
		// after every layout, whatever its visibility.
		if (this.header != null) {
			this.header.layout(0, 0, this.headerWidth2, this.headerHeight2);
			updatePinnedHeader(this.getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (this.header != null) {
			measureChild(header, widthMeasureSpec, heightMeasureSpec);
			this.headerWidth2 = this.header.getMeasuredWidth();
			this.headerHeight2 = this.header.getMeasuredHeight();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The super call keeps RefreshableListView's firstVisibleItem current for pull detection
		// before the header is updated.
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// view is this list when the callback comes from the listener that RefreshableListView
		// registers.
		if (view instanceof PinnedReFreshHeaderListView) {
			PinnedReFreshHeaderListView listview = (PinnedReFreshHeaderListView) view;
			listview.updatePinnedHeader(firstVisibleItem);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Keeps the bottom-of-list load callback from RefreshableListView.
		super.onScrollStateChanged(view, scrollState);
	}
	
}
