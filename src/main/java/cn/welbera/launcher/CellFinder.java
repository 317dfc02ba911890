package cn.welbera.launcher;

/**
 * Hands out cells one after the other in reading order, screen by screen: each call to next gives
 * the following cell and returns its screen.
 */
public class CellFinder {

    private int index;

    /**
     * @param start cell to begin with as {screen, cellX, cellY}, or null for the first cell of
     *              screen 0
     */
    public CellFinder(int[] start) {
        if (start != null) {
            index = start[0] * LauncherUtils.getCellCount()
                    + start[2] * LauncherUtils.getColumnCount() + start[1];
        }
    }

    /** Puts the next cell into cell[0] (cellX) and cell[1] (cellY), and returns its screen. */
    public int next(int[] cell) {
        int perScreen = LauncherUtils.getCellCount();
        int screen = index / perScreen;
        int inScreen = index % perScreen;
        cell[0] = inScreen % LauncherUtils.getColumnCount();
        cell[1] = inScreen / LauncherUtils.getColumnCount();
        index++;
        return screen;
    }
}
