package cn.welbera.launcher;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The grid of the launcher: cells along a row (column count) and along a column (row count) of one
 * screen. CellLayout indexes its grid by cellX first, so its "rows" are the column count and its
 * "columns" the row count.
 */
public final class LauncherUtils {

    private static final int COLUMN_COUNT = 4;
    private static final int ROW_COUNT = 3;

    private static float density = 1f;

    private LauncherUtils() {
    }

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
    }

    public static float getDensity() {
        return density;
    }

    /** Cells along a row of one screen. */
    public static int getColumnCount() {
        return COLUMN_COUNT;
    }

    /** Cells along a column of one screen. */
    public static int getRowCount() {
        return ROW_COUNT;
    }

    /** Cells of one screen. */
    public static int getCellCount() {
        return COLUMN_COUNT * ROW_COUNT;
    }

    /** CellLayout's bound of cellX. */
    public static int getRows() {
        return getColumnCount();
    }

    /** CellLayout's bound of cellY. */
    public static int getColumns() {
        return getRowCount();
    }
}
