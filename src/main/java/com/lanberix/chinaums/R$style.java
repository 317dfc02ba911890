package com.lanberix.chinaums;

/**
 * Identifiers for style and theme resources. Apply them via setTheme, a ContextThemeWrapper or a
 * Dialog constructor. A theme must be set before views are inflated, because views already created
 * keep the attributes they were built with.
 */
public final class R$style {
    /**
     * These values are inlined into callers at compile time. Any class that reads them must be
     * rebuilt whenever a value here changes.
     */
    public static final int AOSP_DialogWindowTitle = 2131230739;
    public static final int ActionButton = 2131230749;
    /**
     * Field names follow the resource names, and identifier order does not follow name order.
     * Style lookup uses only the exact number, so an entry that drifts from the resource table
     * silently styles with the wrong theme.
     */
    public static final int AppBaseTheme = 2131230720;
    public static final int AppTheme = 2131230721;
    /**
     * The Blue and Red variants are separate identifiers, each resolved on its own. Changing one
     * does not change its sibling or the unsuffixed entry.
     */
    public static final int ChinaumsButtonThemeBlue = 2131230756;
    public static final int ChinaumsButtonThemeRed = 2131230755;
    public static final int Chinaums_BaseThemeHelper_Dark = 2131230725;
    public static final int Chinaums_BaseThemeHelper_Dialog_Dark = 2131230734;
    public static final int Chinaums_BaseThemeHelper_Dialog_Light = 2131230737;
    public static final int Chinaums_BaseThemeHelper_Light = 2131230728;
    public static final int Chinaums_BaseThemeHelper_Light_DarkActionBar = 2131230731;
    public static final int Chinaums_BaseTheme_Dark = 2131230724;
    public static final int Chinaums_BaseTheme_Dialog_Dark = 2131230733;
    public static final int Chinaums_BaseTheme_Dialog_Light = 2131230736;
    public static final int Chinaums_BaseTheme_Light = 2131230727;
    public static final int Chinaums_BaseTheme_Light_DarkActionBar = 2131230730;
    public static final int Chinaums_Theme_Dark = 2131230726;
    public static final int Chinaums_Theme_Dialog_Dark = 2131230735;
    public static final int Chinaums_Theme_Dialog_Light = 2131230738;
    public static final int Chinaums_Theme_Light = 2131230729;
    public static final int Chinaums_Theme_Light_DarkActionBar = 2131230732;
    public static final int ContentOverlay = 2131230770;
    public static final int CounterTextView = 2131230748;
    public static final int CustomTitleBar = 2131230723;
    public static final int CustomWindowTitleBackground = 2131230722;
    public static final int GestureCheckboxTheme = 2131230782;
    public static final int ListLineBgTheme = 2131230809;
    public static final int ListLineBgThemeBlue = 2131230808;
    public static final int ListLineBgThemeRed = 2131230806;
    public static final int MyRatingBar = 2131230743;
    public static final int NumberPickerDownButton = 2131230778;
    public static final int NumberPickerInputText = 2131230779;
    public static final int NumberPickerUpButton = 2131230777;
    public static final int POSPassportDialog = 2131230780;
    public static final int PageMainBgTheme = 2131230805;
    public static final int PageMainBgThemeBlue = 2131230804;
    public static final int PageMainBgThemeRed = 2131230803;
    public static final int PageTopTitleButtonTheme = 2131230799;
    public static final int PageTopTitleButtonWithImgBgTheme = 2131230802;
    public static final int PageTopTitleButtonWithImgBgThemeBlue = 2131230801;
    public static final int PageTopTitleButtonWithImgBgThemeRed = 2131230800;
    public static final int PageTopTitleHomeImageView = 2131230797;
    public static final int PageTopTitleHomeImageViewThemeBlue = 2131230796;
    public static final int PageTopTitleHomeImageViewThemeRed = 2131230795;
    public static final int PageTopTitleImageViewTheme = 2131230791;
    public static final int PageTopTitleImageViewThemeBlue = 2131230790;
    public static final int PageTopTitleImageViewThemeRed = 2131230789;
    public static final int PageTopTitleLayoutTheme = 2131230785;
    public static final int PageTopTitleLayoutThemeBlue = 2131230784;
    public static final int PageTopTitleLayoutThemeRed = 2131230783;
    public static final int PageTopTitleReturnImageView = 2131230794;
    public static final int PageTopTitleReturnImageViewThemeBlue = 2131230793;
    public static final int PageTopTitleReturnImageViewThemeRed = 2131230792;
    public static final int PageTopTitleSegmentTheme = 2131230788;
    public static final int PageTopTitleSegmentThemeBlue = 2131230787;
    public static final int PageTopTitleSegmentThemeRed = 2131230786;
    public static final int PageTopTitleSettingImageView = 2131230798;
    public static final int SwipeCardDialog = 2131230781;
    public static final int Theme = 2131230747;
    public static final int chinaums_button_register_style = 2131230761;
    public static final int chinaums_button_register_style_blue = 2131230760;
    public static final int chinaums_button_register_style_red = 2131230759;
    public static final int chinaums_button_style = 2131230757;
    public static final int chinaums_button_style_gray = 2131230758;
    public static final int chinaums_camera_button_style = 2131230764;
    public static final int chinaums_edit_text_style = 2131230752;
    public static final int chinaums_get_button_style = 2131230763;
    public static final int chinaums_lock_button_bar_button_style = 2131230741;
    public static final int chinaums_lock_button_bar_style = 2131230740;
    public static final int chinaums_order_content_bg = 2131230765;
    public static final int chinaums_order_linelayout_result_style = 2131230768;
    public static final int chinaums_order_linelayout_style = 2131230766;
    public static final int chinaums_order_linelayout_title_style = 2131230767;
    public static final int chinaums_pay_edit_text_style = 2131230753;
    public static final int chinaums_scrollbar_style = 2131230762;
    public static final int chinaums_spinner_style = 2131230754;
    public static final int chinaums_welbera_textview_style = 2131230769;
    public static final int chinaums_text_miaoshu_title = 2131230751;
    public static final int copyright_font_style = 2131230775;
    public static final int dialog_activity_style = 2131230776;
    public static final int formBackground = 2131230810;
    public static final int formTextView = 2131230812;
    public static final int formWidget = 2131230811;
    /**
     * Passing a non-theme style where a theme is expected does not fail at compile time.
     * Attributes the style lacks fall back to platform defaults.
     */
    public static final int full_height_dialog = 2131230750;
    public static final int gray_font_style = 2131230774;
    public static final int host_dialog = 2131230818;
    public static final int lineBetweenWidget = 2131230807;
    public static final int list_item_text1 = 2131230745;
    public static final int main_menu_animstyle = 2131230820;
    public static final int mpos_ic_service_ll_item = 2131230816;
    public static final int orderlist_item_font1_style = 2131230771;
    public static final int orderlist_item_font2_style = 2131230773;
    public static final int orderlist_item_font3_style_orange = 2131230772;
    public static final int popupAnimation = 2131230746;
    public static final int popup_animation = 2131230744;
    public static final int radiobutton = 2131230813;
    public static final int translucent = 2131230742;
    public static final int transparentFrameWindowStyle = 2131230819;
    public static final int ttf_result_tv = 2131230817;
    public static final int ttf_title_little = 2131230814;
    public static final int ttf_title_little_text = 2131230815;
    public static final int umsDialogStyle = 2131230821;
}
