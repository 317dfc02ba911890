package cn.welbera.launcher;

import android.view.View;

/**
 * What a touch on a CellLayout hit: the child view (null for an empty cell), its cell and span, and
 * the screen of the layout.
 */
public class CellItemTag {
    public View cell;
    public int screen;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX;
    public int spanY;
}
