package cn.welbera.launcher;

import cn.welbera.data.ItemInfo;

/**
 * Tag of a view in a CellLayout: the screen and cell the layout last settled it in, and whether it
 * may be moved.
 */
public class ChildTag extends ItemInfo {

    /** A locked child is neither dragged nor pushed aside. */
    public boolean locked;
}
