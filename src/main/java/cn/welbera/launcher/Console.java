/*
 * Lays out its children side by side in one horizontal row and keeps a page indicator and two
 * indicator images in step with a scroll offset supplied by its caller. Callers report page counts
 * through setPageCount and offsets through scrollToOffset. From these it derives the current page,
 * which indicator image is highlighted, and how far this view itself scrolls. The indicator views
 * are looked up on the first layout.
 */
package cn.welbera.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lanberix.chinaums.R;

public class Console extends ViewGroup implements PagedScrollable {
    private int currentPage;
    /**
     * Index of the highlighted indicator image, compared against the page index derived from each
     * offset.
     */
    private int selectedIndicator;
    private int pageCount;// how many screens are shown in total
    private int overflowPages; // how many overflow pages at the left, 0 means no overflow
    /**
     * Horizontal scroll of this view itself, kept within 0..screenWidth.
     */
    private int scrollOffset;
    private ScreenIndicator indicator;
    private ImageView[] indicatorViews;


    public Console(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Console(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until onLayout has found the indicator. With overflow, overflowPages - 1 pages
     * are dropped from the count: pageCount 5 with overflow 2 gives 4 items.
     */
    private void updateIndicator() {
        if (indicator != null) {
            if (overflowPages  > 0) {
                indicator.setItemCount(pageCount  - (overflowPages - 1), 1);
            } else {
                indicator.setItemCount(pageCount , -1);
            }
            indicator.setCurrentItem(currentPage );
            invalidate();
        }
    }

    /**
     * The highlighted image gets full alpha with a 200 ms fade up from half; the others get 127,
     * about half of 255.
     */
    private void updateIndicatorAlpha() {
        if (indicatorViews != null) {
            for (int i = 0; i < indicatorViews.length; i++) {
                if (i == selectedIndicator) {
                    indicatorViews[i].setAlpha(255);
                    Animation animation = new AlphaAnimation(0.5f, 1.0f);
                    animation.setDuration(200);
                    indicatorViews[i].startAnimation(animation);
                } else {
                    indicatorViews[i].setAlpha(127);
                }
            }
            invalidate();
        }
    }

    @Override
    public void setPageCount(int selection, int overflow) {
        pageCount = selection;
        overflowPages = overflow;
        updateIndicator();

        if (indicatorViews != null) {
            for (ImageView view : indicatorViews) {
                // Indicator images are shown only when there are overflow pages; INVISIBLE keeps
                // their layout space.
                view.setVisibility(overflowPages > 0 ? VISIBLE : INVISIBLE);
            }
        }
    }

    @Override
    public void scrollToOffset(int screenWidth, int offset) {
        if(overflowPages  > 0) {
            // Example: screenWidth 480 and overflowPages 2 give minOffset 480 and maxOffset 960.
            // Offset 600 gives currentPage = round(0.25) = 0, idx = round(1.25) = 1 and
            // scrollOffset 120. Between the two bounds this view moves with the pages; outside
            // them it stays at 0 or screenWidth.
            int minOffset = (overflowPages-1)*screenWidth;
            int maxOffset = (overflowPages)*screenWidth;
            currentPage  = Math.round((offset - minOffset) / (float) screenWidth);
            updateIndicator();

            int idx = Math.round(offset / (float)screenWidth); // index of the page at the current offset
            if(idx != selectedIndicator) {
                selectedIndicator = idx;
                // Alpha is refreshed only when the index changes, so the fade animation is not
                // restarted on every offset.
                updateIndicatorAlpha();
            }
            if(offset <= minOffset) {
                scrollOffset = 0;
            } else if(offset < maxOffset) {
                scrollOffset = offset - minOffset;
            } else {
                scrollOffset = screenWidth;
            }
            scrollTo(scrollOffset, 0);
        } else {
            currentPage  = Math.round(offset / (float) screenWidth);
            updateIndicator();
            // Without overflow the view stays at a fixed scroll of one screen width.
            scrollTo(screenWidth, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int vPadding = getPaddingTop();
        int vBottom = getPaddingBottom();
        int height = vPadding;

        // Children are placed left to right at their measured widths starting at x = 0; horizontal
        // padding is not applied.
        int childLeft = 0;
        int childWidth = 0;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != GONE) {
                childWidth = view.getMeasuredWidth();
                // The top is the top padding; the bottom is the top padding plus the measured
                // height minus the bottom padding.
                view.layout(childLeft, vPadding, childLeft + childWidth, height + view.getMeasuredHeight() - vBottom);
                childLeft += childWidth;
            }
        }

        // Looked up on the first layout, when the descendant views exist; later layouts skip the
        // search.
        if(indicator == null) {
            indicator = (ScreenIndicator) findViewById(R.id.screen_indicator);
            updateIndicator();
        }

        if(indicatorViews == null) {
            indicatorViews = new ImageView[2];
            indicatorViews[0] = (ImageView) findViewById(R.id.indicator_widget_book);
            indicatorViews[1] = (ImageView) findViewById(R.id.indicator_widget_home);
            updateIndicatorAlpha();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this view's measured size; the check below then rejects anything
        // but exact specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Console can only be used in EXACTLY mode.");
        }

        int childHeight = MeasureSpec.getSize(heightMeasureSpec) - (getPaddingTop() + getPaddingBottom());
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // Each child gets the full width spec and the height minus vertical padding, so every
            // page is as wide as this view.
            view.measure(widthMeasureSpec, childHeightSpec);
        }
    }
}
