/*
 * A ListView that paints one extra header view over its rows and lets the adapter decide, for a
 * given position, whether that header is hidden, fixed at the top or being pushed up by the next
 * row. The header is measured in onMeasure and placed in onLayout through measureChild and layout,
 * and dispatchDraw paints it after the rows whenever headerVisible is set. updatePinnedHeader is
 * the only method that changes headerVisible from the adapter's answer. The class registers no
 * scroll listener, so the owner must call it while scrolling.
 */
package cn.welbera.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
    private View header;
    private int headerWidth;
    private int headerHeight;
    /**
     * Set by updatePinnedHeader and read by dispatchDraw.
     */
    private boolean headerVisible;
    /**
     * Null unless the adapter passed to setAdapter implements PinnedHeaderAdapter.
     */
    private PinnedHeaderAdapter adapter;
    
    /**
     * Implemented by the list's adapter: getPinnedHeaderState returns one of the three constants,
     * and configurePinnedHeader receives an alpha of up to 150 to apply to the header.
     */
    public static interface PinnedHeaderAdapter {
    	public static final int PINNED_HEADER_GONE = 0;
    	public static final int PINNED_HEADER_VISIBLE = 1;
    	public static final int PINNED_HEADER_PUSHED_UP = 2;
    	
    	int getPinnedHeaderState(int position);

    	void configurePinnedHeader(View header, int position, int alpha);
    }

    public PinnedHeaderListView(Context context) {
    	super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }

    public final void updatePinnedHeader(int firstVisibleItem) 
    {
    	// Does nothing until both a header and a pinned adapter are set.
    	if (this.header == null|| this.adapter == null)
    		return;
    	switch (this.adapter.getPinnedHeaderState(firstVisibleItem)) {
	    	case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
		    	this.adapter.configurePinnedHeader(this.header, firstVisibleItem, 150);
		    	// The header is laid out again only when it has moved away from the top, which
		    	// avoids a layout pass on every scroll event.
		    	if (this.header.getTop() != 0)
		    		this.header.layout(0, 0, this.headerWidth, this.headerHeight);
		    	this.headerVisible = true;
	    	  	break;
	      	case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
	      		// The first visible row's bottom edge marks where the header's bottom is placed
	      		// while it is being pushed.
	      		int bottom = getChildAt(0).getBottom();
	      		int itemHeight = getChildAt(0).getHeight();
	      		// Uses the laid-out height rather than the measured headerHeight field, which this
	      		// local shadows.
	      		int headerHeight = this.header.getHeight();
	      		int y;
	      		int alpha;
	      		// Example: a header height of 40 and a row bottom of 10 give y = -30 and alpha =
	      		// 150 * 10 / 40 = 37, so the header slides up and fades as the row leaves.
	      		if (bottom < headerHeight) {
	      			y = bottom - headerHeight;
	      			alpha = 150 * (headerHeight + y) / headerHeight;
	      		}
	      		else { 
	      			y = 0;
	      			alpha = 150;
	      		}
	      		this.adapter.configurePinnedHeader(this.header, firstVisibleItem, alpha);
	      		if (this.header.getTop() != y)
	      			this.header.layout(0, y, this.headerWidth, this.headerHeight + y);
	      		this.headerVisible = true;
	      		break;
	      	// The literal 0 equals PINNED_HEADER_GONE; any unknown state leaves headerVisible
	      	// unchanged.
	      	case 0:
	      		this.headerVisible = false;
          }
    }

    public final void setPinnedHeader(View headerView)
    {
    	this.header = headerView;
    	if (this.header != null)
    		setFadingEdgeLength(0);
    	// requestLayout makes onMeasure and onLayout size and place the new header.
    	requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
    	super.dispatchDraw(canvas);
    	// The header is drawn last, so it lies over the rows.
    	if (this.headerVisible) 
    		drawChild(canvas, this.header, getDrawingTime());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
    	super.onLayout(changed, left, top, right, bottom);
    	// A header set to GONE, as setAdapter does for a pinned adapter, is neither measured nor
    	// laid out here.
    	if ((this.header != null) && (this.header.getVisibility() == View.VISIBLE)) {
    		this.header.layout(0, 0, this.headerWidth, this.headerHeight);
    		// Resets the header to the top, then re-evaluates it for the position one before the
    		// first visible one.
    		updatePinnedHeader(getFirstVisiblePosition() - 1);
    	}
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	if ((this.header != null) && (this.header.getVisibility() == View.VISIBLE)) {
    		measureChild(this.header, widthMeasureSpec, heightMeasureSpec);
    		this.headerWidth = this.header.getMeasuredWidth();
    		this.headerHeight = this.header.getMeasuredHeight();
    	}
    }

    @Override
    public void setAdapter(ListAdapter adapter) 
    {
	    super.setAdapter(adapter);
	    // Only adapters implementing PinnedHeaderAdapter enable pinning; any other adapter clears
	    // it and stops the header from being drawn.
	    if (adapter instanceof PinnedHeaderAdapter) {
	    	this.adapter = ((PinnedHeaderAdapter)adapter);
	    	if (this.header != null)
	    		this.header.setVisibility(View.GONE);
	    }
	    else
	    {
	    	this.adapter = null;
	    	this.headerVisible = false;
	    }
    }
}
