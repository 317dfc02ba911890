package com.lanberix.chinaums;

public final class R {
    public static final class string {
        public static final int wifi_required_body = 0x7f08004c;
        public static final int wifi_required_title = 0x7f08004d;
        public static final int wifi_recommended_body = 0x7f08004a;
        public static final int wifi_recommended_title = 0x7f08004b;

        public static final int transaction_my_balance = 0x7f080257;
        public static final int trade_detail = 0x7f080254;
        public static final int trade_order = 0x7f080255;

        public static final int swipecard_pay_prompt = 0x7f080231;
        public static final int swipecard_tip = 0x7f080232;
        public static final int swipecard_tip_one = 0x7f080233;
        public static final int swipecard_tip_two = 0x7f080234;

        public static final int tab_me_title = 0x7f080235;
        public static final int take_photo_front_certnoisnull_hint = 0x7f080236;
        public static final int take_photo_front_empty = 0x7f080237;
        public static final int take_photo_front_hint = 0x7f080238;
        public static final int take_photo_reverse_hint = 0x7f080239;

        public static final int thirdpay_account_lessmoney_prompt = 0x7f08023a;
        public static final int thirdpay_accountpay_prompt = 0x7f08023b;
        public static final int thirdpay_cardtail_prompt = 0x7f08023c;
        public static final int thirdpay_input_pwd_hint = 0x7f08023d;
        public static final int thirdpay_money_prompt = 0x7f08023e;
        public static final int thirdpay_orderid_prompt = 0x7f08023f;
        public static final int thirdpay_select_pay_title = 0x7f080240;
        public static final int thirdpay_select_paymode_title = 0x7f080241;
        public static final int thirdpay_setpaypwd_title = 0x7f080242;
        public static final int thirdpay_swipecard_pay = 0x7f080243;

        public static final int tipupdateapp = 0x7f080244;

        public static final int title_activity_ICConsumeOffline = 0x7f080245;
        public static final int title_activity_ICElectricBalanceInquery = 0x7f080246;
        public static final int title_activity_ICTransactionDetailActivity = 0x7f080247;
        public static final int title_activity_ICTransactionOfflineActivity = 0x7f080248;
        public static final int title_activity_activity_notification_viewer = 0x7f080249;
        public static final int title_activity_balance_query = 0x7f08024a;
        public static final int title_activity_consume = 0x7f08024b;
        public static final int title_activity_dingwei = 0x7f08024c;
        public static final int title_activity_get_pan = 0x7f08024d;
        public static final int title_activity_integrated_dynamic_biz = 0x7f08024e;

        public static final int title_activity_main = 0x7f08024f;
        public static final int title_my_balance = 0x7f080250;
        public static final int title_my_coupon = 0x7f080251;
        public static final int title_my_integration = 0x7f080252;
        public static final int title_my_invitation = 0x7f080253;

        public static final int trans_only_for_qpboc = 0x7f080256;

        public static final int ttf_btn_one_month_text = 0x7f080258;
        public static final int ttf_btn_seven_day_text = 0x7f080259;
        public static final int ttf_btn_two_month_text = 0x7f08025a;
        public static final int ttf_tip_text = 0x7f08025b;
        public static final int ttf_toast_tip = 0x7f08025c;

        public static final int two_dimension_code = 0x7f08025d;

        public static final int uninstall_suixin = 0x7f08025e;
        public static final int unionpay_lead_to = 0x7f08025f;
        public static final int unknownRequest = 0x7f080260;
        public static final int update_bizapp = 0x7f080261;
        public static final int user_cancel_trans = 0x7f080262;
        public static final int waybillID = 0x7f080263;

        public static final int wealth_content_text1 = 0x7f080264;
        public static final int wealth_content_text2 = 0x7f080265;
        public static final int wealth_content_text_edtr = 0x7f080266;
        public static final int wealth_content_text_trust = 0x7f080267;
        public static final int wealth_content_text_ttf = 0x7f080268;

        public static final int xgb_CompanyName = 0x7f080269;
        public static final int xgb_SenderInfo = 0x7f08026a;
        public static final int xgb_about_dhjt_1 = 0x7f08026b;
        public static final int xgb_about_dhjt_10 = 0x7f08026c;
        public static final int xgb_about_dhjt_11 = 0x7f08026d;
        public static final int xgb_about_dhjt_12 = 0x7f08026e;
        public static final int xgb_about_dhjt_13 = 0x7f08026f;
        public static final int xgb_about_dhjt_14 = 0x7f080270;
        public static final int xgb_about_dhjt_15 = 0x7f080271;
        public static final int xgb_about_dhjt_16 = 0x7f080272;
        public static final int xgb_about_dhjt_17 = 0x7f080273;
        public static final int xgb_about_dhjt_18 = 0x7f080274;
        public static final int xgb_about_dhjt_19 = 0x7f080275;
        public static final int xgb_about_dhjt_2 = 0x7f080276;
        public static final int xgb_about_dhjt_20 = 0x7f080277;
        public static final int xgb_about_dhjt_21 = 0x7f080278;
        public static final int xgb_about_dhjt_3 = 0x7f080279;
        public static final int xgb_about_dhjt_4 = 0x7f08027a;
        public static final int xgb_about_dhjt_5 = 0x7f08027b;
        public static final int xgb_about_dhjt_6 = 0x7f08027c;
        public static final int xgb_about_dhjt_7 = 0x7f08027d;
        public static final int xgb_about_dhjt_8 = 0x7f08027e;
        public static final int xgb_about_dhjt_9 = 0x7f08027f;
        public static final int xgb_actualPay = 0x7f080280;
        public static final int xgb_addressManage = 0x7f080281;
        public static final int xgb_agreement = 0x7f080282;
        public static final int xgb_alreadySend = 0x7f080283;
        public static final int xgb_app_name = 0x7f080284;
        public static final int xgb_appointment = 0x7f080285;
        public static final int xgb_baseFreight = 0x7f080286;
        public static final int xgb_btn_yes = 0x7f080287;
        public static final int xgb_cancel = 0x7f080288;
        public static final int xgb_checkbox_content = 0x7f080289;
        public static final int xgb_chose = 0x7f08028a;
        public static final int xgb_city = 0x7f08028b;
        public static final int xgb_clickAddReceiver = 0x7f08028c;
        public static final int xgb_clickAddSender = 0x7f08028d;
        public static final int xgb_collectDate = 0x7f08028e;
        public static final int xgb_collectMode = 0x7f08028f;
        public static final int xgb_collectTime = 0x7f080290;
        public static final int xgb_county = 0x7f080291;
        public static final int xgb_delete = 0x7f080292;
        public static final int xgb_expressInfo = 0x7f080293;
        public static final int xgb_fastMailService = 0x7f080294;
        public static final int xgb_goods = 0x7f080295;
        public static final int xgb_goods_type = 0x7f080296;
        public static final int xgb_immediately = 0x7f080297;
        public static final int xgb_letterType = 0x7f080298;
        public static final int xgb_logisticsCompany = 0x7f080299;
        public static final int xgb_mark = 0x7f08029a;
        public static final int xgb_mark2 = 0x7f08029b;
        public static final int xgb_markInfo = 0x7f08029c;
        public static final int xgb_orderId = 0x7f08029d;
        public static final int xgb_preservation = 0x7f08029e;
        public static final int xgb_provice = 0x7f08029f;
        public static final int xgb_receiver = 0x7f0802a0;
        public static final int xgb_receiverInfo = 0x7f0802a1;
        public static final int xgb_receivier_address = 0x7f0802a2;
        public static final int xgb_sTime = 0x7f0802a3;
        public static final int xgb_send = 0x7f0802a4;
        public static final int xgb_sender_address = 0x7f0802a5;
        public static final int xgb_skip = 0x7f0802a6;
        public static final int xgb_state = 0x7f0802a7;
        public static final int xgb_submit = 0x7f0802a8;
        public static final int xgb_title = 0x7f0802a9;
        public static final int xgb_unit = 0x7f0802aa;
        public static final int xgb_voucher = 0x7f0802ab;
        public static final int xgb_voucherNum = 0x7f0802ac;
        public static final int xgb_voucherUnit = 0x7f0802ad;
        public static final int xgb_voucherUnit2 = 0x7f0802ae;

        public static final int xlistview_footer_hint_normal = 0x7f0802af;
        public static final int xlistview_footer_hint_ready = 0x7f0802b0;
        public static final int xlistview_header_hint_loading = 0x7f0802b1;
        public static final int xlistview_header_hint_normal = 0x7f0802b2;
        public static final int xlistview_header_hint_ready = 0x7f0802b3;
        public static final int xlistview_header_last_time = 0x7f0802b4;
        public static final int yes = 0x7f0802b5;

        public static final int yqk_home_nocard_tip = 0x7f0802b6;
        public static final int yqk_home_title = 0x7f0802b7;
        public static final int yqk_home_trade_query_title = 0x7f0802b8;
        public static final int yqk_item_garden = 0x7f0802b9;
        public static final int yqk_item_garden_name = 0x7f0802ba;
        public static final int yqk_manage_cards = 0x7f0802bb;
        public static final int yqk_manager_nocard_tip = 0x7f0802bc;
        public static final int yqk_order_on_line = 0x7f0802bd;
        public static final int yqk_trade_check = 0x7f0802be;
    }

    public static final class raw {
        public static final int beep = 0x7f050000;
        public static final int realm_properties = 0x7f050001;
    }

    public static final class plurals {
        public static final int chinaums_lock_pmsg_connect_x_dots = 0x7f070000;
    }

    public static final class menu {
        public static final int balance_query = 0x7f0f0000;
        public static final int consume = 0x7f0f0001;
        public static final int download_ui_menu = 0x7f0f0002;
        public static final int get_pan = 0x7f0f0003;
    }
}
