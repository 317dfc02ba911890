package cn.welbera.launcher;

/**
 * A view that takes what is dropped on it. Coordinates are in the target's own pixels.
 */
public interface DropTarget {

    /** The drag moved over the target. */
    void onDragOver(int x, int y, Object dragInfo);

    /** The drag ended over the target. */
    void onDrop(int x, int y, Object dragInfo);
}
