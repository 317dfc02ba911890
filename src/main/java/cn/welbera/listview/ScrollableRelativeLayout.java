/*
 * A RelativeLayout that animates its own scroll position with a Scroller that uses a decelerating
 * interpolator. The framework calls computeScroll while drawing, and each call advances the
 * Scroller and scrolls the content to the current point.
 */
package cn.welbera.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class ScrollableRelativeLayout extends RelativeLayout {

	private Scroller scroller;

	public ScrollableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initScroller();
	}

	public ScrollableRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.initScroller();
	}

	private void initScroller() {
		this.scroller = new Scroller(this.getContext(),
				new DecelerateInterpolator());
	}

	@Override
	public void computeScroll() {
		// While the Scroller's animation runs, the content scrolls to its current point and
		// invalidate requests another frame, which calls computeScroll again; requestLayout also
		// lays out the children at each step. Once the animation ends, nothing further happens.
		if (this.scroller.computeScrollOffset()) {
			this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			this.invalidate();
			this.requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
