package cn.welbera.launcher;

/**
 * Occupancy of a grid of cells, indexed [cellX][cellY].
 */
final class CellGrid {

    private CellGrid() {
    }

    /** Marks the cells of a span as taken; the part outside the grid is ignored. */
    static void markCells(boolean[][] cells, int xCount, int yCount, int cellX, int cellY, int spanX,
                          int spanY) {
        for (int x = cellX; x < cellX + spanX && x < xCount; x++) {
            for (int y = cellY; y < cellY + spanY && y < yCount; y++) {
                if (x >= 0 && y >= 0) {
                    cells[x][y] = true;
                }
            }
        }
    }

    /**
     * Looks for the first cell, in reading order (row by row), where a span fits on free cells.
     * probe holds the cell under test; vacant receives the cell found.
     */
    static boolean findVacantCell(boolean[][] grid, int xCount, int yCount, int spanX, int spanY,
                                  int[] probe, int[] vacant) {
        for (probe[1] = 0; probe[1] + spanY <= yCount; probe[1]++) {
            for (probe[0] = 0; probe[0] + spanX <= xCount; probe[0]++) {
                if (isFree(grid, probe[0], probe[1], spanX, spanY)) {
                    vacant[0] = probe[0];
                    vacant[1] = probe[1];
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isFree(boolean[][] grid, int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (grid[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }
}
