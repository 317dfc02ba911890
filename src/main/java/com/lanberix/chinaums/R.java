package com.lanberix.chinaums;

public final class R {

	public static final class styleable {
		public static final int[] AbstractWheelView = { 0x7f01000a, 0x7f01000b,
				0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
				0x7f010011, 0x7f010012 };
		public static final int[] ActionButton = { 0x7f010013 };
		public static final int ActionButton_containerId = 0;
		public static final int AbstractWheelView_visibleItems = 0;
		public static final int AbstractWheelView_isAllVisible = 1;
		public static final int AbstractWheelView_itemOffsetPercent = 2;
		public static final int AbstractWheelView_itemsPadding = 3;
		public static final int AbstractWheelView_selectionDividerDimmedAlpha = 4;
		public static final int AbstractWheelView_selectionDividerActiveAlpha = 5;
		public static final int AbstractWheelView_selectionDivider = 6;
		public static final int AbstractWheelView_itemsDimmedAlpha = 7;
		public static final int AbstractWheelView_isCyclic = 8;
		public static final int[] CellLayout = { 0x7f010014,
				0x7f010015, 0x7f010016,
				0x7f010017 };
		public static final int CellLayout_cellWidth = 0;
		public static final int CellLayout_cellHeight = 1;
		public static final int CellLayout_widgetCellWidth = 2;
		public static final int CellLayout_widgetCellHeight = 3;
		public static final int[] CircleFlowIndicator = { 0x7f010018,
				0x7f010019, 0x7f01001a, 0x7f01001b,
				0x7f01001c, 0x7f01001d, 0x7f01001e,
				0x7f01001f, 0x7f010020 };
		public static final int CircleFlowIndicator_activeColor = 0;
		public static final int CircleFlowIndicator_inactiveColor = 1;
		public static final int CircleFlowIndicator_radius = 2;
		public static final int CircleFlowIndicator_centered = 3;
		public static final int CircleFlowIndicator_fadeOut = 4;
		public static final int CircleFlowIndicator_inactiveType = 5;
		public static final int CircleFlowIndicator_activeType = 6;
		public static final int CircleFlowIndicator_circleSeparation = 7;
		public static final int CircleFlowIndicator_activeRadius = 8;
		public static final int[] CounterTextView = { 0x7f010021 };
		public static final int CounterTextView_hasReflection = 0;
		public static final int[] Favorite = { 0x7f010022,
				0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
				0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
				0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e };
		public static final int Favorite_className = 0;
		public static final int Favorite_packageName = 1;
		public static final int Favorite_screen = 2;
		public static final int Favorite_x = 3;
		public static final int Favorite_y = 4;
		public static final int Favorite_spanX = 5;
		public static final int Favorite_spanY = 6;
		public static final int Favorite_icon = 7;
		public static final int Favorite_title = 8;
		public static final int Favorite_uri = 9;
		public static final int Favorite_container = 10;
		public static final int Favorite_category = 11;
		public static final int Favorite_locked = 12;
		public static final int[] PullToRefresh = { 0x7f01002f,
				0x7f010030, 0x7f010031,
				0x7f010032, 0x7f010033,
				0x7f010034, 0x7f010035,
				0x7f010036, 0x7f010037,
				0x7f010038, 0x7f010039,
				0x7f01003a, 0x7f01003b,
				0x7f01003c,
				0x7f01003d,
				0x7f01003e,
				0x7f01003f, 0x7f010040,
				0x7f010041 };
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableEnd = 8;

		public static final int PullToRefresh_ptrOverScroll = 9;

		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

		public static final int PullToRefresh_ptrAnimationStyle = 12;

		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		
		public static final int PullToRefresh_ptrDrawableTop = 17;
		
		public static final int PullToRefresh_ptrDrawableBottom =18;
		public static final int[] ScreenPreviews = {0x7f010042,
																0x7f010043, 0x7f010044,
																0x7f010045, 0x7f010046,
																0x7f010047 };
		public static final int ScreenPreviews_numRows = 0;
		public static final int ScreenPreviews_numColumns = 1;
		public static final int ScreenPreviews_horizontalPadding = 2;
		public static final int ScreenPreviews_horizontalSpacing = 3;
		public static final int ScreenPreviews_verticalPadding = 4;
		public static final int ScreenPreviews_verticalSpacing = 5;
		public static final int[] ViewFlow = { 0x7f010048 };
		public static final int ViewFlow_sidebuffer = 0;
		public static final int[] WheelHorizontalView = { 0x7f010049 };
		public static final int WheelHorizontalView_selectionDividerWidth = 0;
		public static final int[] WheelVerticalView = { 0x7f01004a };
		public static final int WheelVerticalView_selectionDividerHeight = 0;
		public static final int[] Workspace = { 0x7f01004b };
		public static final int Workspace_defaultScreen = 0;
	};

	public static final class style {

		public static final int AOSP_DialogWindowTitle = 0x7f09000b;
		public static final int ActionButton = 0x7f09000c;
		public static final int ActionSheet = 0x7f09000d;
		public static final int ActionSheetAnimation = 0x7f09000e;
		public static final int AppBaseTheme = 0x7f090000;
		public static final int AppTheme = 0x7f09000f;
		public static final int Chinaums_BaseTheme_Light = 0x7f090004;
		public static final int Chinaums_BaseTheme_Light_DarkActionBar = 0x7f090005;
		public static final int Chinaums_BaseTheme_Dialog_Light = 0x7f090003;

		public static final int Chinaums_BaseThemeHelper_Dark = 0x7f090006;
		public static final int Chinaums_BaseThemeHelper_Dialog_Dark = 0x7f090007;
		public static final int Chinaums_BaseThemeHelper_Dialog_Light = 0x7f090008;
		public static final int Chinaums_BaseThemeHelper_Light = 0x7f090009;
		public static final int Chinaums_BaseThemeHelper_Light_DarkActionBar = 0x7f09000a;
		public static final int Chinaums_BaseTheme_Dark = 0x7f090001;
		public static final int Chinaums_BaseTheme_Dialog_Dark = 0x7f090002;
		public static final int Chinaums_Theme_Dark = 0x7f090010;
		public static final int Chinaums_Theme_Dialog_Dark = 0x7f090011;
		public static final int Chinaums_Theme_Dialog_Light = 0x7f090012;
		public static final int Chinaums_Theme_Light = 0x7f090013;
		public static final int Chinaums_Theme_Light_DarkActionBar = 0x7f090014;

		public static final int ChinaumsButtonThemeBlue = 0x7f090015;
		public static final int ChinaumsButtonThemeRed = 0x7f090016;

		public static final int ContentOverlay = 0x7f090017;

		public static final int CounterTextView = 0x7f090018;

		public static final int CustomTitleBar = 0x7f090019;
		public static final int CustomWindowTitleBackground = 0x7f09001a;
		public static final int FullBleedTheme = 0x7f09001b;
		public static final int GestureCheckboxTheme = 0x7f09001c;
		public static final int ImageStyle = 0x7f09001d;
		public static final int ListLineBgTheme = 0x7f09001e;
		public static final int ListLineBgThemeBlue = 0x7f09001f;
		public static final int ListLineBgThemeRed = 0x7f090020;
		public static final int MyRatingBar = 0x7f090021;
		public static final int NumberPickerDownButton = 0x7f090022;
		public static final int NumberPickerInputText = 0x7f090023;
		public static final int NumberPickerUpButton = 0x7f090024;
		public static final int POSPassportDialog = 0x7f090025;
		public static final int PageMainBgTheme = 0x7f090026;
		public static final int PageMainBgThemeBlue = 0x7f090027;
		public static final int PageMainBgThemeRed = 0x7f090028;
		public static final int PageTopTitleButtonTheme = 0x7f090029;
		public static final int PageTopTitleButtonWithImgBgTheme = 0x7f09002a;
		public static final int PageTopTitleButtonWithImgBgThemeBlue = 0x7f09002b;
		public static final int PageTopTitleButtonWithImgBgThemeRed = 0x7f09002c;
		public static final int PageTopTitleHomeImageView = 0x7f09002d;
		public static final int PageTopTitleHomeImageViewThemeBlue = 0x7f09002e;
		public static final int PageTopTitleHomeImageViewThemeRed = 0x7f09002f;
		public static final int PageTopTitleImageViewTheme = 0x7f090030;
		public static final int PageTopTitleImageViewThemeBlue = 0x7f090031;
		public static final int PageTopTitleImageViewThemeRed = 0x7f090032;
		public static final int PageTopTitleLayoutTheme = 0x7f090033;
		public static final int PageTopTitleLayoutThemeBlue = 0x7f090034;
		public static final int PageTopTitleLayoutThemeRed = 0x7f090035;
		public static final int PageTopTitleReturnImageView = 0x7f090036;
		public static final int PageTopTitleReturnImageViewThemeBlue = 0x7f090037;
		public static final int PageTopTitleReturnImageViewThemeRed = 0x7f090038;
		public static final int PageTopTitleSegmentTheme = 0x7f090039;
		public static final int PageTopTitleSegmentThemeBlue = 0x7f09003a;
		public static final int PageTopTitleSegmentThemeRed = 0x7f09003b;
		public static final int PageTopTitleSettingImageView = 0x7f09003c;

		
		public static final int RadioButtonBespeakStyle = 0x7f09003d;

		public static final int RadioButtonStyle = 0x7f09003e;

		public static final int SYTSubmitButton = 0x7f09003f;

		public static final int SwipeCardDialog = 0x7f090040;

		public static final int Theme = 0x7f090041;
		public static final int chinaums_button_register_style = 0x7f090042;
		public static final int chinaums_button_register_style_blue = 0x7f090043;
		public static final int chinaums_button_register_style_red = 0x7f090044;
		public static final int chinaums_button_style = 0x7f090045;
		public static final int chinaums_button_style_gray = 0x7f090046;
		public static final int chinaums_camera_button_style = 0x7f090047;
		public static final int chinaums_edit_text_style = 0x7f090048;
		public static final int chinaums_get_button_style = 0x7f090049;
		public static final int chinaums_lock_button_bar_button_style = 0x7f09004a;
		public static final int chinaums_lock_button_bar_style = 0x7f09004b;
		public static final int chinaums_order_content_bg = 0x7f09004c;
		public static final int chinaums_order_linelayout_result_style = 0x7f09004d;
		public static final int chinaums_order_linelayout_style = 0x7f09004e;
		public static final int chinaums_order_linelayout_title_style = 0x7f09004f;
		public static final int chinaums_pay_edit_text_style = 0x7f090050;
		public static final int chinaums_scrollbar_style = 0x7f090051;
		public static final int chinaums_spinner_style = 0x7f090052;
		public static final int chinaums_welbera_textview_style = 0x7f090053;
		public static final int chinaums_text_miaoshu_title = 0x7f090054;
		public static final int copyright_font_style = 0x7f090055;
		public static final int dialogStyle = 0x7f090056;
		public static final int dialog_activity_style = 0x7f090057;
		public static final int formBackground = 0x7f090058;
		public static final int formTextView = 0x7f090059;
		public static final int formWidget = 0x7f09005a;
		public static final int full_height_dialog = 0x7f09005b;
		public static final int gray_font_style = 0x7f09005c;
		public static final int homeicon_font_style = 0x7f09005d;
		public static final int host_dialog = 0x7f09005e;

		public static final int lineBetweenWidget = 0x7f09005f;

		public static final int line_horizontal = 0x7f090060;

		public static final int line_vertical = 0x7f090061;
		public static final int list_item_text1 = 0x7f090062;

		
		public static final int main_menu_animstyle = 0x7f090063;

		
		public static final int mpos_ic_service_ll_item = 0x7f090064;

		public static final int orderlist_item_font1_style = 0x7f090065;

		
		public static final int orderlist_item_font2_style = 0x7f090066;

		
		public static final int orderlist_item_font3_style_orange = 0x7f090067;

		public static final int popupAnimation = 0x7f090068;
		public static final int popup_animation = 0x7f090069;
		public static final int qrCodeDialogStyle = 0x7f09006a;
		public static final int radiobutton = 0x7f09006b;
		public static final int submitButton = 0x7f09006c;
		public static final int tab_me_horizontal_divider = 0x7f09006d;
		public static final int tab_me_vertical_divider = 0x7f09006e;
		public static final int translucent = 0x7f09006f;
		public static final int transparentFrameWindowStyle = 0x7f090070;
		public static final int ttf_result_tv = 0x7f090071;
		public static final int ttf_title_little = 0x7f090072;
		public static final int ttf_title_little_text = 0x7f090073;
		public static final int umsDialogStyle = 0x7f090074;
		public static final int yuanquka_home_divider_style = 0x7f090075;

	}

	public static final class string {
		public static final int ElectricVoucher_cancel = 0x7f08004e;
		public static final int ElectricVoucher_error = 0x7f08004f;
		public static final int ElectricVoucher_get = 0x7f080050;
		public static final int ICCNoDowngrade = 0x7f080051;
		public static final int ICCNoDowngradeMpos = 0x7f080052;
		public static final int ICbox_buy = 0x7f080053;
		public static final int action_settings = 0x7f080059;
		public static final int activity_convenience_services_defaultcity = 0x7f08005a;
		public static final int activity_convenience_services_title = 0x7f08005b;
		public static final int activity_home_barcode_copy_prompt = 0x7f08005c;
		public static final int activity_home_barcode_skip_prompt = 0x7f08005d;
		public static final int activity_home_install_business_prompt = 0x7f08005e;
		public static final int activity_home_load_business_prompt = 0x7f08005f;

		public static final int activity_home_title_POSPassport = 0x7f080060;

		public static final int activity_home_title_ftfpay = 0x7f080061;

		public static final int activity_home_title_scan = 0x7f080062;
		public static final int activity_home_update_business_prompt = 0x7f080063;
		public static final int activity_home_visit_business_prompt = 0x7f080064;
		public static final int activity_logonout_prompt = 0x7f080065;

		public static final int activity_mybill_money_prompt = 0x7f080066;

		public static final int activity_mybill_order_prompt = 0x7f080067;

		public static final int activity_mybill_status_prompt = 0x7f080068;

		public static final int activity_mybill_time_prompt = 0x7f080069;

		public static final int activity_mybill_yuan_prompt = 0x7f08006a;

		public static final int activity_pay_bankcard_delete_prompt = 0x7f08006b;

		public static final int activity_pay_box = 0x7f08006c;

		public static final int activity_pay_cardnum = 0x7f08006d;

		public static final int activity_pay_give_up = 0x7f08006e;
		public static final int activity_pay_quickpay = 0x7f08006f;
		public static final int activity_pay_support_debitcard_only = 0x7f080070;
		public static final int activity_scan_tips = 0x7f080071;

		
		public static final int activity_wealth_title_text = 0x7f080072;

		
		public static final int about_dhjt = 0x7f080054;

		
		public static final int about_dhjt_n = 0x7f080055;

		
		public static final int about_pos_title = 0x7f080056;

		public static final int about_us_customer_phone = 0x7f080057;
		public static final int about_us_text_call_number = 0x7f080058;

		
		public static final int add_city = 0x7f080073;

		public static final int add_shortcut_prompt = 0x7f080074;
		public static final int answer_prompt = 0x7f080075;

		
		public static final int app_update_url_https_err = 0x7f080076;

		public static final int auth_canceled = 0x7f080077;
		public static final int auth_failed = 0x7f080078;

		
		public static final int auth_success = 0x7f080079;

		public static final int auto_clear = 0x7f08007a;

		public static final int bank_card_tip = 0x7f08007b;

		
		public static final int bankcard_info_card_prompt_after = 0x7f08007c;
		public static final int bankcard_info_card_prompt_front = 0x7f08007d;

		public static final int bankcard_info_cardno_hint = 0x7f08007e;

		
		public static final int bankcard_info_cardno_prompt = 0x7f08007f;

		public static final int bankcard_info_cardno_wrong_prompt = 0x7f080080;

		public static final int bankcard_info_cardphonenum_error_prompt = 0x7f080081;

		public static final int bankcard_info_cardpwd_hint = 0x7f080082;
		public static final int bankcard_info_credit_hint = 0x7f080083;

		
		public static final int bankcard_info_cvn2_empty_prompt = 0x7f080084;

		public static final int bankcard_info_cvn2_length_error_prompt = 0x7f080085;
		public static final int bankcard_info_id_num_prompt = 0x7f080086;
		public static final int bankcard_info_id_prompt = 0x7f080087;

		public static final int bankcard_info_idnum_error_prompt = 0x7f080088;

		
		public static final int bankcard_info_paypwd_prompt = 0x7f080089;

		public static final int bankcard_info_phonenum_hint = 0x7f08008a;

		public static final int bankcard_info_title = 0x7f08008b;
		public static final int bankcard_info_validtime_empty_prompt = 0x7f08008c;
		public static final int bindcard_tip = 0x7f08008d;

		public static final int bizapp_name_qmh = 0x7f08008e;

		public static final int bizapp_not_exist = 0x7f08008f;
		public static final int bj_jiaofei_tip = 0x7f080090;
		public static final int box_pay = 0x7f080091;
		public static final int box_swipe_IC = 0x7f080092;
		public static final int box_swipe_IC_contactless = 0x7f080093;

		public static final int box_swipe_IC_contactless_content = 0x7f080094;

		
		public static final int box_swipe_IC_contactless_content2 = 0x7f080095;

		public static final int box_swipe_IC_content = 0x7f080096;

		public static final int box_swipe_MCR = 0x7f080097;

		public static final int box_swipe_MCR_content = 0x7f080098;

		public static final int box_swipe_MCR_content_credit = 0x7f080099;

		public static final int box_tip = 0x7f08009a;

				public static final int box_tip_title = 0x7f08009b;

				public static final int brush_content_text = 0x7f08009c;

		public static final int brush_matching_text = 0x7f08009d;
		public static final int camera_permission_prompt = 0x7f08009e;
		public static final int cancel = 0x7f08009f;
		public static final int card_declind_trasaction = 0x7f0800a0;

		
		public static final int cardlist_history_nodata_prompt = 0x7f0800a1;

		
		public static final int cards = 0x7f0800a2;

		public static final int cash_out_my_balance = 0x7f0800a3;
		public static final int chinaums_lock_cmd_confirm = 0x7f080000;
		public static final int chinaums_lock_cmd_continue = 0x7f080001;
		public static final int chinaums_lock_cmd_forgot_pattern = 0x7f080002;
		public static final int chinaums_lock_cmd_retry = 0x7f080003;


		public static final int chinaums_lock_loading = 0x7f080004;
		public static final int chinaums_lock_lockscreen_access_pattern_cell_added = 0x7f080005;
		public static final int chinaums_lock_lockscreen_access_pattern_cleared = 0x7f080006;
		public static final int chinaums_lock_lockscreen_access_pattern_detected = 0x7f080007;
		public static final int chinaums_lock_lockscreen_access_pattern_start = 0x7f080008;
		public static final int chinaums_lock_msg_connect_4dots = 0x7f080009;
		public static final int chinaums_lock_msg_draw_an_unlock_pattern = 0x7f08000a;
		public static final int chinaums_lock_msg_draw_pattern_to_unlock = 0x7f08000b;
		public static final int chinaums_lock_msg_pattern_recorded = 0x7f08000c;
		public static final int chinaums_lock_msg_redraw_pattern_to_confirm = 0x7f08000d;
		public static final int chinaums_lock_msg_release_finger_when_done = 0x7f08000e;
		public static final int chinaums_lock_msg_try_again = 0x7f08000f;
		public static final int chinaums_lock_msg_your_new_unlock_pattern = 0x7f080010;




		public static final int chinaums_lock_dialog_confirm_prompt = 0x7f0800a4;
		public static final int chinaums_lock_dialog_more_five_wrong_prompt = 0x7f0800a5;
		public static final int chinaums_lock_dialog_network_wrong_prompt = 0x7f0800a6;
		public static final int chinaums_lock_dialog_title_prompt = 0x7f0800a7;
		public static final int chinaums_lock_draw_gesture_prompt = 0x7f0800a8;
		public static final int chinaums_lock_exit_prompt = 0x7f0800a9;
		public static final int chinaums_lock_less_points_prompt = 0x7f0800aa;

		public static final int chinaums_lock_not_same_prompt = 0x7f0800ab;
		public static final int chinaums_lock_pkey_display_captcha_wired_dots = 0x7f0800ac;

		public static final int chinaums_lock_pkey_display_max_retries = 0x7f0800ad;
		public static final int chinaums_lock_pkey_display_min_wired_dots = 0x7f0800ae;
		public static final int chinaums_lock_pkey_display_stealth_mode = 0x7f0800af;
		public static final int chinaums_lock_pkey_sys_auto_save_pattern = 0x7f0800b0;
		public static final int chinaums_lock_pkey_sys_encrypter_class = 0x7f0800b1;
		public static final int chinaums_lock_pkey_sys_pattern = 0x7f0800b2;
		public static final int chinaums_lock_redraw_gesture_prompt = 0x7f0800b3;
		public static final int chinaums_lock_reset_prompt = 0x7f0800b4;
		public static final int chinaums_lock_set_gesture_prompt = 0x7f0800b5;
		public static final int chinaums_lock_skip_set_prompt = 0x7f0800b6;
		public static final int chinaums_lock_userlogin_prompt = 0x7f0800b7;
		public static final int chinaums_lock_wrong_gespwd_prompt = 0x7f0800b8;
		public static final int chinaums_lock_wrong_gespwd_time_prompt = 0x7f0800b9;
		public static final int chinaums_paypwd_prompt = 0x7f0800ba;
		public static final int confirm = 0x7f0800bb;

		public static final int congratulate = 0x7f0800bc;
		public static final int connectedSwipeMachineFail = 0x7f0800bd;
		public static final int contactCreationFailure = 0x7f0800be;
		public static final int contactCreationSuccess = 0x7f0800bf;
		public static final int copyright = 0x7f0800c0;
		public static final int crash_report_send_error = 0x7f0800c1;
		public static final int del_order = 0x7f0800c3;
		
		public static final int delete = 0x7f0800c4;

		public static final int desc = 0x7f0800c5;

		public static final int default_status_msg = 0x7f0800c2;
		public static final int device_error = 0x7f0800c6;
		public static final int device_terminated_trasaction = 0x7f0800c7;
		public static final int dialog_account_activate_prompt = 0x7f0800c8;
		public static final int dialog_account_realidstar_prompt = 0x7f0800c9;
		public static final int dialog_account_realname_prompt = 0x7f0800ca;

		public static final int app_name = 0x7f080011;

		public static final int deselect_all = 0x7f080017;
		public static final int delete_download = 0x7f080016;
		public static final int cancel_running_download = 0x7f080015;

		public static final int button_cancel_download = 0x7f080012;
		public static final int button_queue_for_wifi = 0x7f080013;
		public static final int button_start_now = 0x7f080014;

		public static final int dialog_cannot_resume = 0x7f080018;
		public static final int dialog_file_already_exists = 0x7f08001a;
		
		public static final int dialog_failed_body = 0x7f080019;

	}
}
