package cn.welbera.data;

/**
 * An item placed on a launcher screen: the screen it is on and its cell there.
 */
public class ItemInfo {

    /** Index of the screen, -1 while the item is not placed. */
    public int screen = -1;

    /** Cell along the row. */
    public int cellX = -1;

    /** Cell along the column. */
    public int cellY = -1;
}
