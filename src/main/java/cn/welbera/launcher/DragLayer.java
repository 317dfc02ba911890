package cn.welbera.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The top layer of the launcher: while a drag runs it takes the touches, draws the dragged view
 * under the finger, scrolls the pages at the edges and hands the drop to the target under it.
 */
public class DragLayer extends FrameLayout {

    private static final int SCROLL_ZONE = 20;
    private static final int SCROLL_DELAY = 600;

    private final ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();
    private final Paint paint = new Paint();
    private final int[] location = new int[2];
    private DragScroller scroller;
    private DragSource source;
    private Object dragInfo;
    private Bitmap dragBitmap;
    private boolean dragging;
    private float touchX;
    private float touchY;
    private float offsetX;
    private float offsetY;
    private long lastScroll;

    public DragLayer(Context context) {
        super(context);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragScoller(DragScroller scroller) {
        this.scroller = scroller;
    }

    public void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Starts a drag of view: its image follows the finger from where it was touched.
     */
    public void startDrag(View view, DragSource source, Object dragInfo) {
        this.source = source;
        this.dragInfo = dragInfo;
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        dragBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(dragBitmap));
        paint.setAlpha(180);
        view.getLocationOnScreen(location);
        int[] own = new int[2];
        getLocationOnScreen(own);
        float viewLeft = location[0] - own[0];
        float viewTop = location[1] - own[1];
        if (touchX == 0 && touchY == 0) {
            touchX = viewLeft + width / 2f;
            touchY = viewTop + height / 2f;
        }
        offsetX = touchX - viewLeft;
        offsetY = touchY - viewTop;
        dragging = true;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = ev.getX();
        touchY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                DropTarget over = findTarget(x, y);
                if (over != null) {
                    over.onDragOver(x - location[0], y - location[1], dragInfo);
                }
                scrollAtEdge(x);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                DropTarget target = findTarget(x, y);
                endDrag();
                if (target != null) {
                    target.onDrop(x - location[0], y - location[1], dragInfo);
                }
                if (source != null) {
                    source.onDropCompleted(target != null);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                if (source != null) {
                    source.onDropCompleted(false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void scrollAtEdge(int x) {
        long now = System.currentTimeMillis();
        if (scroller == null || now - lastScroll < SCROLL_DELAY) {
            return;
        }
        float zone = SCROLL_ZONE * getResources().getDisplayMetrics().density;
        if (x < zone) {
            scroller.scrollLeft();
            lastScroll = now;
        } else if (x > getWidth() - zone) {
            scroller.scrollRight();
            lastScroll = now;
        }
    }

    /** The target under (x, y) of this layer; location then holds its offset in this layer. */
    private DropTarget findTarget(int x, int y) {
        int[] own = new int[2];
        getLocationOnScreen(own);
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = dropTargets.get(i);
            View view = (View) target;
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            view.getLocationOnScreen(location);
            location[0] -= own[0];
            location[1] -= own[1];
            if (x >= location[0] && x < location[0] + view.getWidth()
                    && y >= location[1] && y < location[1] + view.getHeight()) {
                return target;
            }
        }
        return null;
    }

    private void endDrag() {
        dragging = false;
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragging && dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, paint);
        }
    }
}
