package com.teltatro.qbonsdk;

/**
 * Maps each string resource name to the integer ID used to look it up at runtime, for example
 * through Resources.getString. The Android resource build tool writes these values, and each one
 * must match the compiled resource table shipped with the same build. An ID edited by hand here
 * points at a different string or at none, and a missing ID throws Resources.NotFoundException at
 * lookup. Every field is a compile-time constant, so javac copies the number into each class that
 * reads it. A regenerated value only reaches callers that are recompiled as well. All values share
 * the 0x7f07 prefix and differ only in the low entry index. The lowest is 0x7f070000 and the
 * highest is 0x7f0701a2, a span of 0x1a3 = 419 indexes, and the class declares 419 fields.
 */
public final class R$string {
    /**
     * Fields are sorted by name, not by ID. This first field is 0x7f070015, yet the
     * auth_client_using_bad_version_title field further down is 0x7f070014. Code must never derive
     * one ID from another by adding or subtracting an offset.
     */
    public static final int auth_client_needs_enabling_title = 0x7f070015;
    public static final int auth_client_needs_installation_title = 0x7f070016;
    public static final int auth_client_needs_update_title = 0x7f070017;
    public static final int auth_client_play_services_err_notification_msg = 0x7f070018;
    public static final int auth_client_requested_by_msg = 0x7f070019;
    /**
     * Sorts last among the auth_client_ names but holds the lowest ID of that group. Name order
     * and numeric order differ here.
     */
    public static final int auth_client_using_bad_version_title = 0x7f070014;
    /**
     * The com_facebook_ and common_google_play_services_ names share this one ID space with the
     * qbon_ strings. A lookup by any of these IDs resolves against the same resource table as the
     * app's own strings.
     */
    public static final int com_facebook_choose_friends = 0x7f07002a;
    public static final int com_facebook_dialogloginactivity_ok_button = 0x7f07001b;
    public static final int com_facebook_internet_permission_error_message = 0x7f07002e;
    public static final int com_facebook_internet_permission_error_title = 0x7f07002d;
    public static final int com_facebook_loading = 0x7f07002c;
    public static final int com_facebook_loginview_cancel_action = 0x7f070021;
    public static final int com_facebook_loginview_log_in_button = 0x7f07001d;
    public static final int com_facebook_loginview_log_out_action = 0x7f070020;
    public static final int com_facebook_loginview_log_out_button = 0x7f07001c;
    public static final int com_facebook_loginview_logged_in_as = 0x7f07001e;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f07001f;
    public static final int com_facebook_logo_content_description = 0x7f070022;
    public static final int com_facebook_nearby = 0x7f07002b;
    public static final int com_facebook_picker_done_button_text = 0x7f070029;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f070027;
    public static final int com_facebook_placepicker_subtitle_format = 0x7f070026;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f070028;
    public static final int com_facebook_requesterror_password_changed = 0x7f070031;
    public static final int com_facebook_requesterror_permissions = 0x7f070033;
    public static final int com_facebook_requesterror_reconnect = 0x7f070032;
    public static final int com_facebook_requesterror_relogin = 0x7f070030;
    public static final int com_facebook_requesterror_web_login = 0x7f07002f;
    public static final int com_facebook_tooltip_default = 0x7f070034;
    public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f070023;
    public static final int com_facebook_usersettingsfragment_logged_in = 0x7f070024;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f070025;
    public static final int common_google_play_services_enable_button = 0x7f070006;
    public static final int common_google_play_services_enable_text = 0x7f070005;
    public static final int common_google_play_services_enable_title = 0x7f070004;
    public static final int common_google_play_services_install_button = 0x7f070003;
    public static final int common_google_play_services_install_text_phone = 0x7f070001;
    public static final int common_google_play_services_install_text_tablet = 0x7f070002;
    /**
     * Holds 0x7f070000, entry index zero, the lowest value in the class.
     */
    public static final int common_google_play_services_install_title = 0x7f070000;
    public static final int common_google_play_services_invalid_account_text = 0x7f07000c;
    public static final int common_google_play_services_invalid_account_title = 0x7f07000b;
    public static final int common_google_play_services_network_error_text = 0x7f07000a;
    public static final int common_google_play_services_network_error_title = 0x7f070009;
    public static final int common_google_play_services_unknown_issue = 0x7f07000d;
    public static final int common_google_play_services_unsupported_date_text = 0x7f070010;
    public static final int common_google_play_services_unsupported_text = 0x7f07000f;
    public static final int common_google_play_services_unsupported_title = 0x7f07000e;
    public static final int common_google_play_services_update_button = 0x7f070011;
    public static final int common_google_play_services_update_text = 0x7f070008;
    public static final int common_google_play_services_update_title = 0x7f070007;
    public static final int common_signin_button_text = 0x7f070012;
    public static final int common_signin_button_text_long = 0x7f070013;
    /**
     * Declared between the common_ and location_ names because of sorting. Its ID, 0x7f07016a,
     * lies inside the range of the qbon_contact_qbon_ entries.
     */
    public static final int contact_qbon_send = 0x7f07016a;
    public static final int location_client_powered_by_google = 0x7f07001a;
    /**
     * The name is kept as it stands. Its ID, 0x7f0701a0, sits between pns_ok (0x7f07019f) and
     * pns_msg_expired (0x7f0701a1).
     */
    public static final int png_cancel = 0x7f0701a0;
    /**
     * Holds 0x7f0701a2, the highest entry index in the class.
     */
    public static final int pns_expire_ok = 0x7f0701a2;
    public static final int pns_msg_expired = 0x7f0701a1;
    public static final int pns_ok = 0x7f07019f;
    public static final int qbon_about_version = 0x7f070195;
    public static final int qbon_accountinfo_about_solomo = 0x7f0700e2;
    public static final int qbon_accountinfo_area = 0x7f0700de;
    public static final int qbon_accountinfo_changepassword = 0x7f0700e5;
    public static final int qbon_accountinfo_contact_qbon = 0x7f0700e1;
    public static final int qbon_accountinfo_contact_us = 0x7f0700e6;
    public static final int qbon_accountinfo_logout = 0x7f0700e9;
    public static final int qbon_accountinfo_logout_confirm = 0x7f0700ec;
    public static final int qbon_accountinfo_logout_fail = 0x7f0700eb;
    public static final int qbon_accountinfo_logout_success = 0x7f0700ea;
    public static final int qbon_accountinfo_mobile = 0x7f0700df;
    public static final int qbon_accountinfo_name = 0x7f0700dd;
    public static final int qbon_accountinfo_notify = 0x7f0700e0;
    public static final int qbon_accountinfo_private = 0x7f0700e7;
    public static final int qbon_accountinfo_privatelist = 0x7f0700e3;
    public static final int qbon_accountinfo_tutor_text = 0x7f0700e4;
    public static final int qbon_accountinfo_useraccount = 0x7f0700dc;
    public static final int qbon_accountinfo_userlist = 0x7f0700e8;
    public static final int qbon_add_coupon = 0x7f070058;
    public static final int qbon_add_favorite = 0x7f07005c;
    public static final int qbon_add_favorite_fail = 0x7f07008d;
    public static final int qbon_add_favorite_success = 0x7f07008e;
    public static final int qbon_add_wallet = 0x7f07005b;
    public static final int qbon_all_choose = 0x7f070159;
    public static final int qbon_api_server_data_fail = 0x7f07015f;
    /**
     * Looked up by ID like every other field here. The displayed text comes from the resource
     * table at runtime, not from this class.
     */
    public static final int qbon_app_name = 0x7f070035;
    public static final int qbon_back_page = 0x7f070158;
    public static final int qbon_cancel_text = 0x7f070157;
    public static final int qbon_category_all = 0x7f07015b;
    public static final int qbon_category_all_cancel = 0x7f07015d;
    public static final int qbon_category_all_check = 0x7f07015c;
    public static final int qbon_category_all_choose = 0x7f0700f1;
    public static final int qbon_category_hot = 0x7f070069;
    public static final int qbon_category_lbs = 0x7f070068;
    public static final int qbon_category_please_choose = 0x7f07015e;
    public static final int qbon_category_request_fail = 0x7f0700ef;
    public static final int qbon_category_save = 0x7f0700f0;
    public static final int qbon_category_sort = 0x7f07006a;
    public static final int qbon_change_confirm_password = 0x7f0700cd;
    public static final int qbon_change_current_account_empty = 0x7f0700cf;
    public static final int qbon_change_current_new_password_empty = 0x7f0700d0;
    public static final int qbon_change_current_password = 0x7f0700ca;
    public static final int qbon_change_current_password_not_match = 0x7f0700d1;
    /**
     * Names such as this one are kept exactly as generated. Callers reference the field by this
     * spelling, so renaming it means renaming the resource entry and every caller together.
     */
    public static final int qbon_change_current_vaild_code = 0x7f0700cb;
    public static final int qbon_change_current_vaild_wrong = 0x7f0700ce;
    public static final int qbon_change_data_fail = 0x7f0700d2;
    public static final int qbon_change_forgot_password_success = 0x7f0700d5;
    public static final int qbon_change_make_sure_leave = 0x7f0700d3;
    public static final int qbon_change_new_password = 0x7f0700cc;
    public static final int qbon_change_password_success = 0x7f0700d4;
    public static final int qbon_choose_area = 0x7f070064;
    public static final int qbon_choose_category = 0x7f070065;
    public static final int qbon_choose_category_all = 0x7f070067;
    public static final int qbon_confirm_text = 0x7f070155;
    public static final int qbon_connect_fail = 0x7f07017d;
    public static final int qbon_connect_page_not_vaild = 0x7f07017f;
    public static final int qbon_connect_parse_fail = 0x7f07017e;
    public static final int qbon_contact_qbon_choose_question_type = 0x7f070166;
    public static final int qbon_contact_qbon_content_title = 0x7f070164;
    public static final int qbon_contact_qbon_email_invaild = 0x7f070169;
    public static final int qbon_contact_qbon_email_title = 0x7f070161;
    public static final int qbon_contact_qbon_enter_content = 0x7f070167;
    public static final int qbon_contact_qbon_mail_mobile_either = 0x7f070165;
    public static final int qbon_contact_qbon_mobile_title = 0x7f070162;
    public static final int qbon_contact_qbon_question_type = 0x7f070163;
    public static final int qbon_contact_qbon_resposne_success = 0x7f070168;
    public static final int qbon_contact_qbon_type_title = 0x7f070160;
    public static final int qbon_contact_type_app_use_problem = 0x7f070173;
    public static final int qbon_contact_type_mobile_system = 0x7f070172;
    public static final int qbon_contact_type_option_suggest = 0x7f070175;
    public static final int qbon_contact_type_register_login = 0x7f070171;
    public static final int qbon_contact_type_register_store_info = 0x7f070174;
    public static final int qbon_coupon_fail = 0x7f070087;
    public static final int qbon_coupon_success = 0x7f07008a;
    public static final int qbon_delete_confirm = 0x7f0700ed;
    public static final int qbon_delete_confirm_text = 0x7f070051;
    public static final int qbon_delete_fail = 0x7f0700ee;
    public static final int qbon_delete_text = 0x7f070156;
    public static final int qbon_detail_mission_title = 0x7f0700a0;
    public static final int qbon_detail_offer_title = 0x7f07009e;
    public static final int qbon_detail_over_go_offerlist = 0x7f07009d;
    public static final int qbon_detail_over_used = 0x7f07009c;
    public static final int qbon_detail_share_fb = 0x7f070094;
    public static final int qbon_detail_share_line = 0x7f070095;
    public static final int qbon_detail_share_mail = 0x7f070093;
    public static final int qbon_detail_share_text_fb_fail = 0x7f070097;
    public static final int qbon_detail_share_text_fb_success = 0x7f070096;
    public static final int qbon_detail_split_text = 0x7f0700a1;
    public static final int qbon_detail_ticket_full = 0x7f070098;
    public static final int qbon_detail_ticket_last_num = 0x7f07009a;
    public static final int qbon_detail_ticket_next_time = 0x7f07009b;
    public static final int qbon_detail_ticket_not_full = 0x7f070099;
    public static final int qbon_detail_voucher_title = 0x7f07009f;
    public static final int qbon_device_memory_not_enough = 0x7f07004e;
    public static final int qbon_device_not_able_receive_push = 0x7f07004b;
    public static final int qbon_device_not_support_mission = 0x7f07004c;
    public static final int qbon_device_not_support_redeem_type = 0x7f07004d;
    public static final int qbon_dialog_exit_qbon = 0x7f070055;
    public static final int qbon_dialog_tutor_exit_qbon = 0x7f070056;
    public static final int qbon_discount_des_title = 0x7f07014c;
    public static final int qbon_discount_have_cash_title = 0x7f07014d;
    public static final int qbon_discount_use_cash_title = 0x7f07014e;
    public static final int qbon_distance_text = 0x7f070063;
    public static final int qbon_double_back_quit_app = 0x7f070050;
    public static final int qbon_empty_text = 0x7f07005a;
    public static final int qbon_facebook_login_text = 0x7f0700b2;
    public static final int qbon_favorite_list_fail = 0x7f07010a;
    public static final int qbon_filter_all = 0x7f0700d6;
    public static final int qbon_filter_coupon = 0x7f0700d7;
    public static final int qbon_filter_mission = 0x7f0700d9;
    public static final int qbon_filter_redeem = 0x7f0700da;
    public static final int qbon_filter_redeemed = 0x7f0700db;
    public static final int qbon_filter_voucher = 0x7f0700d8;
    public static final int qbon_forgot_account_not_be_null = 0x7f0700c0;
    public static final int qbon_forgot_des = 0x7f0700c1;
    public static final int qbon_forgot_get_text = 0x7f0700c2;
    public static final int qbon_forgot_not_found_user = 0x7f0700c5;
    public static final int qbon_forgot_receive = 0x7f0700c3;
    public static final int qbon_forgot_register_new_account = 0x7f0700c6;
    public static final int qbon_forgot_resend_check_first = 0x7f0700c8;
    public static final int qbon_forgot_resend_on_limit = 0x7f0700c9;
    public static final int qbon_forgot_resend_vaild = 0x7f0700c7;
    public static final int qbon_forgot_to_vaild_page = 0x7f0700c4;
    public static final int qbon_gps_message = 0x7f07005e;
    public static final int qbon_gps_message_setting = 0x7f07005f;
    public static final int qbon_gps_message_setting_later = 0x7f070060;
    public static final int qbon_gps_need_open = 0x7f07005d;
    public static final int qbon_input_vaild_check_success = 0x7f070170;
    public static final int qbon_input_vaild_des_text = 0x7f07016b;
    public static final int qbon_input_vaild_not_used = 0x7f07016f;
    public static final int qbon_input_vaild_qbon_title_text = 0x7f07016c;
    public static final int qbon_input_vaild_resend_text = 0x7f07016e;
    public static final int qbon_input_vaild_typing_text = 0x7f07016d;
    public static final int qbon_invaild_version_text = 0x7f070052;
    public static final int qbon_invoice_2type = 0x7f070130;
    public static final int qbon_invoice_2type_des_text = 0x7f070134;
    public static final int qbon_invoice_2type_mail_hint_text = 0x7f070132;
    public static final int qbon_invoice_2type_mail_qbon_title_text = 0x7f070133;
    public static final int qbon_invoice_3type = 0x7f070131;
    public static final int qbon_invoice_3type_des_text = 0x7f070139;
    public static final int qbon_invoice_address_not_vaild = 0x7f07013e;
    public static final int qbon_invoice_address_title = 0x7f070137;
    public static final int qbon_invoice_choose = 0x7f07012f;
    public static final int qbon_invoice_email_not_vaild = 0x7f07013a;
    public static final int qbon_invoice_name_not_vaild = 0x7f07013d;
    public static final int qbon_invoice_name_title = 0x7f070135;
    public static final int qbon_invoice_tax_not_vaild = 0x7f07013c;
    public static final int qbon_invoice_tax_title = 0x7f070136;
    public static final int qbon_invoice_tel_not_vaild = 0x7f07013b;
    public static final int qbon_invoice_tel_title = 0x7f070138;
    public static final int qbon_item_copy_success = 0x7f07004f;
    public static final int qbon_login_account_text = 0x7f0700ad;
    public static final int qbon_login_area_contact = 0x7f0700bb;
    public static final int qbon_login_dialog_fail_contact = 0x7f0700ba;
    public static final int qbon_login_dialog_fail_message = 0x7f0700b9;
    public static final int qbon_login_dialog_fail_title = 0x7f0700b8;
    public static final int qbon_login_dialog_not_vaild = 0x7f0700be;
    public static final int qbon_login_dialog_resend_email_vaild = 0x7f0700bc;
    public static final int qbon_login_dialog_resend_mobile_vaild = 0x7f0700bd;
    public static final int qbon_login_fail = 0x7f0700b5;
    public static final int qbon_login_forgot_password = 0x7f0700b7;
    public static final int qbon_login_hint_text = 0x7f0700af;
    public static final int qbon_login_success = 0x7f0700b6;
    public static final int qbon_login_text = 0x7f0700b1;
    public static final int qbon_login_weburl_fail = 0x7f0700bf;
    public static final int qbon_map_mode = 0x7f070057;
    public static final int qbon_map_stickies_category_all = 0x7f070070;
    public static final int qbon_map_stickies_category_first_text = 0x7f07006d;
    public static final int qbon_map_stickies_category_second_text = 0x7f07006e;
    public static final int qbon_map_stickies_category_third_text = 0x7f07006f;
    public static final int qbon_map_stickies_first_text = 0x7f07006b;
    public static final int qbon_map_stickies_second_text = 0x7f07006c;
    public static final int qbon_mission_call_server_fail = 0x7f070091;
    public static final int qbon_mission_fail = 0x7f070092;
    public static final int qbon_mission_start = 0x7f070090;
    public static final int qbon_my_account_info = 0x7f07019a;
    public static final int qbon_my_news = 0x7f07019d;
    public static final int qbon_my_point_list = 0x7f07019b;
    public static final int qbon_my_qbon_list = 0x7f07019e;
    public static final int qbon_my_trade_mark_list = 0x7f07019c;
    public static final int qbon_my_wallet_list = 0x7f070199;
    public static final int qbon_nointernet_text = 0x7f070053;
    public static final int qbon_noiternet_retry_text = 0x7f070054;
    public static final int qbon_offer_detail_add_wallet_success = 0x7f0700a9;
    public static final int qbon_offer_detail_address_text = 0x7f07007a;
    public static final int qbon_offer_detail_coupon_value = 0x7f07007e;
    public static final int qbon_offer_detail_discount = 0x7f070072;
    public static final int qbon_offer_detail_distance = 0x7f070074;
    public static final int qbon_offer_detail_distance_des_text = 0x7f070077;
    public static final int qbon_offer_detail_get = 0x7f070075;
    public static final int qbon_offer_detail_num = 0x7f070073;
    public static final int qbon_offer_detail_offer_info = 0x7f070078;
    public static final int qbon_offer_detail_store_time_text = 0x7f07007c;
    public static final int qbon_offer_detail_tel_text = 0x7f07007b;
    public static final int qbon_offer_detail_use_info = 0x7f070079;
    public static final int qbon_offer_detail_value_about = 0x7f070076;
    public static final int qbon_offer_detail_web_text = 0x7f07007d;
    public static final int qbon_offer_get_coupon = 0x7f070080;
    public static final int qbon_offer_get_voucher = 0x7f07007f;
    public static final int qbon_offer_qbon_detail_share_text = 0x7f070071;
    public static final int qbon_offer_use_no_num = 0x7f070084;
    public static final int qbon_offer_use_not_sale = 0x7f070083;
    public static final int qbon_offer_use_offer = 0x7f070081;
    public static final int qbon_offer_use_out_date = 0x7f070082;
    public static final int qbon_offer_used_text = 0x7f070085;
    public static final int qbon_paidinfo_confirm = 0x7f070146;
    public static final int qbon_paidinfo_creditcard_title = 0x7f070142;
    public static final int qbon_paidinfo_date_month = 0x7f070144;
    public static final int qbon_paidinfo_date_title = 0x7f07013f;
    public static final int qbon_paidinfo_date_year = 0x7f070145;
    public static final int qbon_paidinfo_fail = 0x7f070147;
    public static final int qbon_paidinfo_offer_name_title = 0x7f070140;
    public static final int qbon_paidinfo_paid_cash_title = 0x7f070141;
    public static final int qbon_paidinfo_setvalue_fail = 0x7f07014b;
    public static final int qbon_paidinfo_success = 0x7f070148;
    public static final int qbon_paidinfo_toofferlist = 0x7f07014a;
    public static final int qbon_paidinfo_towallet = 0x7f070149;
    public static final int qbon_paidinfo_vaild_title = 0x7f070143;
    public static final int qbon_password_hint_text = 0x7f0700b0;
    public static final int qbon_password_text = 0x7f0700ae;
    public static final int qbon_pointlist_duedate_qbon_title_text = 0x7f070177;
    public static final int qbon_pointlist_fail = 0x7f07017a;
    public static final int qbon_pointlist_getdata_qbon_title_text = 0x7f070176;
    public static final int qbon_pointlist_have_point_text = 0x7f070179;
    public static final int qbon_pointlist_point_qbon_title_text = 0x7f070178;
    public static final int qbon_pointlist_remind_text = 0x7f07017b;
    public static final int qbon_popup_offer_cancel = 0x7f070183;
    public static final int qbon_popup_offer_get = 0x7f070182;
    public static final int qbon_popup_offer_title = 0x7f070181;
    public static final int qbon_popup_wallet_added_message = 0x7f070189;
    public static final int qbon_popup_wallet_added_title = 0x7f070188;
    public static final int qbon_popup_wallet_cancel = 0x7f070186;
    public static final int qbon_popup_wallet_get = 0x7f070185;
    public static final int qbon_popup_wallet_login = 0x7f070187;
    public static final int qbon_popup_wallet_login_login = 0x7f07018c;
    public static final int qbon_popup_wallet_login_login_later = 0x7f07018d;
    public static final int qbon_popup_wallet_login_message = 0x7f07018b;
    public static final int qbon_popup_wallet_login_title = 0x7f07018a;
    public static final int qbon_popup_wallet_title = 0x7f070184;
    public static final int qbon_progress_text = 0x7f070154;
    public static final int qbon_redeem_fail = 0x7f070086;
    public static final int qbon_redeem_success = 0x7f070089;
    public static final int qbon_register_account = 0x7f0700fd;
    public static final int qbon_register_account_not_empty = 0x7f070100;
    public static final int qbon_register_account_text = 0x7f0700f8;
    public static final int qbon_register_argee = 0x7f0700fb;
    public static final int qbon_register_confirm_message = 0x7f070105;
    public static final int qbon_register_confirm_password_fail = 0x7f0700f7;
    public static final int qbon_register_confirm_title = 0x7f070104;
    public static final int qbon_register_fail = 0x7f070153;
    public static final int qbon_register_fail_message = 0x7f070109;
    public static final int qbon_register_fb = 0x7f0700fe;
    public static final int qbon_register_forgot_password = 0x7f070108;
    public static final int qbon_register_have_been_registered = 0x7f070107;
    public static final int qbon_register_hint_text = 0x7f0700fa;
    public static final int qbon_register_new_account = 0x7f0700b4;
    public static final int qbon_register_not_read = 0x7f0700ff;
    /**
     * Kept under this exact name for the same reason. The field and the resource entry it comes
     * from must carry the same spelling.
     */
    public static final int qbon_register_paddword_confirm = 0x7f070102;
    public static final int qbon_register_paddword_not_empty = 0x7f070101;
    public static final int qbon_register_password_text = 0x7f0700f9;
    public static final int qbon_register_receive_vaild = 0x7f070106;
    public static final int qbon_register_remind_title = 0x7f0700b3;
    public static final int qbon_register_success = 0x7f070152;
    public static final int qbon_register_use_qbon_title_role = 0x7f070103;
    public static final int qbon_register_user_list = 0x7f0700fc;
    public static final int qbon_scan_qrcode = 0x7f0700a2;
    public static final int qbon_search_banner_key_word = 0x7f0700f4;
    public static final int qbon_search_click_back_to_offer = 0x7f0700f6;
    public static final int qbon_search_condition_title = 0x7f0700f3;
    public static final int qbon_search_distance = 0x7f070062;
    public static final int qbon_search_distance_title_text = 0x7f070061;
    public static final int qbon_search_hint = 0x7f07015a;
    public static final int qbon_search_hint_title = 0x7f0700f2;
    public static final int qbon_search_more_text = 0x7f070066;
    public static final int qbon_search_no_result = 0x7f0700f5;
    public static final int qbon_setting_confirm_password = 0x7f070151;
    public static final int qbon_setting_email = 0x7f07014f;
    public static final int qbon_setting_password = 0x7f070150;
    public static final int qbon_share_abon_app_title = 0x7f0700a5;
    public static final int qbon_share_abon_content_title = 0x7f0700a8;
    public static final int qbon_share_checkin_string = 0x7f0700ac;
    public static final int qbon_share_checkin_title = 0x7f0700ab;
    public static final int qbon_share_facebook_photo_mission_hint_text = 0x7f0700a3;
    public static final int qbon_share_facebook_photo_title_text = 0x7f0700a4;
    public static final int qbon_share_get_reward = 0x7f0700a6;
    public static final int qbon_share_mail_title = 0x7f0700aa;
    public static final int qbon_share_offer_detail = 0x7f0700a7;
    public static final int qbon_shopping_list_page = 0x7f07017c;
    public static final int qbon_show_detail = 0x7f070059;
    public static final int qbon_title_about_qbon = 0x7f070048;
    public static final int qbon_title_account_info = 0x7f070049;
    public static final int qbon_title_category = 0x7f07003b;
    public static final int qbon_title_change_password = 0x7f070045;
    public static final int qbon_title_discount = 0x7f07003e;
    public static final int qbon_title_fliter_offer = 0x7f070044;
    public static final int qbon_title_login = 0x7f070039;
    public static final int qbon_title_paid_info = 0x7f070042;
    public static final int qbon_title_private_list = 0x7f070046;
    public static final int qbon_title_register = 0x7f07003a;
    public static final int qbon_title_scan = 0x7f07003d;
    public static final int qbon_title_search_map = 0x7f070043;
    public static final int qbon_title_set_location = 0x7f070038;
    public static final int qbon_title_trade_mark = 0x7f07004a;
    public static final int qbon_title_type2_invoice = 0x7f070040;
    public static final int qbon_title_type3_invoice = 0x7f070041;
    public static final int qbon_title_vaild_text = 0x7f070047;
    public static final int qbon_title_voucher_buy = 0x7f07003f;
    public static final int qbon_title_wallet_detail = 0x7f07003c;
    public static final int qbon_to_favorite_list = 0x7f07008f;
    public static final int qbon_to_wallet_list = 0x7f07008c;
    public static final int qbon_token_expire = 0x7f070180;
    public static final int qbon_totur_des_private_private_text = 0x7f07018f;
    public static final int qbon_totur_des_private_service_text = 0x7f070190;
    public static final int qbon_totur_des_private_text = 0x7f07018e;
    public static final int qbon_totur_des_text1 = 0x7f070191;
    public static final int qbon_totur_des_text2 = 0x7f070192;
    public static final int qbon_totur_des_text3 = 0x7f070193;
    public static final int qbon_totur_des_text4 = 0x7f070194;
    public static final int qbon_update_next_time = 0x7f070198;
    public static final int qbon_update_right_now = 0x7f070197;
    public static final int qbon_update_version = 0x7f070196;
    public static final int qbon_voucher_buy_cash_title = 0x7f07012a;
    public static final int qbon_voucher_buy_next = 0x7f07012d;
    public static final int qbon_voucher_buy_num_title = 0x7f070129;
    public static final int qbon_voucher_buy_qbon_invoice_title = 0x7f07012b;
    public static final int qbon_voucher_buy_totalcost_title = 0x7f07012c;
    public static final int qbon_voucher_cost_type = 0x7f07012e;
    public static final int qbon_voucher_fail = 0x7f070088;
    public static final int qbon_voucher_success = 0x7f07008b;
    public static final int qbon_wallet_click_back_to_offerlist = 0x7f070110;
    public static final int qbon_wallet_detail_change_confirm_text = 0x7f070113;
    public static final int qbon_wallet_detail_change_deadline = 0x7f070111;
    public static final int qbon_wallet_detail_change_shop_cash = 0x7f070117;
    public static final int qbon_wallet_detail_change_text = 0x7f070112;
    public static final int qbon_wallet_detail_change_time_text = 0x7f07011f;
    public static final int qbon_wallet_detail_change_title = 0x7f07011d;
    public static final int qbon_wallet_detail_changed = 0x7f070119;
    public static final int qbon_wallet_detail_changed_shop_cash = 0x7f070118;
    public static final int qbon_wallet_detail_confirm_message = 0x7f07011c;
    public static final int qbon_wallet_detail_day_title = 0x7f070115;
    public static final int qbon_wallet_detail_out_deadline = 0x7f070116;
    public static final int qbon_wallet_detail_outdate_time_text = 0x7f07011e;
    public static final int qbon_wallet_detail_outdeadline_contact = 0x7f070114;
    public static final int qbon_wallet_detail_outdeadline_des = 0x7f07011a;
    public static final int qbon_wallet_detail_redeem_code_title = 0x7f07011b;
    public static final int qbon_wallet_detail_redeem_fail = 0x7f070127;
    public static final int qbon_wallet_detail_redeem_success = 0x7f070128;
    public static final int qbon_wallet_detail_type1_remind_noshow_text = 0x7f070122;
    public static final int qbon_wallet_detail_type2_remind_click_text = 0x7f070123;
    public static final int qbon_wallet_detail_type5_remind_barcode_text = 0x7f070124;
    public static final int qbon_wallet_detail_type6_remind_serial_text = 0x7f070125;
    public static final int qbon_wallet_detail_type6_remind_text = 0x7f070121;
    public static final int qbon_wallet_detail_type6_title_text = 0x7f070120;
    public static final int qbon_wallet_detail_wrong_code = 0x7f070126;
    public static final int qbon_wallet_list_fail = 0x7f07010b;
    public static final int qbon_wallet_no_num_text = 0x7f07010e;
    public static final int qbon_wallet_no_result = 0x7f07010f;
    public static final int qbon_wallet_not_sale_text = 0x7f07010c;
    public static final int qbon_wallet_out_date_text = 0x7f07010d;
    /**
     * Holds the ID of a string resource, not the text of that string. Code that needs the value
     * has to resolve it through Resources at runtime. Comparing or logging this int gives only the
     * resource number.
     */
    public static final int sdk_flurry_key_prod = 0x7f070036;
    /**
     * Same rule as the field above. It is a separate resource ID of its own, 0x7f070037, one entry
     * index after that field's 0x7f070036.
     */
    public static final int sdk_flurry_key_test = 0x7f070037;
}
