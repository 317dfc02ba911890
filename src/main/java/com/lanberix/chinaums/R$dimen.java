package com.lanberix.chinaums;

/**
 * Each field is an Android resource identifier, not a size. Pass it to Resources.getDimension,
 * getDimensionPixelSize or getDimensionPixelOffset to get the actual measurement. That measurement
 * is scaled for screen density and may differ per device configuration. Each value must match the
 * packaged resource table, or lookups resolve to the wrong dimension or throw
 * Resources.NotFoundException.
 */
public final class R$dimen {
    /**
     * These are compile-time constants, so javac copies the number into every class that reads the
     * field. If a value changes here, any caller not recompiled keeps the old identifier.
     */
    public static final int activity_horizontal_margin = 2131099648;
    public static final int activity_vertical_margin = 2131099649;
    public static final int chinaums_edit_text_padding = 2131099656;
    public static final int chinaums_edit_text_size = 2131099658;
    public static final int chinaums_edit_text_title_size = 2131099657;
    public static final int chinaums_lock_lockpatternview_size = 2131099650;
    public static final int chinaums_lock_separator_size = 2131099651;
    public static final int chinaums_margin = 2131099655;
    public static final int chinaums_spinner_text_size = 2131099653;
    public static final int chinaums_title_text_size = 2131099652;
    /**
     * Fields are sorted by name, but their values are not. The numeric order of the identifiers
     * has no meaning and should not be relied on.
     */
    public static final int checkmark_area = 2131099722;
    public static final int circle_flow_radius = 2131099654;
    public static final int dialog_bottom_margin = 2131099662;
    public static final int dialog_btn_close_right_margin = 2131099663;
    public static final int dialog_btn_close_top_margin = 2131099664;
    public static final int dialog_left_margin = 2131099659;
    public static final int dialog_right_margin = 2131099661;
    public static final int dialog_title_height = 2131099666;
    public static final int dialog_title_logo_left_margin = 2131099665;
    public static final int dialog_top_margin = 2131099660;
    public static final int margin_bottom = 2131099668;
    public static final int margin_interval = 2131099667;
    /**
     * The number in a public_space_value name is part of the name only. The size actually returned
     * comes from the resource table and can vary with configuration.
     */
    public static final int public_space_value_0 = 2131099676;
    public static final int public_space_value_0_5 = 2131099677;
    public static final int public_space_value_0_7 = 2131099678;
    public static final int public_space_value_1 = 2131099679;
    public static final int public_space_value_10 = 2131099687;
    public static final int public_space_value_100 = 2131099711;
    public static final int public_space_value_12 = 2131099688;
    public static final int public_space_value_120 = 2131099712;
    public static final int public_space_value_13 = 2131099689;
    public static final int public_space_value_14 = 2131099690;
    public static final int public_space_value_15 = 2131099691;
    public static final int public_space_value_2 = 2131099680;
    public static final int public_space_value_20 = 2131099692;
    public static final int public_space_value_22 = 2131099693;
    public static final int public_space_value_23 = 2131099694;
    public static final int public_space_value_25 = 2131099695;
    public static final int public_space_value_3 = 2131099681;
    public static final int public_space_value_30 = 2131099696;
    public static final int public_space_value_35 = 2131099697;
    public static final int public_space_value_4 = 2131099682;
    public static final int public_space_value_40 = 2131099698;
    public static final int public_space_value_45 = 2131099699;
    public static final int public_space_value_5 = 2131099683;
    public static final int public_space_value_50 = 2131099700;
    public static final int public_space_value_55 = 2131099701;
    public static final int public_space_value_56 = 2131099702;
    public static final int public_space_value_58 = 2131099703;
    public static final int public_space_value_6 = 2131099684;
    public static final int public_space_value_60 = 2131099704;
    public static final int public_space_value_61 = 2131099705;
    public static final int public_space_value_62 = 2131099706;
    public static final int public_space_value_65 = 2131099707;
    public static final int public_space_value_68 = 2131099708;
    public static final int public_space_value_7 = 2131099685;
    public static final int public_space_value_70 = 2131099709;
    public static final int public_space_value_8 = 2131099686;
    public static final int public_space_value_90 = 2131099710;
    /**
     * As with the spacing entries, the suffix on a public_textsize_value name does not fix the
     * returned size. Read it through Resources so density scaling applies.
     */
    public static final int public_textsize_value_12 = 2131099713;
    public static final int public_textsize_value_13 = 2131099714;
    public static final int public_textsize_value_14 = 2131099715;
    public static final int public_textsize_value_15 = 2131099716;
    public static final int public_textsize_value_16 = 2131099717;
    public static final int public_textsize_value_18 = 2131099718;
    public static final int public_textsize_value_19 = 2131099719;
    public static final int public_textsize_value_20 = 2131099720;
    public static final int public_textsize_value_24 = 2131099721;
    public static final int top_ten_index_height = 2131099670;
    public static final int top_ten_index_width = 2131099669;
    public static final int weibosdk_dialog_bottom_margin = 2131099674;
    public static final int weibosdk_dialog_left_margin = 2131099671;
    public static final int weibosdk_dialog_right_margin = 2131099673;
    public static final int weibosdk_dialog_top_margin = 2131099672;
    public static final int widget_indicator_height = 2131099675;
}
