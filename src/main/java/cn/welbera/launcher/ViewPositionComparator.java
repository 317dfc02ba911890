package cn.welbera.launcher;

import android.view.View;

import java.util.Comparator;

/**
 * Orders the children of a CellLayout by their cell in reading order: row, then place in the row.
 */
class ViewPositionComparator implements Comparator<Object> {

    @Override
    public int compare(Object lhs, Object rhs) {
        CellLayout.LayoutParams a = (CellLayout.LayoutParams) ((View) lhs).getLayoutParams();
        CellLayout.LayoutParams b = (CellLayout.LayoutParams) ((View) rhs).getLayoutParams();
        if (a.cellY != b.cellY) {
            return a.cellY < b.cellY ? -1 : 1;
        }
        return a.cellX < b.cellX ? -1 : (a.cellX == b.cellX ? 0 : 1);
    }
}
