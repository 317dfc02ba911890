package cn.welbera.launcher;

import android.view.View;

/**
 * Orders the children of a CellLayout by the cells they cover, largest first, then in reading
 * order, so large children take the free room before small ones.
 */
class ViewSpanComparator extends ViewPositionComparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        CellLayout.LayoutParams a = (CellLayout.LayoutParams) ((View) lhs).getLayoutParams();
        CellLayout.LayoutParams b = (CellLayout.LayoutParams) ((View) rhs).getLayoutParams();
        int areaA = a.spanX * a.spanY;
        int areaB = b.spanX * b.spanY;
        if (areaA != areaB) {
            return areaA > areaB ? -1 : 1;
        }
        return super.compare(lhs, rhs);
    }
}
