package cn.welbera.launcher;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * The launcher's pages: CellLayout screens side by side, one screen wide each, paged by a
 * horizontal swipe. Items are placed in a screen's cells; in edit mode a long-pressed item is
 * dragged through the DragLayer and dropped on a cell of the current screen.
 */
public class Workspace extends ViewGroup implements DropTarget, DragScroller, DragSource {

    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private int currentScreen;
    private float downX;
    private float lastX;
    private boolean paging;
    private boolean editMode;

    private Activity launcher;
    private DragLayer dragger;
    private PagedScrollable scrollListener;
    private OnLongClickListener longClickListener;
    private OnTouchListener touchListener;

    private CellItemTag dragInfo;
    private final int[] targetCell = new int[2];

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLauncher(Activity launcher) {
        this.launcher = launcher;
    }

    public Activity getLauncher() {
        return launcher;
    }

    public void setDragger(DragLayer dragger) {
        this.dragger = dragger;
    }

    public void setScollListener(PagedScrollable listener) {
        this.scrollListener = listener;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).setEditMode(editMode);
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        longClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            attachListeners((CellLayout) getChildAt(i));
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        touchListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            attachListeners((CellLayout) getChildAt(i));
        }
    }

    private void attachListeners(CellLayout layout) {
        layout.setOnLongClickListener(longClickListener);
        layout.setOnTouchListener(touchListener);
        for (int i = 0; i < layout.getChildCount(); i++) {
            attachListeners(layout.getChildAt(i));
        }
    }

    private void attachListeners(View item) {
        item.setOnLongClickListener(longClickListener);
        item.setOnTouchListener(touchListener);
    }

    /** The screen at index, made (with the screens before it) when missing. */
    private CellLayout screenAt(int screen) {
        while (getChildCount() <= screen) {
            CellLayout layout = new CellLayout(getContext());
            layout.setEditMode(editMode);
            addView(layout);
            attachListeners(layout);
        }
        return (CellLayout) getChildAt(screen);
    }

    /**
     * Puts view into the cells (cellX, cellY) to (cellX + spanX - 1, cellY + spanY - 1) of the
     * screen, and records that place in its tag.
     */
    public void addInScreen(View view, int screen, int cellX, int cellY, int spanX, int spanY) {
        CellLayout layout = screenAt(screen);
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(cellX, cellY, spanX, spanY);
        Object tag = view.getTag();
        if (tag instanceof ChildTag) {
            ChildTag childTag = (ChildTag) tag;
            childTag.screen = screen;
            childTag.cellX = cellX;
            childTag.cellY = cellY;
        }
        layout.addView(view, lp);
        attachListeners(view);
    }

    /** Empties every screen and drops all but the first. */
    public void removeAllItems() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            CellLayout layout = (CellLayout) getChildAt(i);
            layout.removeAllViews();
            layout.setLeavingViews(null);
            if (i > 0) {
                removeViewAt(i);
            }
        }
        if (currentScreen >= Math.max(1, getChildCount())) {
            snapToScreen(0);
        }
    }

    /** A long press counts only while the pages are at rest. */
    public boolean allowLongPress() {
        return !paging && scroller.isFinished();
    }

    /** Lifts the item of tag out of its cell and drags it. */
    public void startDrag(CellItemTag tag) {
        View child = tag.cell;
        if (child == null || dragger == null) {
            return;
        }
        dragInfo = tag;
        dragger.startDrag(child, this, tag);
        child.setVisibility(INVISIBLE);
    }

    @Override
    public void onDragOver(int x, int y, Object info) {
        CellItemTag tag = (CellItemTag) info;
        CellLayout layout = (CellLayout) getChildAt(currentScreen);
        if (layout == null || tag.cell == null || tag.cell.getParent() != layout) {
            return;
        }
        layout.pixelToCellSpan(x + getScrollX() - layout.getLeft(), y - layout.getTop(),
                tag.spanX, tag.spanY, targetCell);
        layout.placeChild(tag.cell, targetCell[0], targetCell[1], tag.spanX, tag.spanY, true);
    }

    @Override
    public void onDrop(int x, int y, Object info) {
        CellItemTag tag = (CellItemTag) info;
        CellLayout layout = screenAt(currentScreen);
        View child = tag.cell;
        if (child == null) {
            return;
        }
        if (child.getParent() != layout) {
            ((ViewGroup) child.getParent()).removeView(child);
            layout.addView(child, new CellLayout.LayoutParams(0, 0, tag.spanX, tag.spanY));
        }
        layout.pixelToCellSpan(x + getScrollX() - layout.getLeft(), y - layout.getTop(),
                tag.spanX, tag.spanY, targetCell);
        if (layout.placeChild(child, targetCell[0], targetCell[1], tag.spanX, tag.spanY, false)) {
            layout.setChildCell(child, targetCell);
        }
        layout.rearrangeChildren(true);
        ArrayList leaving = layout.getLeavingViews();
        if (leaving != null) {
            layout.setLeavingViews(null);
            screenAt(currentScreen + 1).restoreViews(leaving);
        }
    }

    @Override
    public void onDropCompleted(boolean dropped) {
        if (dragInfo != null && dragInfo.cell != null) {
            if (!dropped) {
                CellLayout layout = (CellLayout) dragInfo.cell.getParent();
                if (layout != null) {
                    layout.flushLeavingViews(true);
                }
            }
            dragInfo.cell.setVisibility(VISIBLE);
        }
        dragInfo = null;
    }

    @Override
    public void scrollLeft() {
        if (currentScreen > 0) {
            snapToScreen(currentScreen - 1);
        }
    }

    @Override
    public void scrollRight() {
        if (currentScreen < getChildCount() - 1) {
            snapToScreen(currentScreen + 1);
        }
    }

    public void snapToScreen(int screen) {
        screen = Math.max(0, Math.min(screen, Math.max(0, getChildCount() - 1)));
        currentScreen = screen;
        int delta = screen * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.scrollToOffset(getWidth(), l);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                paging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!editModeDragging() && Math.abs(ev.getX() - downX) > touchSlop) {
                    paging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                paging = false;
                break;
            default:
                break;
        }
        return paging;
    }

    private boolean editModeDragging() {
        return dragger != null && dragger.isDragging();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (lastX - ev.getX());
                lastX = ev.getX();
                int max = Math.max(0, (getChildCount() - 1) * getWidth());
                int target = Math.max(0, Math.min(max, getScrollX() + dx));
                scrollTo(target, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                if (velocity > SNAP_VELOCITY && currentScreen > 0) {
                    snapToScreen(currentScreen - 1);
                } else if (velocity < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                    snapToScreen(currentScreen + 1);
                } else if (getWidth() > 0) {
                    snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
                }
                velocityTracker.recycle();
                velocityTracker = null;
                paging = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        if (scrollListener != null) {
            scrollListener.setPageCount(getChildCount(), 0);
            scrollListener.scrollToOffset(getWidth(), getScrollX());
        }
    }
}
