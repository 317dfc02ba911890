package cn.welbera.launcher;

/**
 * Follows the paging of the workspace: how many pages there are and where the scroll stands.
 */
public interface PagedScrollable {

    /**
     * @param count    number of pages
     * @param overflow pages at the left that hold overflow, 0 for none
     */
    void setPageCount(int count, int overflow);

    /**
     * @param screenWidth width of one page
     * @param offset      horizontal scroll of the workspace, in pixels
     */
    void scrollToOffset(int screenWidth, int offset);
}
