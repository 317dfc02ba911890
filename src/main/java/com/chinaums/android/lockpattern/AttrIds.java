/*
 * Holds fixed int identifiers for attributes and drawables of the lock screen as public static
 * final fields. Some are set at their declaration and five in the static initializer below. The
 * class has no methods, only constants that other classes read.
 */
package com.chinaums.android.lockpattern;

public final class AttrIds {

	public static final int chinaums_lock_color_pattern_path;
    public static final int aosp_drawable_indicator_code_lock_point_area_normal;
    
    public static final int chinaums_lock_drawable_btn_code_lock_default_holo;
    public static final int chinaums_lock_drawable_btn_code_lock_touched_holo;
    public static final int chinaums_lock_drawable_indicator_code_lock_point_area_default_holo;
    
    public static final int chinaums_lock_ic_action_lockpattern =     2130771972;

    public static final int chinaums_lock_button_bar_style =     2130771974;
    public static final int chinaums_lock_button_bar_button_style =     2130771975;
    public static final int chinaums_lock_theme_dialog =     2130771976;

    static {
        // Fields set here rather than at their declaration are not constant expressions, so
        // callers read them at run time and cannot use them as switch case labels.
        chinaums_lock_color_pattern_path = 2130771968;
        aosp_drawable_indicator_code_lock_point_area_normal = 2130771973;
        chinaums_lock_drawable_btn_code_lock_default_holo = 2130771969;
        chinaums_lock_drawable_btn_code_lock_touched_holo = 2130771970;
        chinaums_lock_drawable_indicator_code_lock_point_area_default_holo = 2130771971;
    }

}
