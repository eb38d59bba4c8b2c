package cn.sylarel.merchants.app.account;

public final class R {
    public static final class color {
        public static final int color_8E8E8E = 0x3a070000;
        public static final int color_9D9D9D = 0x3a070001;
        public static final int color_FD7652 = 0x3a070002;
        public static final int color_FF4619 = 0x3a070003;
        public static final int color_FF5434 = 0x3a070004;
        public static final int color_FF6935 = 0x3a070005;
        public static final int color_FFEEE0 = 0x3a070006;
    }
    public static final class drawable {
        public static final int bg_change = 0x3a020000;
        public static final int bg_circle_corner_auth_pay = 0x3a020001;
        public static final int bg_circle_corner_auth_pay_phone = 0x3a020002;
        public static final int bg_getsms = 0x3a020003;
        public static final int bg_getsms_normal = 0x3a020004;
        public static final int bg_getsms_unnormal = 0x3a020005;
        public static final int bg_icon = 0x3a020006;
        public static final int bg_icon2 = 0x3a020007;
        public static final int bg_login_edit = 0x3a020008;
        public static final int bg_message_checkbox = 0x3a020009;
        public static final int bg_message_content = 0x3a02000a;
        public static final int bg_message_time = 0x3a02000b;
        public static final int bg_message_unread = 0x3a02000c;
        public static final int bg_message_unread2 = 0x3a02000d;
        public static final int bg_my = 0x3a02000e;
        public static final int bg_my_identify = 0x3a02000f;
        public static final int bg_my_noidentify = 0x3a020010;
        public static final int bg_my_vip = 0x3a020011;
        public static final int btn_caigoushang = 0x3a020012;
        public static final int btn_logout = 0x3a020013;
        public static final int checkbutton_off = 0x3a020014;
        public static final int checkbutton_on = 0x3a020015;
        public static final int checkbutton_selector = 0x3a020016;
        public static final int dialog_color_blue = 0x3a020017;
        public static final int dialog_color_green = 0x3a020018;
        public static final int dialog_color_orange = 0x3a020019;
        public static final int dialog_color_purple = 0x3a02001a;
        public static final int dialog_color_red = 0x3a02001b;
        public static final int guide_exchange = 0x3a02001c;
        public static final int ic_choose_nor = 0x3a02001d;
        public static final int ic_choose_sel = 0x3a02001e;
        public static final int ic_empty_person = 0x3a02001f;
        public static final int ic_in_review = 0x3a020020;
        public static final int ic_invite_code = 0x3a020021;
        public static final int ic_jiantou = 0x3a020022;
        public static final int ic_jifenshangcheng = 0x3a020023;
        public static final int ic_launcher = 0x3a020024;
        public static final int ic_login_logo = 0x3a020025;
        public static final int ic_login_wx = 0x3a020026;
        public static final int ic_message_empty = 0x3a020027;
        public static final int ic_message_sylarel = 0x3a020028;
        public static final int ic_message_new = 0x3a020029;
        public static final int ic_message_none = 0x3a02002a;
        public static final int ic_more = 0x3a02002b;
        public static final int ic_more_white = 0x3a02002c;
        public static final int ic_my_order = 0x3a02002d;
        public static final int ic_my_phone = 0x3a02002e;
        public static final int ic_my_product = 0x3a02002f;
        public static final int ic_my_purchaser = 0x3a020030;
        public static final int ic_my_stork = 0x3a020031;
        public static final int ic_password = 0x3a020032;
        public static final int ic_phone = 0x3a020033;
        public static final int ic_purchaser_id = 0x3a020034;
        public static final int ic_purchaser_message_my = 0x3a020035;
        public static final int ic_purchaser_qq = 0x3a020036;
        public static final int ic_purchaser_service = 0x3a020037;
        public static final int ic_purchaser_setting = 0x3a020038;
        public static final int ic_qq = 0x3a020039;
        public static final int ic_red_dot = 0x3a02003a;
        public static final int ic_renew_success = 0x3a02003b;
        public static final int ic_renzheng = 0x3a02003c;
        public static final int ic_service = 0x3a02003d;
        public static final int ic_service_phone = 0x3a02003e;
        public static final int ic_setting = 0x3a02003f;
        public static final int ic_shuangjiantou = 0x3a020040;
        public static final int ic_sms_code = 0x3a020041;
        public static final int ic_time = 0x3a020042;
        public static final int ic_xiajiantou = 0x3a020043;
        public static final int img_checkbox_checked = 0x3a020044;
        public static final int img_checkbox_normal = 0x3a020045;
        public static final int img_user_head = 0x3a020046;
        public static final int indicator_red = 0x3a020047;
        public static final int linshi = 0x3a020048;
        public static final int my_about = 0x3a020049;
        public static final int my_bg = 0x3a02004a;
        public static final int my_feedback = 0x3a02004b;
        public static final int my_help = 0x3a02004c;
        public static final int my_identifi = 0x3a02004d;
        public static final int my_order = 0x3a02004e;
        public static final int my_partner = 0x3a02004f;
        public static final int my_share = 0x3a020050;
        public static final int pic_gift = 0x3a020051;
        public static final int pic_imcaigoushang = 0x3a020052;
        public static final int pic_imgongyingshang = 0x3a020053;
        public static final int pic_jifen_shanghu_110 = 0x3a020054;
        public static final int pic_share = 0x3a020055;
        public static final int pic_tittle_caigoushang = 0x3a020056;
        public static final int search = 0x3a020057;
        public static final int selector_check_box = 0x3a020058;
        public static final int sidebar_background = 0x3a020059;
        public static final int sorlistview_emotionstore_progresscancelbtn = 0x3a02005a;
        public static final int sorlistview_search_bar_icon_normal = 0x3a02005b;
        public static final int sorlistview_show_head_toast_bg = 0x3a02005c;
        public static final int sortlistview_sidebar_background = 0x3a02005d;
        public static final int text_field = 0x3a02005e;
    }
    public static final class id {
        public static final int activity_main = 0x3a08003d;
        public static final int btn_auth_pay_sure_pay = 0x3a080012;
        public static final int btn_bindphone = 0x3a080027;
        public static final int btn_forgetnext = 0x3a08002e;
        public static final int btn_login = 0x3a08003a;
        public static final int btn_logout = 0x3a08007a;
        public static final int btn_next = 0x3a08002a;
        public static final int btn_phonechange = 0x3a08002b;
        public static final int btn_phonelogin = 0x3a080063;
        public static final int btn_register = 0x3a08003b;
        public static final int btn_reset = 0x3a080048;
        public static final int btn_set = 0x3a080070;
        public static final int catalog = 0x3a080090;
        public static final int cb_bindphone_checkbtn = 0x3a080024;
        public static final int cb_message_setting_fans = 0x3a080042;
        public static final int cb_message_setting_opportunity = 0x3a080041;
        public static final int cb_message_setting_visitor = 0x3a080043;
        public static final int cb_register_checkbtn = 0x3a08006b;
        public static final int country_lvcountry = 0x3a080030;
        public static final int dialog = 0x3a080031;
        public static final int et_bindphone_invite = 0x3a080023;
        public static final int et_bindphone_nickname = 0x3a080021;
        public static final int et_bindphone_password = 0x3a080022;
        public static final int et_bindphone_phone = 0x3a08001e;
        public static final int et_bindphone_smsverify = 0x3a08001f;
        public static final int et_forget_phone = 0x3a08002c;
        public static final int et_forget_smsverify = 0x3a08002d;
        public static final int et_login_password = 0x3a080037;
        public static final int et_login_phone = 0x3a080036;
        public static final int et_modify_name = 0x3a080044;
        public static final int et_modify_oldpassword = 0x3a080045;
        public static final int et_modify_password = 0x3a080046;
        public static final int et_modify_repassword = 0x3a080047;
        public static final int et_phonechange_phone = 0x3a080028;
        public static final int et_phonechange_smsverify = 0x3a080029;
        public static final int et_phonelogin_phone = 0x3a080061;
        public static final int et_phonelogin_smsverify = 0x3a080062;
        public static final int et_register_invite = 0x3a08006a;
        public static final int et_register_nickname = 0x3a080068;
        public static final int et_register_password = 0x3a080069;
        public static final int et_register_phone = 0x3a080066;
        public static final int et_register_smsverify = 0x3a080067;
        public static final int et_reset_password = 0x3a08006c;
        public static final int et_reset_repassword = 0x3a08006d;
        public static final int et_set_password = 0x3a08006e;
        public static final int et_set_repassword = 0x3a08006f;
        public static final int filter_edit = 0x3a08002f;
        public static final int fl_message_icon = 0x3a080083;
        public static final int fl_my_icon = 0x3a08004a;
        public static final int frag_message = 0x3a08003f;
        public static final int fragment = 0x3a08003e;
        public static final int frame = 0x3a080040;
        public static final int get_sms_code = 0x3a080020;
        public static final int ib_login_wx = 0x3a080034;
        public static final int ib_setting = 0x3a08004e;
        public static final int iv_account_pic = 0x3a080001;
        public static final int iv_auth_renew_success_icon = 0x3a080014;
        public static final int iv_auth_state_icon = 0x3a080019;
        public static final int iv_login_logo = 0x3a080035;
        public static final int iv_message_h_icon = 0x3a080088;
        public static final int iv_message_icon = 0x3a080084;
        public static final int iv_message_pic = 0x3a080081;
        public static final int iv_mroe = 0x3a080002;
        public static final int iv_my_pic = 0x3a08004b;
        public static final int iv_my_share = 0x3a080060;
        public static final int iv_pay_way_choose = 0x3a08008f;
        public static final int iv_pay_way_icon = 0x3a08008b;
        public static final int iv_pay_way_tag = 0x3a08008d;
        public static final int ll_my_identity = 0x3a080057;
        public static final int ll_my_order = 0x3a080053;
        public static final int ll_my_product = 0x3a08004f;
        public static final int ll_my_purchaser = 0x3a080055;
        public static final int ll_my_stock = 0x3a080051;
        public static final int ll_wx = 0x3a080033;
        public static final int number = 0x3a080091;
        public static final int pull_to_refresh = 0x3a080049;
        public static final int recycler_message = 0x3a08007c;
        public static final int recycler_session = 0x3a08007d;
        public static final int rl_account_password = 0x3a080009;
        public static final int rl_account_phone = 0x3a080007;
        public static final int rl_account_pic = 0x3a080000;
        public static final int rl_account_wechat = 0x3a08000b;
        public static final int rl_my_about = 0x3a080077;
        public static final int rl_my_accountsafe = 0x3a080072;
        public static final int rl_my_duiba = 0x3a08005a;
        public static final int rl_my_feedback = 0x3a080075;
        public static final int rl_my_help = 0x3a080076;
        public static final int rl_my_identity = 0x3a080058;
        public static final int rl_my_manager = 0x3a08005f;
        public static final int rl_my_message = 0x3a080071;
        public static final int rl_my_name = 0x3a080003;
        public static final int rl_my_phone = 0x3a08005c;
        public static final int rl_my_qq = 0x3a08005d;
        public static final int rl_my_sex = 0x3a080005;
        public static final int rl_setting_clear_cache = 0x3a080073;
        public static final int rv_auth_pay = 0x3a080011;
        public static final int sidrbar = 0x3a080032;
        public static final int toolbar_auth_pay = 0x3a08000d;
        public static final int toolbar_auth_renew_success = 0x3a080013;
        public static final int toolbar_auth_state = 0x3a080018;
        public static final int toolbar_message = 0x3a08007b;
        public static final int tv_account_name = 0x3a080004;
        public static final int tv_account_password = 0x3a08000a;
        public static final int tv_account_phone = 0x3a080008;
        public static final int tv_account_sex = 0x3a080006;
        public static final int tv_account_wechat = 0x3a08000c;
        public static final int tv_auth_pay_amount = 0x3a08000e;
        public static final int tv_auth_pay_desc = 0x3a080010;
        public static final int tv_auth_pay_service_period = 0x3a08000f;
        public static final int tv_auth_renew_success_desc = 0x3a080016;
        public static final int tv_auth_renew_success_service_phone = 0x3a080017;
        public static final int tv_auth_renew_success_status = 0x3a080015;
        public static final int tv_auth_state_desc = 0x3a08001b;
        public static final int tv_auth_state_service_phone = 0x3a08001c;
        public static final int tv_auth_state_status = 0x3a08001a;
        public static final int tv_bindphone_negotiate = 0x3a080025;
        public static final int tv_change_environment = 0x3a08003c;
        public static final int tv_duiba = 0x3a08005b;
        public static final int tv_identity = 0x3a080059;
        public static final int tv_international = 0x3a08001d;
        public static final int tv_login_by_phone = 0x3a080039;
        public static final int tv_login_forget = 0x3a080038;
        public static final int tv_message_category = 0x3a080086;
        public static final int tv_message_content = 0x3a080087;
        public static final int tv_message_date = 0x3a080080;
        public static final int tv_message_desc = 0x3a080082;
        public static final int tv_message_h_badge = 0x3a080089;
        public static final int tv_message_h_name = 0x3a08008a;
        public static final int tv_message_num = 0x3a080085;
        public static final int tv_message_time = 0x3a08007e;
        public static final int tv_message_title = 0x3a08007f;
        public static final int tv_my_jifen = 0x3a08004d;
        public static final int tv_my_name = 0x3a08004c;
        public static final int tv_my_order = 0x3a080054;
        public static final int tv_my_product = 0x3a080050;
        public static final int tv_my_purchaser = 0x3a080056;
        public static final int tv_my_qq = 0x3a08005e;
        public static final int tv_my_stock = 0x3a080052;
        public static final int tv_my_update = 0x3a080079;
        public static final int tv_my_version = 0x3a080078;
        public static final int tv_pay_way_intro = 0x3a08008e;
        public static final int tv_pay_way_name = 0x3a08008c;
        public static final int tv_phonelogin_register = 0x3a080064;
        public static final int tv_register_negotiate = 0x3a080065;
        public static final int tv_setting_cache = 0x3a080074;
        public static final int tv_transaction_protocol = 0x3a080026;
    }
    public static final class layout {
        public static final int activity_account_new = 0x3a030000;
        public static final int activity_accountsafe = 0x3a030001;
        public static final int activity_auth_pay = 0x3a030002;
        public static final int activity_auth_renew_success = 0x3a030003;
        public static final int activity_auth_state = 0x3a030004;
        public static final int activity_bindphone = 0x3a030005;
        public static final int activity_changephone = 0x3a030006;
        public static final int activity_changephonefinal = 0x3a030007;
        public static final int activity_forget = 0x3a030008;
        public static final int activity_listview_sort_main = 0x3a030009;
        public static final int activity_login = 0x3a03000a;
        public static final int activity_main = 0x3a03000b;
        public static final int activity_message = 0x3a03000c;
        public static final int activity_message_list = 0x3a03000d;
        public static final int activity_message_setting = 0x3a03000e;
        public static final int activity_modifynickname = 0x3a03000f;
        public static final int activity_modifypassword = 0x3a030010;
        public static final int activity_my_new = 0x3a030011;
        public static final int activity_phonelogin = 0x3a030012;
        public static final int activity_register = 0x3a030013;
        public static final int activity_reset = 0x3a030014;
        public static final int activity_setpwd = 0x3a030015;
        public static final int activity_setting = 0x3a030016;
        public static final int fragment_message_category = 0x3a030017;
        public static final int item_message = 0x3a030018;
        public static final int item_message_category = 0x3a030019;
        public static final int item_message_horizontal = 0x3a03001a;
        public static final int item_message_type2 = 0x3a03001b;
        public static final int item_message_vertical = 0x3a03001c;
        public static final int item_pay_way = 0x3a03001d;
        public static final int item_popupwindows = 0x3a03001e;
        public static final int item_sort_listview = 0x3a03001f;
    }
    public static final class string {
        public static final int account_account = 0x3a040000;
        public static final int account_accountsafe = 0x3a040001;
        public static final int account_international = 0x3a040002;
        public static final int account_my = 0x3a040003;
        public static final int account_setting = 0x3a040004;
        public static final int account_shopdata = 0x3a040005;
        public static final int auth_cancel = 0x3a040006;
        public static final int auth_complete = 0x3a040007;
        public static final int auth_error = 0x3a040008;
        public static final int auth_pay_choose_pay_way = 0x3a040009;
        public static final int auth_pay_pay_right_now = 0x3a04000a;
        public static final int auth_pay_title = 0x3a04000b;
        public static final int auth_state_service_phone = 0x3a04000c;
        public static final int bindphone = 0x3a04000d;
        public static final int changephone = 0x3a04000e;
        public static final int forget = 0x3a04000f;
        public static final int if_register_needed = 0x3a040010;
        public static final int login = 0x3a040011;
        public static final int login_with_other_plat = 0x3a040012;
        public static final int login_with_qzone = 0x3a040013;
        public static final int login_with_wechat = 0x3a040014;
        public static final int logining = 0x3a040015;
        public static final int modify_name = 0x3a040016;
        public static final int modify_password = 0x3a040017;
        public static final int modify_save = 0x3a040018;
        public static final int modify_submib = 0x3a040019;
        public static final int modifypwd = 0x3a04001a;
        public static final int phonelogin = 0x3a04001b;
        public static final int register = 0x3a04001c;
        public static final int reset = 0x3a04001d;
        public static final int setname = 0x3a04001e;
        public static final int setpwd = 0x3a04001f;
        public static final int userid_found = 0x3a040020;
    }
    public static final class style {
        public static final int AppTheme_Opportunity = 0x3a060000;
        public static final int EditTextStyle = 0x3a060001;
        public static final int MessageSetting = 0x3a060002;
        public static final int MessageSetting_CheckBox = 0x3a060003;
        public static final int MessageSetting_Divider = 0x3a060004;
        public static final int MessageSetting_Text = 0x3a060005;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x3a050000;
        public static final int activity_vertical_margin = 0x3a050001;
    }
    public static final class styleable {
        public static final int[] AndroidTagView = {
            0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045,
            0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a,
            0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
            0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054,
            0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059,
            0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e,
            0x7f01005f
        };
        public static final int AndroidTagView_container_background_color = 5;
        public static final int AndroidTagView_container_border_color = 4;
        public static final int AndroidTagView_container_border_radius = 3;
        public static final int AndroidTagView_container_border_width = 2;
        public static final int AndroidTagView_container_drag_sensitivity = 7;
        public static final int AndroidTagView_container_enable_drag = 6;
        public static final int AndroidTagView_container_gravity = 9;
        public static final int AndroidTagView_container_max_lines = 8;
        public static final int AndroidTagView_horizontal_interval = 1;
        public static final int AndroidTagView_tag_background_color = 18;
        public static final int AndroidTagView_tag_bd_distance = 15;
        public static final int AndroidTagView_tag_border_color = 17;
        public static final int AndroidTagView_tag_border_width = 10;
        public static final int AndroidTagView_tag_clickable = 20;
        public static final int AndroidTagView_tag_corner_radius = 11;
        public static final int AndroidTagView_tag_cross_area_padding = 30;
        public static final int AndroidTagView_tag_cross_color = 28;
        public static final int AndroidTagView_tag_cross_line_width = 29;
        public static final int AndroidTagView_tag_cross_width = 27;
        public static final int AndroidTagView_tag_enable_cross = 26;
        public static final int AndroidTagView_tag_horizontal_padding = 12;
        public static final int AndroidTagView_tag_max_length = 19;
        public static final int AndroidTagView_tag_ripple_alpha = 24;
        public static final int AndroidTagView_tag_ripple_color = 23;
        public static final int AndroidTagView_tag_ripple_duration = 25;
        public static final int AndroidTagView_tag_text_color = 16;
        public static final int AndroidTagView_tag_text_direction = 22;
        public static final int AndroidTagView_tag_text_size = 14;
        public static final int AndroidTagView_tag_theme = 21;
        public static final int AndroidTagView_tag_vertical_padding = 13;
        public static final int AndroidTagView_vertical_interval = 0;
        public static final int[] ChooseImageLayout = {
            0x7f0100df, 0x7f0100e0, 0x7f0100e1, 0x7f0100e2
        };
        public static final int ChooseImageLayout_cil_addRes = 2;
        public static final int ChooseImageLayout_cil_deleteRes = 1;
        public static final int ChooseImageLayout_cil_emptyLayout = 3;
        public static final int ChooseImageLayout_cil_maxCount = 0;
        public static final int[] CountDownTimerButton = {
            0x7f010103, 0x7f010104
        };
        public static final int CountDownTimerButton_disableBackground = 1;
        public static final int CountDownTimerButton_normalBackground = 0;
        public static final int[] CropImageView = {
            0x7f010105, 0x7f010106, 0x7f010107, 0x7f010108
        };
        public static final int CropImageView_highlightColor = 0;
        public static final int CropImageView_showCircle = 2;
        public static final int CropImageView_showHandles = 3;
        public static final int CropImageView_showThirds = 1;
        public static final int[] FlowIconLayout = {
            0x7f01011a, 0x7f01011b
        };
        public static final int FlowIconLayout_fil_itemmargin = 1;
        public static final int FlowIconLayout_fil_itemsize = 0;
        public static final int[] LoadingLayout = {
            0x7f010121, 0x7f010122, 0x7f010123, 0x7f010124, 0x7f010125,
            0x7f010126, 0x7f010127, 0x7f010128, 0x7f010129, 0x7f01012a,
            0x7f01012b, 0x7f01012c, 0x7f01012d
        };
        public static final int LoadingLayout_llButtonBackground = 12;
        public static final int LoadingLayout_llButtonTextColor = 10;
        public static final int LoadingLayout_llButtonTextSize = 11;
        public static final int LoadingLayout_llEmptyImage = 3;
        public static final int LoadingLayout_llEmptyResId = 0;
        public static final int LoadingLayout_llEmptyText = 4;
        public static final int LoadingLayout_llErrorImage = 5;
        public static final int LoadingLayout_llErrorResId = 2;
        public static final int LoadingLayout_llErrorText = 6;
        public static final int LoadingLayout_llLoadingResId = 1;
        public static final int LoadingLayout_llRetryText = 7;
        public static final int LoadingLayout_llTextColor = 8;
        public static final int LoadingLayout_llTextSize = 9;
        public static final int[] MarqueeViewStyle = {
            0x7f010133, 0x7f010134, 0x7f010135, 0x7f010136, 0x7f010137,
            0x7f010138, 0x7f010139, 0x7f01013a, 0x7f01013b
        };
        public static final int MarqueeViewStyle_itemAnimationTime = 8;
        public static final int MarqueeViewStyle_paddingBottom = 4;
        public static final int MarqueeViewStyle_paddingLeft = 2;
        public static final int MarqueeViewStyle_paddingTop = 3;
        public static final int MarqueeViewStyle_paddingTopBottom = 5;
        public static final int MarqueeViewStyle_reRepeatDelayTime = 7;
        public static final int MarqueeViewStyle_startDelayTime = 6;
        public static final int MarqueeViewStyle_textColor = 1;
        public static final int MarqueeViewStyle_textSize = 0;
        public static final int[] MaterialToolBar = {
            0x7f01013c, 0x7f01013d, 0x7f01013e, 0x7f01013f, 0x7f010140,
            0x7f010141, 0x7f010142
        };
        public static final int MaterialToolBar_dividerColor = 6;
        public static final int MaterialToolBar_menu1 = 0;
        public static final int MaterialToolBar_menu2 = 1;
        public static final int MaterialToolBar_menu3 = 2;
        public static final int MaterialToolBar_menu4 = 3;
        public static final int MaterialToolBar_showDivider = 5;
        public static final int MaterialToolBar_titleText = 4;
        public static final int[] PasswordEditText = {
            0x7f01014f, 0x7f010150, 0x7f010151, 0x7f010152, 0x7f010153
        };
        public static final int PasswordEditText_pet_disableIconAlpha = 4;
        public static final int PasswordEditText_pet_hoverShowsPw = 2;
        public static final int PasswordEditText_pet_iconHide = 1;
        public static final int PasswordEditText_pet_iconShow = 0;
        public static final int PasswordEditText_pet_nonMonospaceFont = 3;
        public static final int[] PullRefreshLayoutBase = {
            0x7f010160, 0x7f010161, 0x7f010162
        };
        public static final int PullRefreshLayoutBase_refreshColor = 2;
        public static final int PullRefreshLayoutBase_refreshColors = 1;
        public static final int PullRefreshLayoutBase_refreshType = 0;
        public static final int[] ShapedImageView = {
            0x7f010178, 0x7f010179, 0x7f01017a, 0x7f01017b
        };
        public static final int ShapedImageView_round_radius = 1;
        public static final int ShapedImageView_shape_mode = 0;
        public static final int ShapedImageView_stroke_color = 3;
        public static final int ShapedImageView_stroke_width = 2;
    }
}
