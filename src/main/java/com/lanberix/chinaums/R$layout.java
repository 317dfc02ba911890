package com.lanberix.chinaums;

/**
 * Identifiers for layout files, passed to setContentView or LayoutInflater.inflate. Each field
 * must keep the exact value of its packaged layout. A stale or mismatched value inflates a
 * different layout or throws Resources.NotFoundException at runtime rather than at build time.
 */
public final class R$layout {
    /**
     * javac inlines these constants into referencing classes. Changing a value without rebuilding
     * every caller leaves those callers pointing at the old layout.
     */
    public static final int account_info_myqrcode = 2130903040;
    public static final int account_info_page = 2130903041;
    public static final int accountmanager = 2130903042;
    public static final int accountmanager_refresh = 2130903043;
    public static final int activity_add_card = 2130903044;
    public static final int activity_apdu = 2130903045;
    public static final int activity_api_function = 2130903046;
    public static final int activity_balance_query = 2130903047;
    public static final int activity_card_search = 2130903048;
    public static final int activity_city_list = 2130903049;
    public static final int activity_dialog_show_image = 2130903050;
    public static final int activity_download_list = 2130903051;
    public static final int activity_get_pan = 2130903052;
    public static final int activity_home = 2130903053;
    public static final int activity_home_refresh = 2130903054;
    public static final int activity_ic_balance_query = 2130903055;
    public static final int activity_ic_cancel = 2130903056;
    public static final int activity_ic_consume = 2130903057;
    public static final int activity_ic_consume_offline = 2130903058;
    public static final int activity_ic_electric_balance_query = 2130903059;
    public static final int activity_ic_reversal = 2130903060;
    public static final int activity_ic_transaction_offline_query = 2130903061;
    public static final int activity_input_cardinfo = 2130903062;
    public static final int activity_mcr_balance_query = 2130903063;
    public static final int activity_mcr_cancel = 2130903064;
    public static final int activity_mcr_consume = 2130903065;
    public static final int activity_mcr_reversal = 2130903066;
    public static final int activity_other_paymode = 2130903067;
    public static final int activity_pay = 2130903068;
    public static final int activity_pay_dialog = 2130903069;
    public static final int activity_public_layout = 2130903070;
    public static final int activity_quickpay_confirm = 2130903071;
    public static final int activity_quickpay_verifyinfo = 2130903072;
    public static final int activity_select_paymode = 2130903073;
    public static final int activity_select_swipecard = 2130903074;
    public static final int activity_set_paypwd = 2130903075;
    public static final int activity_ttf = 2130903076;
    public static final int activity_ttf_cashin = 2130903077;
    public static final int activity_ttf_cashout = 2130903078;
    public static final int activity_ttf_cashouttype = 2130903079;
    public static final int activity_ttf_change_bindcard = 2130903080;
    public static final int activity_ttf_manager = 2130903081;
    public static final int activity_ttf_payconfirm = 2130903082;
    public static final int activity_ttf_profits = 2130903083;
    public static final int activity_ttf_refresh = 2130903084;
    public static final int activity_ttf_result = 2130903085;
    public static final int activity_ttf_setcard = 2130903086;
    public static final int activity_wealth = 2130903087;
    public static final int add_waring_layout = 2130903088;
    /**
     * Field names must be unique within the class. Two layouts with the same name cannot both be
     * referenced from Java.
     */
    public static final int cell = 2130903089;
    public static final int chinaums_account_pay_info = 2130903090;
    public static final int chinaums_account_pay_info_listitem_new = 2130903091;
    public static final int chinaums_account_pay_info_rapidpay = 2130903092;
    public static final int chinaums_account_transfer_pay_dialog = 2130903093;
    public static final int chinaums_account_user_info_head = 2130903094;
    public static final int chinaums_activity_convenience_services = 2130903095;
    public static final int chinaums_activity_convenience_services_item = 2130903096;
    public static final int chinaums_activity_home_business_item = 2130903097;
    public static final int chinaums_activity_home_layout = 2130903098;
    public static final int chinaums_activity_home_otherbusiness_item = 2130903099;
    public static final int chinaums_av_deal_detail = 2130903100;
    public static final int chinaums_bankcard_item = 2130903101;
    public static final int chinaums_bankcard_item_va = 2130903102;
    public static final int chinaums_bottom_more = 2130903103;
    public static final int chinaums_box_cardbind = 2130903104;
    public static final int chinaums_boxpay_box_user_bind = 2130903105;
    public static final int chinaums_cardpay_fragment = 2130903106;
    public static final int chinaums_cardpay_list = 2130903107;
    public static final int chinaums_cardpay_listitem = 2130903108;
    public static final int chinaums_cardpay_new = 2130903109;
    public static final int chinaums_choose_bind_card = 2130903110;
    public static final int chinaums_friend_tip = 2130903111;
    public static final int chinaums_guide = 2130903112;
    public static final int chinaums_id_card_recognition = 2130903113;
    public static final int chinaums_ilife_authinfo_change = 2130903114;
    public static final int chinaums_ilife_mybox_detail = 2130903115;
    public static final int chinaums_ilife_mycard_detail = 2130903116;
    public static final int chinaums_loading_progress_dialog = 2130903117;
    public static final int chinaums_lock_pattern_activity = 2130903118;
    public static final int chinaums_lock_pattern_view = 2130903119;
    public static final int chinaums_login_get_secretkey = 2130903120;
    public static final int chinaums_more_about = 2130903121;
    public static final int chinaums_more_horizontal_line = 2130903122;
    public static final int chinaums_mycard_addcard = 2130903123;
    public static final int chinaums_mycard_input_cardinfo = 2130903124;
    public static final int chinaums_mycard_input_verify_code = 2130903125;
    public static final int chinaums_mycard_supportcard = 2130903126;
    public static final int chinaums_mycard_supportcard_item = 2130903127;
    public static final int chinaums_newcardpay_confirm = 2130903128;
    public static final int chinaums_notificationlist_item = 2130903129;
    public static final int chinaums_notificationlist_manage = 2130903130;
    public static final int chinaums_orderlist_detail_item = 2130903131;
    public static final int chinaums_orderlist_head = 2130903132;
    public static final int chinaums_orderlist_manage = 2130903133;
    public static final int chinaums_password_change = 2130903134;
    public static final int chinaums_password_manage = 2130903135;
    public static final int chinaums_plug_user_find_pass = 2130903136;
    public static final int chinaums_pospassport_bindcard = 2130903137;
    public static final int chinaums_pospassport_bindcard_old = 2130903138;
    public static final int chinaums_pospassport_bindcreditcard = 2130903139;
    public static final int chinaums_pospassport_binddebitcard = 2130903140;
    public static final int chinaums_pospassport_dialog = 2130903141;
    public static final int chinaums_pospassport_unbind_dialog = 2130903142;
    public static final int chinaums_posspassport_typeswitch_dialog = 2130903143;
    public static final int chinaums_scan_history_detail = 2130903144;
    public static final int chinaums_scan_history_item = 2130903145;
    public static final int chinaums_scan_history_list = 2130903146;
    public static final int chinaums_set_question = 2130903147;
    public static final int chinaums_settings = 2130903148;
    public static final int chinaums_simple_list = 2130903149;
    public static final int chinaums_simple_list_item = 2130903150;
    public static final int chinaums_suggest = 2130903151;
    public static final int chinaums_unbindcard_listview = 2130903152;
    public static final int chinaums_va_active_purse = 2130903153;
    public static final int chinaums_va_bindcard = 2130903154;
    public static final int chinaums_va_card_detail_item = 2130903155;
    public static final int chinaums_va_cashout = 2130903156;
    public static final int chinaums_va_cashout_confirm = 2130903157;
    public static final int chinaums_va_deal_detail_item = 2130903158;
    public static final int chinaums_va_password_change = 2130903159;
    public static final int chinaums_va_realname_auth = 2130903160;
    public static final int chinaums_va_rechange = 2130903161;
    public static final int chinaums_va_recharge_confirm = 2130903162;
    public static final int chinaums_va_transfer = 2130903163;
    public static final int chinaums_va_transfer_confirm = 2130903164;
    public static final int chinaums_verify_user_account_dialog = 2130903165;
    public static final int chinaums_webview = 2130903166;
    public static final int close_app_sure = 2130903167;
    public static final int common_dialog = 2130903168;
    public static final int common_dialog_new_single_button = 2130903169;
    public static final int common_dialog_single_button = 2130903170;
    public static final int common_new_dialog = 2130903171;
    public static final int contacts_item = 2130903172;
    public static final int contenttab = 2130903173;
    public static final int custom_number_picker = 2130903174;
    public static final int date_picker = 2130903175;
    public static final int date_picker_for_idcard_recognition = 2130903176;
    public static final int device_list = 2130903177;
    public static final int device_name = 2130903178;
    public static final int devicemanager = 2130903179;
    public static final int dialog_bindcard = 2130903180;
    public static final int dialog_pay = 2130903181;
    public static final int dialog_realname = 2130903182;
    public static final int download_dialog = 2130903183;
    public static final int download_list = 2130903184;
    public static final int download_list_item = 2130903185;
    public static final int layout_bankcard_info = 2130903186;
    public static final int layout_getsmsverifycode = 2130903187;
    public static final int layout_home_findpaypwd = 2130903188;
    public static final int layout_item_bindcard_adapter = 2130903189;
    public static final int layout_item_normal_text = 2130903190;
    public static final int layout_item_right_bankimg = 2130903191;
    public static final int layout_item_right_edit = 2130903192;
    public static final int layout_item_right_pwd = 2130903193;
    public static final int layout_item_right_text = 2130903194;
    public static final int layout_reset_paypwd = 2130903195;
    public static final int layout_security_question = 2130903196;
    public static final int list_group_header = 2130903197;
    public static final int list_item_city = 2130903198;
    public static final int list_item_city_item = 2130903199;
    public static final int list_item_contact_index = 2130903200;
    public static final int listview_head = 2130903201;
    /**
     * Fields are ordered by name, not by identifier. The identifiers here happen to rise with the
     * name, but nothing should depend on that order.
     */
    public static final int mpos_activity_box_swipe = 2130903202;
    public static final int mpos_activity_buy_swipe_card_reader = 2130903203;
    public static final int mpos_activity_device_management = 2130903204;
    public static final int mpos_activity_ecash_balance_inquiry = 2130903205;
    public static final int mpos_activity_ecash_detail_list = 2130903206;
    public static final int mpos_activity_ecash_detail_list_footview = 2130903207;
    public static final int mpos_activity_ecash_detail_list_item = 2130903208;
    public static final int mpos_activity_electric_voucher = 2130903209;
    public static final int mpos_activity_ic_service = 2130903210;
    public static final int mpos_activity_ic_service_old = 2130903211;
    public static final int mpos_activity_quancun = 2130903212;
    public static final int mpos_device_list_item = 2130903213;
    public static final int mpos_electric_voucher_item = 2130903214;
    public static final int null_view = 2130903215;
    public static final int photo_choose_dialog = 2130903216;
    public static final int pomenu_item = 2130903217;
    public static final int popmenu = 2130903218;
    public static final int popup_gradview = 2130903219;
    public static final int pospassport_switch_item = 2130903220;
    public static final int prepaid_addcard_input_cardinfo = 2130903221;
    public static final int prepaid_addcard_list_bins = 2130903222;
    public static final int prepaid_addcard_list_bins_item = 2130903223;
    public static final int prepaid_my_card_item = 2130903224;
    public static final int prepaid_mycard = 2130903225;
    public static final int prepaid_unbind_dialog = 2130903226;
    public static final int qrcode = 2130903227;
    public static final int screen = 2130903228;
    public static final int second_come_layout = 2130903229;
    public static final int second_pay = 2130903230;
    public static final int second_pay_animation_layout = 2130903231;
    public static final int second_pay_layout = 2130903232;
    public static final int second_pay_select = 2130903233;
    public static final int second_pay_show_layout = 2130903234;
    public static final int second_receive_layout = 2130903235;
    public static final int selectdriver = 2130903236;
    public static final int setting_pay_type = 2130903237;
    public static final int share = 2130903238;
    public static final int status_bar_ongoing_event_progress_bar = 2130903239;
    public static final int swipecard = 2130903240;
    public static final int tab_indicator = 2130903241;
    public static final int tecent_auth_webview = 2130903242;
    public static final int test_activity_user_token_interface = 2130903243;
    public static final int thirdpay_bindcard_footview = 2130903244;
    public static final int ttf_item_card_cashin_from = 2130903245;
    public static final int ttf_profit_types_dialog = 2130903246;
    public static final int ttf_profit_types_item_dialog = 2130903247;
    public static final int ttf_profits_item = 2130903248;
    public static final int unionpay_common_auth_pay_card_info = 2130903249;
    public static final int unionpay_payedcard_query_layout = 2130903250;
    public static final int unionpay_plug_box_pay_layout = 2130903251;
    /**
     * The spacing around the name does not change the field. It is still referenced as
     * R$layout.unionpay_plug_box_pay_layout_new.
     */
    public static final int  unionpay_plug_box_pay_layout_new= 2130903252;
    public static final int unionpay_plug_help_layout = 2130903253;
    public static final int unionpay_plug_title_layout = 2130903254;
    public static final int unionpay_plug_user_login = 2130903255;
    public static final int unionpay_plug_user_register = 2130903256;
    public static final int unionpay_plug_user_register_before = 2130903257;
    public static final int weibo_msg = 2130903258;
    public static final int welcome = 2130903259;
    public static final int wheelview_layout = 2130903260;
}
