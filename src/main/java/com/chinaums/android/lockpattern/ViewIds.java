/*
 * Holds fixed int identifiers for views of the lock screen as public static final fields. Six are
 * set at their declaration and the rest in the static initializer; there are no methods.
 */
package com.chinaums.android.lockpattern;

public final class ViewIds {

	public static final int chinaums_lock_footer_logon_prompt;

	public static final int chinaums_lock_app_logo = 2131624476;

	public static final int chinaums_lock_app_logo_layout;

	public static final int chinaums_lock_button_cancel;
	public static final int chinaums_lock_button_confirm;
	public static final int chinaums_lock_footer_go_or_reset = 2131624481;
	public static final int chinaums_lock_footer_reset = 2131624482;

	/**
	 * The nine set_point fields, zero through eight, hold consecutive values in the order of their
	 * names. For example, zero is 2131624466 and one is 2131624467, so each equals the zero value
	 * plus its position.
	 */
	public static final int chinaums_lock_set_point_eight;

	public static final int chinaums_lock_set_point_five;

	public static final int chinaums_lock_set_point_four;

	public static final int chinaums_lock_set_point_one;

	public static final int chinaums_lock_set_point_seven;

	public static final int chinaums_lock_set_point_six;

	public static final int chinaums_lock_set_point_three;

	public static final int chinaums_lock_set_point_two;

	public static final int chinaums_lock_set_point_zero;

	public static final int chinaums_lock_set_topshow_layout;

	public static final int chinaums_lock_textview_info;

	public static final int chinaums_lock_top_layout = 2131624464;

	public static final int chinaums_lock_top_title_back_layout;

	public static final int chinaums_lock_top_title_layout;

	public static final int chinaums_lock_uptl_return = 2131624462;

	public static final int chinaums_lock_uptl_title;

	public static final int chinaums_lock_view_lock_pattern;

	public static final int chinaums_lock_viewgroup_footer;

	public static final int chinaums_lock_viewgroup_footer_layout = 2131624478;

	static {
		// Values assigned here are not constant expressions, unlike the six set at declaration, so
		// they cannot be case labels in a switch.
		chinaums_lock_footer_logon_prompt = 2131624480;
		chinaums_lock_app_logo_layout = 2131624475;
		chinaums_lock_button_cancel = 2131624484;
		chinaums_lock_button_confirm = 2131624485;
		chinaums_lock_set_point_eight = 2131624474;
		chinaums_lock_set_point_five = 2131624471;
		chinaums_lock_set_point_four = 2131624470;
		chinaums_lock_set_point_one = 2131624467;
		chinaums_lock_set_point_seven = 2131624473;
		chinaums_lock_set_point_six = 2131624472;
		chinaums_lock_set_point_three = 2131624469;
		chinaums_lock_set_point_two = 2131624468;
		chinaums_lock_set_point_zero = 2131624466;
		chinaums_lock_set_topshow_layout = 2131624465;
		chinaums_lock_textview_info = 2131624477;
		chinaums_lock_top_title_back_layout = 2131624461;
		chinaums_lock_top_title_layout = 2131624460;
		chinaums_lock_uptl_title = 2131624463;
		chinaums_lock_view_lock_pattern = 2131624479;
		chinaums_lock_viewgroup_footer = 2131624483;
	}

}
