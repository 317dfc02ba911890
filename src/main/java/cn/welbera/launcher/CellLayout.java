/*
 * Arranges child views on a grid of equal cells. Each child's LayoutParams hold its cell and span,
 * and onMeasure turns these into pixel bounds, spreading leftover space evenly as gaps. placeChild
 * marks the target span and the children that cannot move in an occupancy grid. pushChildrenAside
 * then moves the movable children into vacant cells and parks single-cell children that find no
 * room in a leaving-views list, kept as a view tag. ChildTag cells are the committed positions and
 * LayoutParams cells the tentative ones: flushLeavingViews reverts to the tags, and syncChildTags
 * commits to them.
 */
package cn.welbera.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import cn.welbera.data.ItemInfo;

import com.lanberix.chinaums.R;
import com.lanberix.chinaums.R;

import java.util.ArrayList;
import java.util.Collections;

public class CellLayout extends ViewGroup {
    static private boolean debugEnabled = false;

    private int cellWidth;
    private int cellHeight;

    private int spacingX;
    private int spacingY;

    /**
     * Pixel gaps between neighbouring cells, recomputed on every onMeasure. Until the first
     * measure they are 0, so pixel and cell conversions made before then use no gaps.
     */
    private int gapX;
    private int gapY;

    /**
     * rows is used throughout as the horizontal cell count (the bound for cellX, multiplied by
     * cellWidth) and columns as the vertical count (the bound for cellY). Both are read once from
     * LauncherUtils at construction.
     */
    private int columns;
    private int rows;

    private boolean editMode = false;

    /**
     * Scratch rectangle reused for every ACTION_DOWN hit test instead of allocating one per touch.
     */
    private final Rect hitRect = new Rect();

    /**
     * Shared record of the last touch and of this layout's screen index. It is installed as this
     * view's own tag, so getTag() and getScreen() both read it.
     */
    private final CellItemTag touchState = new CellItemTag();

    /**
     * Scratch array: onInterceptTouchEvent writes the touched cell into it, and onLayout
     * overwrites it with this layout's on-screen location when a child asks for one.
     */
    private int[] touchCell = new int[2];
    private boolean touchedChild = false;


    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by their index in R.styleable.CellLayout: 0 cell width, 1 cell
        // height, 2 spacing X, 3 spacing Y. Any that are missing default to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellLayout, defStyle, 0);

        cellWidth = a.getDimensionPixelSize(0, 0);
        cellHeight = a.getDimensionPixelSize(1, 0);
        spacingX = a.getDimensionPixelSize(2, 0);
        spacingY = a.getDimensionPixelSize(3, 0);

        a.recycle();

        columns = LauncherUtils.getColumns();
        rows = LauncherUtils.getRows();

        setAlwaysDrawnWithCacheEnabled(false);
    }

    /**
     * Marks in cells the rectangle covered by the child's LayoutParams. The child must carry
     * CellLayout.LayoutParams or the cast throws.
     */
    static private void markChildCells(final boolean[][] cells, int rows, int columns,
                                       final View child) {
        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
        CellGrid.markCells(cells, rows, columns, lp.cellX, lp.cellY, lp.spanX, lp.spanY);
    }

    /**
     * Returns true only when the target differs from the current cell. The new cell is written to
     * LayoutParams at once, so the animation starts at the old position relative to the new one
     * and ends at 0. Example: with a pitch of 108 px, moving from cellX 1 to 3 gives p0X = -216,
     * and the view slides right from where it was. The pixel position changes only after a
     * requestLayout, which callers issue.
     */
    private boolean moveChildToCell(View child, int cellX, int cellY, boolean animate) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp.cellX != cellX || lp.cellY != cellY) {
            if (animate) {
                int oldXY[] = new int[2];
                int newXY[] = new int[2];
                cellToPixel(lp.cellX, lp.cellY, oldXY);
                cellToPixel(cellX, cellY, newXY);
                float p0X = oldXY[0] - newXY[0];
                float p0Y = oldXY[1] - newXY[1];
                TranslateAnimation translate = new TranslateAnimation(p0X, 0, p0Y, 0);
                translate.setDuration(200);
                child.startAnimation(translate);
            }
            lp.cellX = cellX;
            lp.cellY = cellY;
            return true;
        }
        return false;
    }

    /**
     * Fills grid, already marked with fixed cells, with childrenLeft in list order, so the
     * caller's sort decides who gets the earliest vacant cells. Returns false, with no child moved
     * but grid partly marked, when a child spanning more than one cell finds no room. Otherwise it
     * moves the children that fit, moves the rest out of the layout into the leaving-views list,
     * and returns true.
     */
    private boolean pushChildrenAside(boolean[][] grid,
                                      int gridX, int gridY,
                                      ArrayList childrenLeft,
                                      boolean animate
    ) {
        // Chosen cell per child; only entries before the first failure are filled.
        final int[][]childPos = new int[childrenLeft.size()][2];
        final int[] vacant = new int[2];
        final int[] occupied = new int[2];

        int i = 0;
        for (i = 0; i < childrenLeft.size(); i++) {
            final View child = (View) childrenLeft.get(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (CellGrid.findVacantCell(grid, gridX, gridY, lp.spanX, lp.spanY, occupied, vacant)) {
                childPos[i][0] = vacant[0];
                childPos[i][1] = vacant[1];
                // Marking right away keeps later children from being given the same cell.
                CellGrid.markCells(grid, gridX, gridY, vacant[0], vacant[1], lp.spanX, lp.spanY);
            } else { // Can't sublay out
                // Stops at the first child that does not fit; every later child is then treated as
                // not fitting too.
                break;
            }
        }
        // The children that found no cell can only leave the layout if they are single cells
        ArrayList unmoved = new ArrayList();
        for (int j = i; j < childrenLeft.size(); j++) {
            final View child = (View) childrenLeft.get(j);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.spanX > 1 || lp.spanY > 1) {
                return false;
            }else {
                unmoved.add(child);
            }
        }
        // We make it in here, let's move everyone out of the way
        // Move the first batch of views
        boolean pushed = false;
        // childPos.length - unmoved.size() equals i from the first loop, so exactly the children
        // that received a cell are moved.
        for (i = 0; i < childPos.length - unmoved.size(); i++) {
            final View child = (View) childrenLeft.get(i);
            pushed |= moveChildToCell(child, childPos[i][0], childPos[i][1], animate);
        }
        // The remaining views leave the layout
        if (unmoved.size() > 0) {
            // Remove from view
            for (Object obj : unmoved) {
                final View view = (View) obj;
                removeView(view);
            }
            // Merges with views already parked by an earlier push. The tag is cleared first
            // because setLeavingViews asserts that it only fills an empty slot.
            ArrayList leaving = getLeavingViews();
            if (leaving != null) {
                unmoved.addAll(getLeavingViews());
                setLeavingViews(null);
            }
            setLeavingViews(unmoved);
            pushed = true;
        }
        if(pushed) {
            requestLayout();
        }
        return true;
    }

    /**
     * Commits each child's current LayoutParams cell and this layout's screen index into its
     * ChildTag; flushLeavingViews later moves children back to these values. Every child's tag
     * must be a ChildTag.
     */
    private void syncChildTags() {
        final int screen = getScreen();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final ChildTag tag = (ChildTag) child.getTag();
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (tag.screen != screen || tag.cellX != lp.cellX || tag.cellY != lp.cellY) {
                tag.screen = screen;
                tag.cellX = lp.cellX;
                tag.cellY = lp.cellY;
            }
        }
    }

    /**
     * The rectangle starts half a gap before the cell and covers one full pitch (cell plus gap)
     * per spanned cell, so neighbouring rectangles meet in the middle of each gap. Example:
     * padding 10, gapX 8, cellWidth 100, cellX 2, span 1 gives left = 10 - 4 + 216 = 222 and right
     * = 330.
     */
    void cellToRect(int cellX, int cellY, int cellHSpan, int cellVSpan, Rect rect) {
        final int cellWidth = this.cellWidth;
        final int cellHeight = this.cellHeight;
        int gapX = this.gapX;
        int gapY = this.gapY;

        rect.left = getPaddingLeft() - gapX / 2 + cellX * (cellWidth + gapX);
        rect.top = getPaddingTop() - gapY / 2 + cellY * (cellHeight + gapY);
        rect.right = rect.left + (cellHSpan * (cellWidth + gapX));
        rect.bottom = rect.top + (cellVSpan * (cellHeight + gapY));
    }

    /**
     * Given a point, return the cell that is closest to that point
     */
    void pixelToCellSpan(int pixelX, int pixelY, int spanX, int spanY, int[] cellXY) {
        final int cellWidth = this.cellWidth;
        final int cellHeight = this.cellHeight;

        int gapX = this.gapX;
        int gapY = this.gapY;

        // Adding half a gap and then half a pitch before the integer division rounds to the
        // nearest cell instead of truncating. Example: padding 10, gapX 8, cellWidth 100, pixelX
        // 200 gives 200 - 10 + 4 + 54 = 248, and 248 / 108 = 2.
        int right = pixelX - getPaddingLeft() + gapX / 2;
        int bottom = pixelY - getPaddingTop() + gapY / 2;
        right += (cellWidth + gapX) / 2;
        bottom += (cellHeight + gapY) / 2;

        bottom /= cellHeight + gapY;
        right /= cellWidth + gapX;

        // Clamping to rows - spanX and columns - spanY keeps the whole span inside the grid.
        // Negative quotients round toward zero and are raised to 0.
        cellXY[0] = Math.min(Math.max(right, 0), rows - spanX);
        cellXY[1] = Math.min(Math.max(bottom, 0), columns - spanY);
    }
    /**
     * Given a point, return the cell that is closest to that point
     */
    void pixelToCell(int pixelX, int pixelY, int[] cellXY) {
        final int cellWidth = this.cellWidth;
        final int cellHeight = this.cellHeight;

        final int gapX = this.gapX;
        final int gapY = this.gapY;

        // Plain truncating division, so a point maps to the cell whose pitch contains it. Callers
        // that want the half-gap borders of cellToRect add gapX/2 and gapY/2 first, as
        // onInterceptTouchEvent does.
        cellXY[0] = (pixelX - getPaddingLeft()) / (cellWidth + gapX);
        cellXY[1] = (pixelY - getPaddingTop()) / (cellHeight + gapY);

        // Clamps into 0..rows-1 and 0..columns-1, so touches on the padding still yield a valid
        // cell.
        if (cellXY[0] < 0) cellXY[0] = 0;
        if (cellXY[0] >= rows) cellXY[0] = rows - 1;

        if (cellXY[1] < 0) cellXY[1] = 0;
        if (cellXY[1] >= columns) cellXY[1] = columns - 1;
    }
    void setChildCell(View view, int[] cellXY) {
        if (view == null) return;
        final LayoutParams lp = (LayoutParams) view.getLayoutParams();
        if (lp != null) {
            lp.cellX = cellXY[0];
            lp.cellY = cellXY[1];
            // Makes the next onLayout record this layout's screen location into touchCell.
            lp.needsScreenLocation = true;
            view.requestLayout();
            invalidate(); // XXX: make this more efficient
        }
    }

    /**
     * Adds the given views back, moving each one up by {@link #getColumns()} cells,
     * and rearranges the children.
     */
    public void restoreViews(ArrayList childrenLeft) {
        if (childrenLeft != null) {
            for (Object obj : childrenLeft) {
                final View view = (View) obj;
                final LayoutParams lp = (LayoutParams) view.getLayoutParams();
                lp.cellY = lp.cellY - columns;
                addView(view);
            }
        }
        // Runs even for a null list, so the single-cell children are repacked either way.
        rearrangeChildren(false);
    }

    /**
     * Flush leaving views moving them into the layout and move the children to the cells stored in their tags.
     * @param animate whether the moves are animated
     */
    public void flushLeavingViews(boolean animate) {

       boolean needsLayout = false;

        ArrayList leaving = getLeavingViews();
        if (leaving != null) {

            // max = min(leaving.size(), rows). When animating, each returning view gets a cellX of
            // at least rows, to the right of the grid, so moveChildToCell below animates it in
            // from there. Example: rows 4 and two views at cellX 3 give max = 2 and cellX = max(4,
            // 5) = 5.
            int max = Math.min(leaving.size(), rows);
            for (Object obj : leaving) {
                final View view = (View) obj;
                final LayoutParams lp = (LayoutParams) view.getLayoutParams();
                if(animate) {
                    lp.cellX = Math.max(rows, lp.cellX + max);
                }
                addView(view);
            }
            setLeavingViews(null);
            needsLayout = true;
        }

        // Every child, including the returned ones, goes back to the cell in its ChildTag, which
        // undoes the tentative moves made by placeChild.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final ChildTag info = (ChildTag) child.getTag();
            needsLayout |= moveChildToCell(child, info.cellX, info.cellY, animate);
        }
        if(needsLayout) {
            requestLayout();
        }
    }

    public boolean isChildTouched() {
        return touchedChild;
    }

    /**
     * Tries to make room for child at the given cell span; the child itself is not moved here.
     * Other children that overlap the target are pushed. Non-overlapping single-cell unlocked
     * children are pushed too, while locked or multi-cell ones stay fixed. On false it first
     * restores committed positions with flushLeavingViews: a locked child overlaps, a single-cell
     * target overlaps a multi-cell child, or pushing fails.
     */
    public boolean placeChild(View child,
                              int cellX, int cellY,
                              int cellHSpan, int cellVSpan,
                              boolean animate) {
        int count = getChildCount();

        ArrayList childrenToPush = new ArrayList(count);
        ArrayList brokenChildren = new ArrayList(count);

        for (int i = 0; i < count; i++) {
            View otherChild = getChildAt(i);
            if (otherChild != child) {
                LayoutParams lp = (LayoutParams) otherChild.getLayoutParams();
                ChildTag info = (ChildTag)otherChild.getTag();

                // Rectangle overlap on half-open cell ranges, so spans that only touch at an edge
                // do not overlap: cellX 0 with span 2 against lp.cellX 2 is no overlap.
                final boolean nukeChild =
                        (cellX < lp.cellX + lp.spanX && cellX + cellHSpan > lp.cellX &&
                                cellY < lp.cellY + lp.spanY && cellY + cellVSpan > lp.cellY);

                if (!nukeChild) {
                    if(lp.spanX != 1 || lp.spanY != 1 || info.locked) {
                        brokenChildren.add(otherChild);
                    } else {
                        childrenToPush.add(otherChild);
                    }
                } else {
                    if (info.locked) {
                        flushLeavingViews(animate);
                        return false;
                    }
                    if(cellHSpan == 1 && cellVSpan == 1) { // a single cell can't push a multicell item
                        if(lp.spanX > 1 || lp.spanY > 1) {
                            flushLeavingViews(animate);
                            return false;
                        }
                    }
                    childrenToPush.add(otherChild);
                }
            }
        }
        // With nothing to push, the placement always succeeds.
        boolean open = true;
        if (childrenToPush.size() > 0) {
            final int[] tmpXY = new int[] { rows, columns };
            // Grid indexed [horizontal][vertical] with sizes rows and columns. The target span and
            // the fixed children are marked before pushing so pushed children avoid them.
            boolean[][] grid = new boolean[tmpXY[0]][tmpXY[1]];
            CellGrid.markCells(grid, tmpXY[0], tmpXY[1],
                    cellX, cellY, cellHSpan, cellVSpan);
            for (Object o : brokenChildren) {
                View v = (View) o;
                markChildCells(grid, tmpXY[0], tmpXY[1], v);
            }
            // The ViewSpanComparator order decides which children pushChildrenAside places first.
            Collections.sort(childrenToPush, new ViewSpanComparator());
            open = pushChildrenAside(grid, tmpXY[0], tmpXY[1],
                    childrenToPush, animate);
        }

        if(!open) {
            flushLeavingViews(animate);
        }
        return open;
    }


    /**
     * Builds an occupancy grid from every child except view, so the view's own cells count as
     * free. It then asks CellGrid for a cellHSpan by cellVSpan area and writes the result into
     * cellXY.
     */
    public boolean findVacantCell(View view, int cellHSpan, int cellVSpan, int[] cellXY) {
        final int[] tmpXY = new int[] { rows, columns };
        boolean[][] grid = new boolean[tmpXY[0]][tmpXY[1]];
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View otherChild = getChildAt(i);
            if (otherChild != view) {
                markChildCells(grid, tmpXY[0], tmpXY[1], otherChild);
            }
        }
        return CellGrid.findVacantCell(grid, tmpXY[0], tmpXY[1], cellHSpan, cellVSpan, new int[2],
                cellXY);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // params must be CellLayout.LayoutParams or the cast throws. Flagging needsIdAssign makes
        // the next onMeasure give the child an id derived from its cell.
        LayoutParams lp = (LayoutParams) params;
        lp.needsIdAssign = true;

        super.addView(child, index, params);
    }

    /**
     * Top-left pixel of a cell, without the half-gap shift used by cellToRect; moveChildToCell
     * uses only the difference of two such points.
     */
    void cellToPixel(int cellX, int cellY, int[] pixelXY) {
        final int cellWidth = this.cellWidth;
        final int cellHeight = this.cellHeight;
        final int gapX = this.gapX;
        final int gapY = this.gapY;

        pixelXY[0] = cellX * (cellWidth + gapX) + getPaddingLeft();
        pixelXY[1] = cellY * (cellHeight + gapY) + getPaddingTop();
    }

    /**
     * Repacks every single-cell child, in ViewPositionComparator order, into the cells left free
     * by multi-cell children, then commits the new positions to the child tags. The result of
     * pushChildrenAside is ignored. Because only single-cell children are pushed, it cannot return
     * false, and any that do not fit move to the leaving-views list.
     */
    public void rearrangeChildren(boolean animate) {
        final int count = getChildCount();
        ArrayList childrenToPush = new ArrayList(count);
        ArrayList childrenRemaining = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            final LayoutParams lp = (LayoutParams) view.getLayoutParams();
            final ItemInfo tag = (ItemInfo) view.getTag();
            if(lp.spanX == 1 && lp.spanY == 1) {
                childrenToPush.add(view);
            } else {
                childrenRemaining.add(view);
            }
        }

        final int[] tmpXY = new int[] { rows, columns };
        boolean[][] grid = new boolean[tmpXY[0]][tmpXY[1]];
        for (Object obj : childrenRemaining) {
            final View view = (View) obj;
            markChildCells(grid, tmpXY[0], tmpXY[1], view);
        }

        Collections.sort(childrenToPush, new ViewPositionComparator());

        pushChildrenAside(grid, tmpXY[0], tmpXY[1],
                childrenToPush, animate);

        syncChildTags();
    }

    @Override
    public void cancelLongPress() {
        // Also cancels pending long presses on all direct children.
        super.cancelLongPress();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).cancelLongPress();
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CellLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new CellLayout.LayoutParams(p);
    }

    int getCellHeight() {
        return cellHeight;
    }

    int getCellWidth() {
        return cellWidth;
    }

    int getColumns(){
        return columns;
    }

    /**
     * Views parked by pushChildrenAside, stored as a keyed tag on this view; null when none are
     * parked.
     */
    public ArrayList getLeavingViews() {
        return (ArrayList)getTag(R.id.TAG_LEAVINGVIEWS);
    }

    int getRows(){
        return rows;
    }

    protected int getScreen() {
        return touchState.screen;
    }

    @Override
    public CellItemTag getTag() {
        return (CellItemTag) super.getTag();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The screen index is this layout's position among its parent's children; the parent must
        // be a ViewGroup.
        final ViewGroup p = (ViewGroup) getParent();
        final int screen = p.indexOfChild(this);
        touchState.screen = screen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records in touchState what ACTION_DOWN hit and resets it on ACTION_UP. It returns
        // editMode, so in edit mode the gesture is taken from the children.
        final int action = ev.getAction();
        final CellItemTag item = touchState;

        if (action == MotionEvent.ACTION_DOWN) {
            final Rect frame = hitRect;
            boolean found = false;
            // Adding the scroll moves the touch into the same content coordinates as the
            // children's hit rects.
            final int touchX = ((int) ev.getX()) + getScrollX();
            final int touchY = ((int) ev.getY()) + getScrollY();

            final int count = getChildCount();

            // Searched from last to first, so the child drawn on top wins where hit rects overlap.
            // An invisible child still counts while an animation is attached to it.
            for (int i = count - 1; i >= 0; i--) {
                final View child = getChildAt(i);
                final int childVis = child.getVisibility();
                if (childVis == VISIBLE || child.getAnimation() != null) {
                    // We're displayed or animating; check within frame.
                    child.getHitRect(frame);
                    if (frame.contains(touchX, touchY)) {
                        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                        item.cell = child;
                        item.cellX = lp.cellX;
                        item.cellY = lp.cellY;
                        item.spanX = lp.spanX;
                        item.spanY = lp.spanY;
                        found = true;
                        break;
                    }
                }
            }

            touchedChild = found;
            if(!touchedChild) {
                int[] touchXY = touchCell;
                // On empty space it reports the 1x1 cell under the touch. The half-gap shift makes
                // each cell's area start half a gap before it, matching cellToRect.
                pixelToCell(touchX + gapX/2, touchY + gapY/2, touchXY);
                item.cell = null;
                item.cellX = touchXY[0];
                item.cellY = touchXY[1];
                item.spanX = 1;
                item.spanY = 1;
            }

            setTag(item);
        } else if (action == MotionEvent.ACTION_UP) {
            item.cell = null;
            // Cells of -1 and spans of 0 mark that no touch is in progress.
            item.cellX = -1;
            item.cellY = -1;
            item.spanX = 0;
            item.spanY = 0;
            setTag(item);
        }
        return editMode;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Uses the positions computeLayout set during onMeasure, so a measure pass must
                // come before layout; l, t, r and b are ignored.
                int childLeft = lp.posX;
                int childTop = lp.posY;
                child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height);

                if (lp.needsScreenLocation) {
                    lp.needsScreenLocation = false;
                    getLocationOnScreen(touchCell);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("CellLayout cannot have UNSPECIFIED dimensions");
        }

        final int cellWidth = this.cellWidth;
        final int cellHeight = this.cellHeight;

        // Space left after the cells is split evenly into columns-1 vertical and rows-1 horizontal
        // gaps, with remainder pixels dropped. rows and columns must both be at least 2, or the
        // division by zero throws. Example: width 480, no padding, cellWidth 100, rows 4 gives
        // widthSpace 80 and gapX = 80 / 3 = 26. Gaps become negative when the cells do not fit.
        int heightSpace = (heightSpecSize - getPaddingTop() - getPaddingBottom()) - cellHeight * columns;
        int numGaps = (columns - 1) ;
        gapY = heightSpace / numGaps;

        int widthSpace = (widthSpecSize - getPaddingLeft() - getPaddingRight()) - cellWidth * rows;
        numGaps = (rows - 1) ;
        gapX = widthSpace / numGaps;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            lp.computeLayout(cellWidth, cellHeight, gapX, gapY, getPaddingLeft(), getPaddingTop());
            if (lp.needsIdAssign) {
                // The id packs the low byte of this layout's id and of each cell coordinate:
                // layout id 3 at cell (2, 1) gives 0x030201. It is assigned once per addView, so
                // later moves keep the old id.
                child.setId((getId() & 0xff) << 16 | (lp.cellX & 0xff) << 8 | (lp.cellY & 0xff));
                lp.needsIdAssign = false;
            }

            // Children are measured exactly to their span size, whatever size they request.
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        // Takes the full size offered by the parent in both directions.
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child != null) {
            Rect r = new Rect();
            child.getDrawingRect(r);
            // Asks ancestors to bring the focused child's drawing rectangle onto the screen.
            requestRectangleOnScreen(r);
        }
    }

    public void setEditMode(boolean inMove) {
        editMode = inMove;
    }

    public void setLeavingViews(ArrayList leaving) {
        // The assert runs only when assertions are enabled. Callers replacing a non-empty list
        // clear it with null first, as pushChildrenAside does.
        assert (leaving == null || getTag(R.id.TAG_LEAVINGVIEWS) == null);
        setTag(R.id.TAG_LEAVINGVIEWS, leaving);
    }

    protected void setScreen(int screen) {
        touchState.screen = screen;
    }

    /**
     * Cell position and span of a child plus the pixel bounds derived from them. Spans default to
     * 1 when built from XML or from other params, and the cell defaults to (0, 0).
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * Horizontal location, in cells, of the child in the CellLayout.
         */
        @ViewDebug.ExportedProperty
        public int cellX;

        /**
         * Vertical location, in cells, of the child in the CellLayout.
         */
        @ViewDebug.ExportedProperty
        public int cellY;

        /**
         * Horizontal span of the child in the CellLayout.
         */
        @ViewDebug.ExportedProperty
        public int spanX;

        /**
         * Vertical span of the child in the CellLayout.
         */
        @ViewDebug.ExportedProperty
        public int spanY;

        /**
         * Horizontal pixel position of the child, computed by computeLayout
         */
        @ViewDebug.ExportedProperty
        int posX;

        /**
         * Vertical pixel position of the child, computed by computeLayout
         */
        @ViewDebug.ExportedProperty
        int posY;

        /**
         * Whether the child gets a new id on the next measure pass.
         */
        boolean needsIdAssign;

        /**
         * Indicate to the parent that this view needs to know its screen location
         */
        boolean needsScreenLocation;

        /**
         * Creates a new set of layout parameters with the specified location and span.
         *
         * @param cellX the location of the item in the CellLayout
         * @param cellY the location of the item in the CellLayout
         * @param spanX the number of cells to span horizontally
         * @param spanY the number of cells to span vertically
         */
        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            // Width and height start as MATCH_PARENT, but computeLayout replaces them on every
            // measure.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }
        /**
         * Constructs a new LayoutParams from the specified layout parameters.
         *
         * @param lp the layout parameters that contains the width and the height of the view
         */
        public LayoutParams(ViewGroup.LayoutParams lp) {
            super(lp);
            this.spanX = 1;
            this.spanY = 1;
        }

        /**
         * Constructs a new LayoutParams from an XML file
         *
         * @param c the context
         * @param attrs the XML information
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            this.spanX = 1;
            this.spanY = 1;
        }

        /**
         * Size is the spanned cells plus the gaps between them, less margins. Position is the
         * cell's pitch offset plus padding and the leading margin. Example: spanX 2, cellWidth
         * 100, gapX 26 and no margins give width 226; cellX 1 with left padding 10 gives posX 136.
         */
        public void computeLayout(int cellWidth, int cellHeight,
                                  int gapX, int gapY, int leftPadding, int topPadding) {
            width = ((spanX * cellWidth) + ((spanX - 1) * gapX))
                    - leftMargin - rightMargin;
            height = ((spanY * cellHeight) + ((spanY - 1) * gapY))
                    - topMargin - bottomMargin;
            posX = leftPadding + (cellX * (cellWidth + gapX)) + leftMargin;
            posY = topPadding + (cellY * (cellHeight + gapY)) + topMargin;
        }
    }
}
