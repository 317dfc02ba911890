package com.lanberix.chinaums;

public final class R {
  /** Attribute resource IDs. */
  public static final class attr {

    public static final int abstractWheelViewStyle = 2130771968;

    public static final int aosp_drawable_indicator_code_lock_point_area_normal = 2130771969;

    public static final int chinaums_lock_button_bar_button_style = 2130771970;

    public static final int chinaums_lock_button_bar_style = 2130771971;

    public static final int chinaums_lock_color_pattern_path = 2130771972;

    public static final int chinaums_lock_drawable_btn_code_lock_default_holo = 2130771973;

    public static final int chinaums_lock_drawable_btn_code_lock_touched_holo = 2130771974;

    public static final int chinaums_lock_drawable_indicator_code_lock_point_area_default_holo = 2130771975;

    public static final int chinaums_lock_ic_action_lockpattern = 2130771976;

    public static final int chinaums_lock_theme_dialog = 2130771977;

    public static final int isAllVisible = 2130771979;

    public static final int visibleItems = 2130771978;

    public static final int itemOffsetPercent = 2130771980;

    public static final int itemsPadding = 2130771981;

    public static final int selectionDividerDimmedAlpha = 2130771982;

    public static final int selectionDividerActiveAlpha = 2130771983;

    public static final int selectionDivider = 2130771984;

    public static final int itemsDimmedAlpha = 2130771985;

    public static final int isCyclic = 2130771986;

    public static final int containerId = 2130771987;

    public static final int cellWidth = 2130771988;

    public static final int cellHeight = 2130771989;

    public static final int widgetCellWidth = 2130771990;

    public static final int widgetCellHeight = 2130771991;

    public static final int activeColor = 2130771992;

    public static final int inactiveColor = 2130771993;

    public static final int radius = 2130771994;

    public static final int centered = 2130771995;

    public static final int fadeOut = 2130771996;

    public static final int inactiveType = 2130771997;

    public static final int activeType = 2130771998;

    public static final int circleSeparation = 2130771999;

    public static final int activeRadius = 2130772000;

    public static final int hasReflection = 2130772001;

    public static final int className = 2130772002;

    public static final int packageName = 2130772003;

    public static final int screen = 2130772004;

    public static final int x = 2130772005;

    public static final int y = 2130772006;

    public static final int spanX = 2130772007;

    public static final int spanY = 2130772008;

    public static final int icon = 2130772009;

    public static final int title = 2130772010;

    public static final int uri = 2130772011;

    public static final int container = 2130772012;

    public static final int category = 2130772013;

    public static final int locked = 2130772014;

    public static final int ptrRefreshableViewBackground = 2130772015;

    public static final int ptrHeaderBackground = 2130772016;

    public static final int ptrHeaderTextColor = 2130772017;

    public static final int ptrHeaderSubTextColor = 2130772018;

    public static final int ptrMode = 2130772019;

    public static final int ptrShowIndicator = 2130772020;

    public static final int ptrDrawable = 2130772021;

    public static final int ptrDrawableStart = 2130772022;

    public static final int ptrDrawableEnd = 2130772023;

    public static final int ptrOverScroll = 2130772024;

    public static final int ptrHeaderTextAppearance = 2130772025;

    public static final int ptrSubHeaderTextAppearance = 2130772026;

    public static final int ptrAnimationStyle = 2130772027;

    public static final int ptrScrollingWhileRefreshingEnabled = 2130772028;

    public static final int ptrListViewExtrasEnabled = 2130772029;

    public static final int ptrRotateDrawableWhilePulling = 2130772030;

    public static final int ptrAdapterViewBackground = 2130772031;

    public static final int ptrDrawableTop = 2130772032;

    public static final int ptrDrawableBottom = 2130772033;

    public static final int numRows = 2130772034;

    public static final int numColumns = 2130772035;

    public static final int horizontalPadding = 2130772036;

    public static final int horizontalSpacing = 2130772037;

    public static final int verticalPadding = 2130772038;

    public static final int verticalSpacing = 2130772039;

    public static final int sidebuffer = 2130772040;

    public static final int selectionDividerWidth = 2130772041;

    public static final int selectionDividerHeight = 2130772042;

    public static final int defaultScreen = 2130772043;

  }

  
  /** Array resource IDs. */
  public static final class array {

    public static final int biz_group_box = 2131361792;

    public static final int biz_group_buy = 2131361793;

    public static final int biz_group_flight = 2131361794;

    public static final int chinaums_spinner_month = 2131361795;

    public static final int chinaums_spinner_year = 2131361796;

    public static final int chinaums_transation_type = 2131361797;

    public static final int chinaums_transation_type_id = 2131361798;

    public static final int chinaums_verify_weighting_factors = 2131361799;

    public static final int colors = 2131361800;

  }


  /** Animation resource IDs. */
  public static final class anim {

    public static final int dismisspopwindow = 2130968576;

    public static final int down = 2130968577;

    public static final int fadein = 2130968578;

    public static final int fadeincity = 2130968579;

    public static final int fadeout = 2130968580;

    public static final int fadeoutcity = 2130968581;

    public static final int footer_appear = 2130968582;

    public static final int footer_disappear = 2130968583;

    public static final int loading = 2130968584;

    public static final int open_ptr_slide_in_from_bottom = 2130968585;

    public static final int open_ptr_slide_in_from_top = 2130968586;

    public static final int open_ptr_slide_out_to_bottom = 2130968587;

    public static final int open_ptr_slide_out_to_top = 2130968588;

    public static final int open_rotate_anime = 2130968589;

    public static final int photo_dialog_in_anim = 2130968590;

    public static final int photo_dialog_out_anim = 2130968591;

    public static final int push_up_in = 2130968592;

    public static final int push_up_out = 2130968593;

    public static final int reverse_anim = 2130968594;

    public static final int rotate_one = 2130968595;

    public static final int rotate_two = 2130968596;

    public static final int rotating = 2130968597;

    public static final int showpopwindow = 2130968598;

    public static final int slide_in_bottom = 2130968599;

    public static final int slide_out_bottom = 2130968600;

    public static final int stickshow = 2130968601;

    public static final int up = 2130968602;

    public static final int up_in = 2130968603;

    public static final int up_out = 2130968604;

  }


}
