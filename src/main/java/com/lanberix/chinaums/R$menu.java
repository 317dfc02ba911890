package com.lanberix.chinaums;

/**
 * Identifiers for menu resources, passed to MenuInflater.inflate when building an options or
 * context menu. A wrong value inflates another menu or fails lookup at runtime.
 */
public final class R$menu {
    public static final int balance_query = 2131689472;
    public static final int consume = 2131689473;
    public static final int download_ui_menu = 2131689474;
    public static final int get_pan = 2131689475;
}
