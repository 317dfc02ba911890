package cn.welbera.launcher;

/**
 * Where a drag started; told how it ended.
 */
public interface DragSource {

    /** @param dropped true when a drop target took it */
    void onDropCompleted(boolean dropped);
}
