package cn.welbera.launcher;

/**
 * Pages that scroll while a drag rests at their left or right edge.
 */
public interface DragScroller {
    void scrollLeft();

    void scrollRight();
}
