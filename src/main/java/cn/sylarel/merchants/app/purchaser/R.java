package cn.sylarel.merchants.app.purchaser;

public final class R {
    public static final class anim {
        public static final int anim_marquee_in = 2013528064;
        public static final int anim_marquee_out = 2013528065;
        public static final int in_righttoleft = 2013528066;
        public static final int out_lefttoright = 2013528067;
    }

    public static final class attr {
        /**
         * 距离页面多远时应用转换
         */
        public static final int actionDistance = 2013331485;
        /**
         * 是否开启圆角
         */
        public static final int asRound = 2013331475;
        public static final int atg_backgroundColor = 2013331538;
        /**
         * tag边框颜色
         */
        public static final int atg_borderColor = 2013331536;
        /**
         * 边框粗细
         */
        public static final int atg_borderStrokeWidth = 2013331547;
        public static final int atg_checkedBackgroundColor = 2013331545;
        /**
         * 选中tag边框颜色
         */
        public static final int atg_checkedBorderColor = 2013331542;
        /**
         * 选中标记颜色
         */
        public static final int atg_checkedMarkerColor = 2013331544;
        /**
         * 选中tag字体颜色
         */
        public static final int atg_checkedTextColor = 2013331543;
        /**
         * tag切割线颜色
         */
        public static final int atg_dashBorderColor = 2013331539;
        public static final int atg_horizontalPadding = 2013331551;
        public static final int atg_horizontalSpacing = 2013331549;
        public static final int atg_inputHint = 2013331535;
        /**
         * 提示字颜色
         */
        public static final int atg_inputHintColor = 2013331540;
        /**
         * 输入框字体颜色
         */
        public static final int atg_inputTextColor = 2013331541;
        /**
         * 是否输入append到tag
         */
        public static final int atg_isAppendMode = 2013331534;
        /**
         * 按下颜色
         */
        public static final int atg_pressedBackgroundColor = 2013331546;
        public static final int atg_textColor = 2013331537;
        /**
         * tag文字大小
         */
        public static final int atg_textSize = 2013331548;
        public static final int atg_verticalPadding = 2013331552;
        /**
         * tag纵向间距
         */
        public static final int atg_verticalSpacing = 2013331550;
        public static final int autoPlayDuration = 2013331471;
        public static final int badgeDrawable = 2013331458;
        public static final int badgeOffset = 2013331460;
        public static final int borderDrawable = 2013331478;
        public static final int borderRadius = 2013331456;
        public static final int border_inside_color = 2013331560;
        public static final int border_outside_color = 2013331561;
        public static final int border_thickness = 2013331559;
        public static final int debugDraw = 2013331489;
        public static final int degree = 2013331533;
        public static final int desaturateOnPress = 2013331479;
        public static final int drawable_empty = 2013331530;
        public static final int drawable_filled = 2013331531;
        public static final int drawable_half = 2013331532;
        public static final int drawable_margin = 2013331525;
        public static final int drawable_size = 2013331526;
        public static final int horizontalSpacing = 2013331486;
        public static final int indicatorMargin = 2013331470;
        public static final int indicatorPosition = 2013331468;
        public static final int indicatorShape = 2013331463;
        public static final int indicatorShow = 2013331474;
        public static final int indicatorSpace = 2013331469;
        public static final int isAutoPlay = 2013331473;
        public static final int is_indicator = 2013331529;
        public static final int layout_horizontalSpacing = 2013331491;
        public static final int layout_newLine = 2013331490;
        public static final int layout_verticalSpacing = 2013331492;
        public static final int maskDrawable = 2013331477;
        /**
         * 最大旋转角度
         */
        public static final int maxRotation = 2013331483;
        public static final int max_count = 2013331527;
        public static final int ngv_gridSpacing = 2013331493;
        public static final int ngv_maxSize = 2013331494;
        public static final int npv_AlternativeHint = 2013331524;
        /**
         * 用于计算的备选文本
         */
        public static final int npv_AlternativeTextArrayWithMeasureHint = 2013331522;
        /**
         * 备选文本
         */
        public static final int npv_AlternativeTextArrayWithoutMeasureHint = 2013331523;
        /**
         * 分割线颜色
         */
        public static final int npv_DividerColor = 2013331499;
        /**
         * 分割线高度
         */
        public static final int npv_DividerHeight = 2013331502;
        /**
         * 分割线距左边的margin
         */
        public static final int npv_DividerMarginLeft = 2013331500;
        /**
         * 分割线距右边的margin
         */
        public static final int npv_DividerMarginRight = 2013331501;
        public static final int npv_EmptyItemHint = 2013331515;
        public static final int npv_HintText = 2013331514;
        public static final int npv_ItemPaddingHorizontal = 2013331518;
        public static final int npv_ItemPaddingVertical = 2013331519;
        public static final int npv_MarginEndOfHint = 2013331517;
        public static final int npv_MarginStartOfHint = 2013331516;
        /**
         * 最大显示值索引
         */
        public static final int npv_MaxValue = 2013331511;
        /**
         * 最小显示值索引
         */
        public static final int npv_MinValue = 2013331510;
        /**
         * 是否在主线程中进行change操作
         */
        public static final int npv_RespondChangeInMainThread = 2013331520;
        /**
         * 是否改变 Detached 后的数据
         */
        public static final int npv_RespondChangeOnDetached = 2013331513;
        public static final int npv_ShowCount = 2013331497;
        /**
         * 是否显示分割线
         */
        public static final int npv_ShowDivider = 2013331498;
        public static final int npv_TextArray = 2013331509;
        public static final int npv_TextColorHint = 2013331505;
        /**
         * 普通状态时的颜色
         */
        public static final int npv_TextColorNormal = 2013331503;
        /**
         * 选中状态时的颜色
         */
        public static final int npv_TextColorSelected = 2013331504;
        public static final int npv_TextEllipsize = 2013331521;
        public static final int npv_TextSizeHint = 2013331508;
        /**
         * 字体大小
         */
        public static final int npv_TextSizeNormal = 2013331506;
        public static final int npv_TextSizeSelected = 2013331507;
        public static final int npv_WrapSelectorWheel = 2013331512;
        public static final int orientation = 2013331488;
        public static final int rating = 2013331528;
        /**
         * 圆角半径
         */
        public static final int roundRadius = 2013331476;
        public static final int scaleDownGravity = 2013331484;
        /**
         * 页面滚动速度
         */
        public static final int scrollDuration = 2013331472;
        public static final int selectedIndicatorColor = 2013331461;
        /**
         * 图标高度
         */
        public static final int selectedIndicatorHeight = 2013331464;
        /**
         * 图标宽度
         */
        public static final int selectedIndicatorWidth = 2013331465;
        public static final int showBadge = 2013331459;
        public static final int tagGroupStyle = 2013331553;
        public static final int textColor = 2013331496;
        public static final int textSize = 2013331495;
        /**
         * 底部圆点颜色
         */
        public static final int tip_circleColor = 2013331558;
        public static final int tip_text = 2013331554;
        /**
         * 气泡中文字颜色
         */
        public static final int tip_textColor = 2013331556;
        public static final int tip_textMargin = 2013331555;
        public static final int tip_textMax = 2013331557;
        public static final int type = 2013331457;
        public static final int unSelectedIndicatorColor = 2013331462;
        /**
         * 图标高度
         */
        public static final int unSelectedIndicatorHeight = 2013331466;
        /**
         * 图标宽度
         */
        public static final int unSelectedIndicatorWidth = 2013331467;
        /**
         * 相邻页面的透明
         */
        public static final int unselectedAlpha = 2013331480;
        /**
         * 未选中的饱和度
         */
        public static final int unselectedSaturation = 2013331481;
        /**
         * 未选中的缩放
         */
        public static final int unselectedScale = 2013331482;
        public static final int verticalSpacing = 2013331487;
    }

    public static final class color {
        public static final int bg_shadow = 2013855744;
        public static final int bg_shadow_bottom = 2013855745;
        public static final int colorAccent = 2013855746;
        public static final int color_14F58F23 = 2013855747;
        public static final int color_4EBDFF = 2013855748;
        public static final int color_9d9d9d = 2013855749;
        public static final int color_BC5DFF = 2013855750;
        public static final int color_DADADA = 2013855751;
        public static final int color_DAF0FF = 2013855752;
        public static final int color_E1E2E3 = 2013855753;
        public static final int color_F5BC23 = 2013855754;
        public static final int color_FAE1FF = 2013855755;
        public static final int color_FCFCFC = 2013855756;
        public static final int color_FFBD9D = 2013855757;
        public static final int color_category_text = 2013855765;
        public static final int color_f5f5f5 = 2013855758;
        public static final int possible_result_points = 2013855759;
        public static final int real_black = 2013855760;
        public static final int result_view = 2013855761;
        public static final int textcolor_evaluate_label = 2013855766;
        public static final int viewfinder_laser = 2013855762;
        public static final int viewfinder_mask = 2013855763;
        public static final int white = 2013855764;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2013724672;
        public static final int activity_vertical_margin = 2013724673;
        public static final int dimen_10dp = 2013724674;
        public static final int dimen_120dp = 2013724675;
        public static final int dimen_16dp = 2013724676;
        public static final int dimen_20dp = 2013724677;
        public static final int dimen_250dp = 2013724678;
        public static final int dimen_25dp = 2013724679;
        public static final int dimen_26sp = 2013724680;
        public static final int dimen_4dp = 2013724681;
        public static final int dimen_72dp = 2013724682;
        public static final int top_height = 2013724683;
    }

    public static final class drawable {
        public static final int background_evaluate_label = 2013396992;
        public static final int background_home_tab = 2013396993;
        public static final int background_item = 2013396994;
        public static final int background_orderproduct_item = 2013396995;
        public static final int banner_orange = 2013396996;
        public static final int bg_cancelbtn = 2013396997;
        public static final int bg_category_child = 2013396998;
        public static final int bg_change = 2013396999;
        public static final int bg_circle_corner_banner = 2013397000;
        public static final int bg_circle_corner_border = 2013397001;
        public static final int bg_circle_corner_clear_invalid_product = 2013397002;
        public static final int bg_circle_corner_success = 2013397003;
        public static final int bg_circle_corner_success_orange = 2013397004;
        public static final int bg_circle_corner_tag = 2013397005;
        public static final int bg_edit_text_border = 2013397006;
        public static final int bg_fbqg = 2013397007;
        public static final int bg_flcz = 2013397008;
        public static final int bg_gradient_deep_orange_color = 2013397009;
        public static final int bg_gradient_orange_color = 2013397010;
        public static final int bg_icon = 2013397011;
        public static final int bg_icon2 = 2013397012;
        public static final int bg_item = 2013397013;
        public static final int bg_kucun = 2013397014;
        public static final int bg_line = 2013397015;
        public static final int bg_message_unread = 2013397016;
        public static final int bg_message_unread2 = 2013397017;
        public static final int bg_my = 2013397018;
        public static final int bg_product_invalid = 2013397019;
        public static final int bg_purchaser_search_banner = 2013397020;
        public static final int bg_refund = 2013397021;
        public static final int bg_rexiao = 2013397022;
        public static final int bg_search = 2013397023;
        public static final int bg_search2 = 2013397024;
        public static final int bg_searchactivity = 2013397025;
        public static final int bg_shichang_shadow = 2013397026;
        public static final int bg_title = 2013397027;
        public static final int bg_title2 = 2013397028;
        public static final int bg_touxiang = 2013397029;
        public static final int bg_zhuanti_shadow = 2013397030;
        public static final int btn_gongyingshang = 2013397031;
        public static final int btn_save = 2013397032;
        public static final int checkbutton_selector = 2013397033;
        public static final int choose_light = 2013397034;
        public static final int choose_picture = 2013397035;
        public static final int circle_mask = 2013397036;
        public static final int classify_line = 2013397037;
        public static final int close_light = 2013397038;
        public static final int dialog_close = 2013397039;
        public static final int divider_rect_submit_order = 2013397040;
        public static final int drawable_category_left = 2013397041;
        public static final int forum_tag_close = 2013397042;
        public static final int guide_exchange = 2013397043;
        public static final int ic_address_location = 2013397044;
        public static final int ic_back_gray = 2013397045;
        public static final int ic_big = 2013397046;
        public static final int ic_choice = 2013397047;
        public static final int ic_choose_normal = 2013397048;
        public static final int ic_choose_selected = 2013397049;
        public static final int ic_communication = 2013397050;
        public static final int ic_dianpu = 2013397051;
        public static final int ic_ditu = 2013397052;
        public static final int ic_down = 2013397053;
        public static final int ic_edited = 2013397054;
        public static final int ic_empty_person = 2013397055;
        public static final int ic_goods = 2013397056;
        public static final int ic_home = 2013397057;
        public static final int ic_hot_bg = 2013397058;
        public static final int ic_invited_visited = 2013397059;
        public static final int ic_jiantou = 2013397060;
        public static final int ic_jifenshangcheng = 2013397061;
        public static final int ic_jinpai = 2013397062;
        public static final int ic_marketservice_normal = 2013397063;
        public static final int ic_marketservice_selected = 2013397064;
        public static final int ic_message = 2013397065;
        public static final int ic_message_black = 2013397066;
        public static final int ic_message_new = 2013397067;
        public static final int ic_message_none = 2013397068;
        public static final int ic_minus_dis = 2013397069;
        public static final int ic_minus_nor = 2013397070;
        public static final int ic_more = 2013397071;
        public static final int ic_more_orange = 2013397072;
        public static final int ic_opportunity_new = 2013397073;
        public static final int ic_opportunity_normal = 2013397074;
        public static final int ic_opportunity_selected = 2013397075;
        public static final int ic_order = 2013397076;
        public static final int ic_phone = 2013397077;
        public static final int ic_plus_dis = 2013397078;
        public static final int ic_plus_nor = 2013397079;
        public static final int ic_purchaser_id = 2013397080;
        public static final int ic_purchaser_inventory = 2013397081;
        public static final int ic_purchaser_leftbtn = 2013397082;
        public static final int ic_purchaser_message = 2013397083;
        public static final int ic_purchaser_message_my = 2013397084;
        public static final int ic_purchaser_messagenew = 2013397085;
        public static final int ic_purchaser_my_messagenew = 2013397086;
        public static final int ic_purchaser_product = 2013397087;
        public static final int ic_purchaser_qq = 2013397088;
        public static final int ic_purchaser_recommend = 2013397089;
        public static final int ic_purchaser_rightbtn = 2013397090;
        public static final int ic_purchaser_search = 2013397091;
        public static final int ic_purchaser_search_white = 2013397092;
        public static final int ic_purchaser_service = 2013397093;
        public static final int ic_purchaser_setting = 2013397094;
        public static final int ic_qingli = 2013397095;
        public static final int ic_qiye_unvisited = 2013397096;
        public static final int ic_qiye_visited = 2013397097;
        public static final int ic_renzheng = 2013397098;
        public static final int ic_safe_normal = 2013397099;
        public static final int ic_safe_selected = 2013397100;
        public static final int ic_saoyisao = 2013397101;
        public static final int ic_screen = 2013397102;
        public static final int ic_search_black = 2013397103;
        public static final int ic_search_dark = 2013397104;
        public static final int ic_selected = 2013397105;
        public static final int ic_service = 2013397106;
        public static final int ic_setting = 2013397107;
        public static final int ic_shiming_unvisited = 2013397108;
        public static final int ic_shiming_visited = 2013397109;
        public static final int ic_shop = 2013397110;
        public static final int ic_shop_cart_blank = 2013397111;
        public static final int ic_shuangjiantou = 2013397112;
        public static final int ic_small = 2013397113;
        public static final int ic_special_more = 2013397114;
        public static final int ic_star_empty_big = 2013397115;
        public static final int ic_star_empty_small = 2013397116;
        public static final int ic_star_filled_big = 2013397117;
        public static final int ic_star_filled_small = 2013397118;
        public static final int ic_store_normal = 2013397119;
        public static final int ic_store_selected = 2013397120;
        public static final int ic_submit_success = 2013397121;
        public static final int ic_success = 2013397122;
        public static final int ic_success_small = 2013397123;
        public static final int ic_tab_fenlei_off = 2013397124;
        public static final int ic_tab_fenlei_on = 2013397125;
        public static final int ic_tab_home_off = 2013397126;
        public static final int ic_tab_home_on = 2013397127;
        public static final int ic_tab_my_off = 2013397128;
        public static final int ic_tab_my_on = 2013397129;
        public static final int ic_tab_purchase_off = 2013397130;
        public static final int ic_tab_purchase_on = 2013397131;
        public static final int ic_tab_shop_cart_off = 2013397132;
        public static final int ic_tab_shop_cart_on = 2013397133;
        public static final int ic_tab_stoke_off = 2013397134;
        public static final int ic_tab_stoke_on = 2013397135;
        public static final int ic_tab_toobar = 2013397136;
        public static final int ic_trythat = 2013397137;
        public static final int ic_unselected = 2013397138;
        public static final int ic_up = 2013397139;
        public static final int img_banner_defaut = 2013397140;
        public static final int img_default = 2013397141;
        public static final int img_user_head = 2013397142;
        public static final int item_bg_default = 2013397143;
        public static final int item_bg_press = 2013397144;
        public static final int line = 2013397145;
        public static final int open_light = 2013397146;
        public static final int pic_buynews = 2013397147;
        public static final int pic_cainixihuan_left = 2013397148;
        public static final int pic_cainixihuan_right = 2013397149;
        public static final int pic_change_caigoushang = 2013397150;
        public static final int pic_daifahuo = 2013397151;
        public static final int pic_daipingjia = 2013397152;
        public static final int pic_daiqueren = 2013397153;
        public static final int pic_daishouhuo = 2013397154;
        public static final int pic_daizhifu = 2013397155;
        public static final int pic_dingzuo = 2013397156;
        public static final int pic_dot = 2013397157;
        public static final int pic_empty_goods = 2013397158;
        public static final int pic_empty_shop = 2013397159;
        public static final int pic_gift = 2013397160;
        public static final int pic_imcaigoushang = 2013397161;
        public static final int pic_imgongyingshang = 2013397162;
        public static final int pic_jifen_caigou_110 = 2013397163;
        public static final int pic_reg_left = 2013397164;
        public static final int pic_reg_right = 2013397165;
        public static final int pic_remenshichang_left = 2013397166;
        public static final int pic_remenshichang_right = 2013397167;
        public static final int pic_renqifenlei_left = 2013397168;
        public static final int pic_renqifenlei_right = 2013397169;
        public static final int pic_share = 2013397170;
        public static final int pic_tittle_gongyingshang = 2013397171;
        public static final int pic_tuiguang_datu = 2013397172;
        public static final int pic_tuiguang_shangpin = 2013397173;
        public static final int pic_tuiguang_shangpu = 2013397174;
        public static final int pic_weirenzheng = 2013397175;
        public static final int pic_xianhuo = 2013397176;
        public static final int pic_yirenzheng = 2013397177;
        public static final int pic_ziduan_shadow = 2013397178;
        public static final int qr_code_bg = 2013397179;
        public static final int scan_line = 2013397180;
        public static final int selector_check_box = 2013397181;
        public static final int selector_home_marketservice = 2013397182;
        public static final int selector_home_opportunity = 2013397183;
        public static final int selector_home_shop_cart = 2013397184;
        public static final int selector_home_store = 2013397185;
        public static final int shape_window_dim = 2013397186;
        public static final int special_divder = 2013397187;
        public static final int store_bg = 2013397188;
        public static final int tag_bg_type1 = 2013397189;
        public static final int tag_bg_type2 = 2013397190;
        public static final int tag_bg_type3 = 2013397191;
        public static final int tag_type1 = 2013397192;
        public static final int tag_type2 = 2013397193;
        public static final int tag_type3 = 2013397194;
    }

    public static final class id {
        public static final int action_settings = 2013921647;
        public static final int activity_main = 2013921306;
        public static final int banner = 2013921421;
        public static final int banner_layout_search_result = 2013921327;
        public static final int biv_banner_avatar = 2013921475;
        public static final int bl_lunbo = 2013921615;
        public static final int btn_logout = 2013921331;
        public static final int btn_shop_cart_account = 2013921443;
        public static final int btn_shop_cart_del = 2013921447;
        public static final int btn_shop_cart_move_to_collect = 2013921448;
        public static final int btn_submit_order_submit = 2013921345;
        public static final int btn_submit_success_look_order = 2013921357;
        public static final int btn_submit_success_return_home = 2013921358;
        public static final int capture_container = 2013921360;
        public static final int capture_crop_view = 2013921362;
        public static final int capture_mask_bottom = 2013921364;
        public static final int capture_mask_left = 2013921365;
        public static final int capture_mask_right = 2013921366;
        public static final int capture_mask_top = 2013921361;
        public static final int capture_scan_line = 2013921363;
        public static final int cb_shop_cart_choose_all = 2013921442;
        public static final int cb_shop_cart_group = 2013921501;
        public static final int cb_shop_cart_product = 2013921504;
        public static final int cb_tool_productmerge = 2013921587;
        public static final int centerBottom = 2013921291;
        public static final int centerTop = 2013921292;
        public static final int choice = 2013921551;
        public static final int commit_btn = 2013921575;
        public static final int decode = 2013921280;
        public static final int decode_failed = 2013921281;
        public static final int decode_succeeded = 2013921282;
        public static final int et_edit_address_address = 2013921304;
        public static final int et_edit_address_detail = 2013921305;
        public static final int et_edit_address_person_name = 2013921302;
        public static final int et_edit_address_phone = 2013921303;
        public static final int et_shop_cart_product_quantity = 2013921376;
        public static final int et_submit_order_extra_note = 2013921539;
        public static final int et_submit_order_quantity_num = 2013921645;
        public static final int expandable_lv_shop_cart = 2013921440;
        public static final int fil_buyer_icons = 2013921388;
        public static final int fil_shop_icons = 2013921565;
        public static final int fl_homepage_special = 2013921518;
        public static final int fl_my_icon = 2013921386;
        public static final int fl_order_fahuo = 2013921407;
        public static final int fl_order_pingjia = 2013921411;
        public static final int fl_order_queren = 2013921402;
        public static final int fl_order_shouhuo = 2013921409;
        public static final int fl_order_zhifu = 2013921405;
        public static final int fl_shop_cart_group_line = 2013921503;
        public static final int fl_shop_cart_product_img = 2013921514;
        public static final int fl_submit_order_product_img = 2013921548;
        public static final int fl_temp_img = 2013921505;
        public static final int flow_icon_badges = 2013921477;
        public static final int frame = 2013921299;
        public static final int ftl_address = 2013921571;
        public static final int ftl_cate = 2013921568;
        public static final int ftl_category_third = 2013921603;
        public static final int ftl_productsource = 2013921574;
        public static final int gridview = 2013921283;
        public static final int horizontal = 2013921297;
        public static final int ib_edit_address_save = 2013921301;
        public static final int ib_main_safe = 2013921312;
        public static final int ib_purchaser_1 = 2013921307;
        public static final int ib_purchaser_2 = 2013921308;
        public static final int ib_purchaser_3 = 2013921309;
        public static final int ib_purchaser_4 = 2013921310;
        public static final int ib_purchaser_5 = 2013921311;
        public static final int item_frame = 2013921482;
        public static final int iv_address_location = 2013921533;
        public static final int iv_close = 2013921375;
        public static final int iv_historydelete = 2013921318;
        public static final int iv_homepage_adv = 2013921604;
        public static final int iv_homepage_message = 2013921381;
        public static final int iv_homepage_qr = 2013921380;
        public static final int iv_icon = 2013921387;
        public static final int iv_my_message = 2013921385;
        public static final int iv_my_share = 2013921420;
        public static final int iv_product = 2013921458;
        public static final int iv_purchaser_avatar = 2013921636;
        public static final int iv_purchaser_back = 2013921313;
        public static final int iv_service_module_icon = 2013921403;
        public static final int iv_shop_cart_msg = 2013921437;
        public static final int iv_shop_cart_product_img = 2013921506;
        public static final int iv_shop_cart_product_minus = 2013921510;
        public static final int iv_shop_cart_product_plus = 2013921512;
        public static final int iv_shop_img = 2013921630;
        public static final int iv_special = 2013921462;
        public static final int iv_special_img1 = 2013921522;
        public static final int iv_special_img2 = 2013921525;
        public static final int iv_special_img3 = 2013921528;
        public static final int iv_store = 2013921465;
        public static final int iv_stork_img = 2013921628;
        public static final int iv_submit_order_product_img = 2013921542;
        public static final int iv_submit_order_quantity_minus = 2013921644;
        public static final int iv_submit_order_quantity_plus = 2013921646;
        public static final int iv_tbzg = 2013921625;
        public static final int iv_tool_productarray = 2013921590;
        public static final int layout_big = 2013921483;
        public static final int layout_small = 2013921484;
        public static final int leftBottom = 2013921293;
        public static final int leftTop = 2013921294;
        public static final int light_check = 2013921368;
        public static final int lin_light_check = 2013921367;
        public static final int ll_address = 2013921569;
        public static final int ll_banner_top = 2013921474;
        public static final int ll_bestproduct = 2013921608;
        public static final int ll_buynews = 2013921610;
        public static final int ll_cate = 2013921566;
        public static final int ll_category_group = 2013921434;
        public static final int ll_history = 2013921316;
        public static final int ll_homepage_category = 2013921613;
        public static final int ll_homepage_product = 2013921554;
        public static final int ll_homepage_product_new = 2013921618;
        public static final int ll_homepage_special = 2013921558;
        public static final int ll_homepage_special_new = 2013921622;
        public static final int ll_homepage_store = 2013921562;
        public static final int ll_homepage_store_new = 2013921623;
        public static final int ll_homepageadv = 2013921605;
        public static final int ll_homepagebar = 2013921379;
        public static final int ll_homepagemarket = 2013921616;
        public static final int ll_jingpintuijian = 2013921607;
        public static final int ll_like = 2013921320;
        public static final int ll_my_goods = 2013921397;
        public static final int ll_my_head = 2013921382;
        public static final int ll_my_identity = 2013921400;
        public static final int ll_my_purchase = 2013921391;
        public static final int ll_my_shop = 2013921394;
        public static final int ll_nologin = 2013921324;
        public static final int ll_opportunity_buyer = 2013921517;
        public static final int ll_opportunity_nick = 2013921637;
        public static final int ll_product = 2013921553;
        public static final int ll_product_big = 2013921485;
        public static final int ll_product_img1 = 2013921457;
        public static final int ll_product_small = 2013921452;
        public static final int ll_productsource = 2013921572;
        public static final int ll_purchaser_store = 2013921494;
        public static final int ll_renqifenlei = 2013921612;
        public static final int ll_reqinfo = 2013921619;
        public static final int ll_resultbar_product = 2013921577;
        public static final int ll_resultbar_store = 2013921580;
        public static final int ll_searchresult_release = 2013921328;
        public static final int ll_shop = 2013921629;
        public static final int ll_shop_cart_group_content = 2013921500;
        public static final int ll_shop_cart_root = 2013921435;
        public static final int ll_shop_cart_total_price_tips = 2013921444;
        public static final int ll_shopstork = 2013921626;
        public static final int ll_special = 2013921461;
        public static final int ll_special_img1 = 2013921521;
        public static final int ll_special_img2 = 2013921524;
        public static final int ll_special_img3 = 2013921527;
        public static final int ll_store = 2013921464;
        public static final int ll_store_about = 2013921497;
        public static final int ll_stork = 2013921627;
        public static final int ll_submit_order_root = 2013921339;
        public static final int ll_tbzg = 2013921624;
        public static final int ll_tool_product = 2013921583;
        public static final int ll_tool_productarray = 2013921589;
        public static final int ll_tool_productmerge = 2013921586;
        public static final int ll_tool_productscreen = 2013921591;
        public static final int ll_tool_productstatus = 2013921584;
        public static final int ll_tool_store = 2013921594;
        public static final int ll_tool_storemarket = 2013921599;
        public static final int ll_tool_storemold = 2013921597;
        public static final int ll_tool_storestatus = 2013921595;
        public static final int open_gallery = 2013921369;
        public static final int oval = 2013921289;
        public static final int pic = 2013921449;
        public static final int pic_big = 2013921486;
        public static final int pic_marge = 2013921491;
        public static final int pic_small = 2013921453;
        public static final int picker_city = 2013921373;
        public static final int picker_district = 2013921374;
        public static final int picker_province = 2013921372;
        public static final int preview_view = 2013921359;
        public static final int price = 2013921450;
        public static final int product_info = 2013921471;
        public static final int product_info_big = 2013921488;
        public static final int product_info_small = 2013921454;
        public static final int product_money_big = 2013921490;
        public static final int product_money_small = 2013921456;
        public static final int product_name = 2013921473;
        public static final int product_pic = 2013921472;
        public static final int product_pic_big = 2013921489;
        public static final int product_pic_small = 2013921455;
        public static final int pull_to_refresh = 2013921377;
        public static final int pull_to_refresh_shop_cart = 2013921439;
        public static final int purcahser = 2013921552;
        public static final int quit = 2013921284;
        public static final int rect = 2013921290;
        public static final int recycler_hot = 2013921634;
        public static final int recycler_recommend = 2013921632;
        public static final int restart_preview = 2013921285;
        public static final int rightBottom = 2013921295;
        public static final int rightTop = 2013921296;
        public static final int rl = 2013921468;
        public static final int rl_bar = 2013921383;
        public static final int rl_my_about = 2013921338;
        public static final int rl_my_accountsafe = 2013921332;
        public static final int rl_my_duiba = 2013921415;
        public static final int rl_my_feedback = 2013921335;
        public static final int rl_my_help = 2013921337;
        public static final int rl_my_identity = 2013921413;
        public static final int rl_my_order = 2013921401;
        public static final int rl_my_phone = 2013921417;
        public static final int rl_my_qq = 2013921418;
        public static final int rl_my_setting = 2013921419;
        public static final int rl_purchaser_historytitle = 2013921317;
        public static final int rl_purchaser_liketitle = 2013921321;
        public static final int rl_recycler = 2013921378;
        public static final int rl_setting_clear_cache = 2013921333;
        public static final int rl_storeview = 2013921635;
        public static final int round = 2013921288;
        public static final int rv_adv_items = 2013921606;
        public static final int rv_bestproduct_items = 2013921609;
        public static final int rv_category_items = 2013921614;
        public static final int rv_market_items = 2013921617;
        public static final int rv_product = 2013921557;
        public static final int rv_search_category = 2013921433;
        public static final int rv_service_items = 2013921621;
        public static final int rv_special = 2013921561;
        public static final int rv_store = 2013921496;
        public static final int rv_submit_order = 2013921341;
        public static final int scrollview = 2013921286;
        public static final int search_result = 2013921325;
        public static final int show_result = 2013921601;
        public static final int stork_info = 2013921530;
        public static final int stork_name = 2013921532;
        public static final int stork_pic = 2013921531;
        public static final int tagview_history = 2013921319;
        public static final int tagview_like = 2013921323;
        public static final int textview = 2013921576;
        public static final int title_tv1 = 2013921469;
        public static final int toolbar_edit_address = 2013921300;
        public static final int toolbar_submit_order = 2013921340;
        public static final int toolbar_submit_success = 2013921346;
        public static final int tv1 = 2013921470;
        public static final int tv_address = 2013921570;
        public static final int tv_address_address = 2013921537;
        public static final int tv_address_modify = 2013921534;
        public static final int tv_address_phone = 2013921535;
        public static final int tv_address_user_name = 2013921536;
        public static final int tv_banner_address = 2013921479;
        public static final int tv_banner_main_sell = 2013921480;
        public static final int tv_banner_mode_business_age = 2013921478;
        public static final int tv_banner_shop_name = 2013921476;
        public static final int tv_banner_tag = 2013921481;
        public static final int tv_bar = 2013921314;
        public static final int tv_cancel = 2013921370;
        public static final int tv_cate = 2013921567;
        public static final int tv_category_hot = 2013921633;
        public static final int tv_category_recommend = 2013921631;
        public static final int tv_category_second = 2013921602;
        public static final int tv_complete = 2013921371;
        public static final int tv_duiba = 2013921416;
        public static final int tv_extra = 2013921492;
        public static final int tv_extra_big = 2013921487;
        public static final int tv_extra_small = 2013921493;
        public static final int tv_homepage_special = 2013921519;
        public static final int tv_my_desc = 2013921390;
        public static final int tv_my_goods = 2013921399;
        public static final int tv_my_goodsnum = 2013921398;
        public static final int tv_my_jifen = 2013921384;
        public static final int tv_my_name = 2013921389;
        public static final int tv_my_purchasenum = 2013921392;
        public static final int tv_my_purshase = 2013921393;
        public static final int tv_my_qq = 2013921336;
        public static final int tv_my_shop = 2013921396;
        public static final int tv_my_shopnum = 2013921395;
        public static final int tv_my_update = 2013921330;
        public static final int tv_my_version = 2013921329;
        public static final int tv_order_fahuo = 2013921408;
        public static final int tv_order_pingjia = 2013921412;
        public static final int tv_order_queren = 2013921404;
        public static final int tv_order_shouhuo = 2013921410;
        public static final int tv_order_zhifu = 2013921406;
        public static final int tv_product = 2013921459;
        public static final int tv_product_maintitle = 2013921555;
        public static final int tv_product_price = 2013921460;
        public static final int tv_product_seconedtitle = 2013921556;
        public static final int tv_productsource = 2013921573;
        public static final int tv_purchaser_company = 2013921639;
        public static final int tv_purchaser_desc = 2013921641;
        public static final int tv_purchaser_doserch = 2013921315;
        public static final int tv_purchaser_liketitle = 2013921322;
        public static final int tv_purchaser_name = 2013921638;
        public static final int tv_purchaser_num = 2013921498;
        public static final int tv_purchaser_tag = 2013921642;
        public static final int tv_purchaser_year = 2013921640;
        public static final int tv_reqinfo = 2013921620;
        public static final int tv_resultbar_product = 2013921578;
        public static final int tv_resultbar_store = 2013921581;
        public static final int tv_search_result_product_additional_tips = 2013921326;
        public static final int tv_service_module_name = 2013921451;
        public static final int tv_setting_cache = 2013921334;
        public static final int tv_shop_cart_blank_desc = 2013921441;
        public static final int tv_shop_cart_clear_invalid_product = 2013921643;
        public static final int tv_shop_cart_edit = 2013921438;
        public static final int tv_shop_cart_group_name = 2013921502;
        public static final int tv_shop_cart_price_tips = 2013921446;
        public static final int tv_shop_cart_product_desc = 2013921515;
        public static final int tv_shop_cart_product_moq = 2013921509;
        public static final int tv_shop_cart_product_name = 2013921507;
        public static final int tv_shop_cart_product_num = 2013921511;
        public static final int tv_shop_cart_product_price_unit = 2013921513;
        public static final int tv_shop_cart_product_spec = 2013921508;
        public static final int tv_shop_cart_title = 2013921436;
        public static final int tv_shop_cart_total_price = 2013921445;
        public static final int tv_special = 2013921463;
        public static final int tv_special_desc = 2013921520;
        public static final int tv_special_img1 = 2013921523;
        public static final int tv_special_img2 = 2013921526;
        public static final int tv_special_img3 = 2013921529;
        public static final int tv_special_maintitle = 2013921559;
        public static final int tv_special_seconedtitle = 2013921560;
        public static final int tv_store = 2013921466;
        public static final int tv_store_maintitle = 2013921563;
        public static final int tv_store_price = 2013921467;
        public static final int tv_store_seconedtitle = 2013921564;
        public static final int tv_storedesc = 2013921495;
        public static final int tv_submit_order_extra_subtotal_amount = 2013921541;
        public static final int tv_submit_order_extra_subtotal_quantity = 2013921540;
        public static final int tv_submit_order_price_label = 2013921342;
        public static final int tv_submit_order_price_tips = 2013921344;
        public static final int tv_submit_order_product_desc = 2013921549;
        public static final int tv_submit_order_product_moq = 2013921547;
        public static final int tv_submit_order_product_name = 2013921545;
        public static final int tv_submit_order_product_num = 2013921544;
        public static final int tv_submit_order_product_price = 2013921543;
        public static final int tv_submit_order_product_spec = 2013921546;
        public static final int tv_submit_order_shop_name = 2013921550;
        public static final int tv_submit_order_total_price = 2013921343;
        public static final int tv_submit_success_address = 2013921351;
        public static final int tv_submit_success_explain = 2013921348;
        public static final int tv_submit_success_phone = 2013921350;
        public static final int tv_submit_success_price_label = 2013921353;
        public static final int tv_submit_success_price_tips = 2013921355;
        public static final int tv_submit_success_tips = 2013921347;
        public static final int tv_submit_success_total_price = 2013921354;
        public static final int tv_submit_success_user_name = 2013921349;
        public static final int tv_tool_productmerge = 2013921588;
        public static final int tv_tool_productscreen = 2013921592;
        public static final int tv_tool_productstatus = 2013921585;
        public static final int tv_tool_storemarket = 2013921600;
        public static final int tv_tool_storemold = 2013921598;
        public static final int tv_tool_storestatus = 2013921596;
        public static final int tv_verify = 2013921414;
        public static final int upv_news = 2013921611;
        public static final int v_adv = 2013921425;
        public static final int v_best = 2013921427;
        public static final int v_buynews = 2013921424;
        public static final int v_category = 2013921429;
        public static final int v_lunbo = 2013921428;
        public static final int v_product = 2013921432;
        public static final int v_reqinfo = 2013921422;
        public static final int v_resultbar = 2013921593;
        public static final int v_resultbar_product = 2013921579;
        public static final int v_resultbar_store = 2013921582;
        public static final int v_service = 2013921423;
        public static final int v_special = 2013921431;
        public static final int v_store = 2013921430;
        public static final int v_stork = 2013921426;
        public static final int vertical = 2013921298;
        public static final int view_line1 = 2013921352;
        public static final int view_line2 = 2013921356;
        public static final int view_shop_cart_group_blank = 2013921499;
        public static final int view_stub_shop_cart_product_clear = 2013921516;
        public static final int view_stub_submit_order_extra_quantity = 2013921538;
        public static final int webview = 2013921287;
    }

    public static final class layout {
        public static final int activity_category_search = 2013462528;
        public static final int activity_edit_address = 2013462529;
        public static final int activity_main = 2013462530;
        public static final int activity_purchaser_search = 2013462531;
        public static final int activity_searchresult = 2013462532;
        public static final int activity_setting = 2013462533;
        public static final int activity_submit_order = 2013462534;
        public static final int activity_submit_success = 2013462535;
        public static final int capture = 2013462536;
        public static final int dialog_city_picker = 2013462537;
        public static final int dialog_daily = 2013462538;
        public static final int dialog_identity = 2013462539;
        public static final int dialog_shop_cart_product_quantity = 2013462540;
        public static final int fragment2 = 2013462541;
        public static final int fragment3 = 2013462542;
        public static final int fragment4 = 2013462543;
        public static final int fragment_homepage = 2013462544;
        public static final int fragment_my = 2013462545;
        public static final int fragment_purchaser_header = 2013462546;
        public static final int fragment_search = 2013462547;
        public static final int fragment_searchresult_product = 2013462548;
        public static final int fragment_searchresult_store = 2013462549;
        public static final int fragment_shop_cart = 2013462550;
        public static final int item_adv = 2013462551;
        public static final int item_bestproduct = 2013462552;
        public static final int item_category = 2013462553;
        public static final int item_category_child = 2013462554;
        public static final int item_category_module = 2013462555;
        public static final int item_category_recommend = 2013462556;
        public static final int item_homepage_like = 2013462557;
        public static final int item_homepage_product = 2013462558;
        public static final int item_homepage_special = 2013462559;
        public static final int item_homepage_store = 2013462560;
        public static final int item_label = 2013462561;
        public static final int item_market = 2013462562;
        public static final int item_news = 2013462563;
        public static final int item_product_module = 2013462564;
        public static final int item_search_result_banner = 2013462565;
        public static final int item_searchproduct = 2013462566;
        public static final int item_searchproduct_big = 2013462567;
        public static final int item_searchproduct_marge = 2013462568;
        public static final int item_searchproduct_small = 2013462569;
        public static final int item_searchstore = 2013462570;
        public static final int item_service_module = 2013462571;
        public static final int item_shop_cart_group = 2013462572;
        public static final int item_shop_cart_product = 2013462573;
        public static final int item_shop_cart_product_invalid = 2013462574;
        public static final int item_special = 2013462575;
        public static final int item_stork_module = 2013462576;
        public static final int item_submit_order_address = 2013462577;
        public static final int item_submit_order_extra = 2013462578;
        public static final int item_submit_order_product = 2013462579;
        public static final int item_submit_order_product_invalid = 2013462580;
        public static final int item_submit_order_shop = 2013462581;
        public static final int item_text = 2013462582;
        public static final int loading_purchaser_empty = 2013462583;
        public static final int loading_purchaserstore_empty = 2013462584;
        public static final int new_product_item = 2013462585;
        public static final int new_special_item = 2013462586;
        public static final int new_store_item = 2013462587;
        public static final int popup_address_category = 2013462588;
        public static final int qrscan_error = 2013462589;
        public static final int searchresult_toolbar = 2013462590;
        public static final int show_result_activity = 2013462591;
        public static final int tag = 2013462592;
        public static final int view_category_second = 2013462593;
        public static final int view_home_adv = 2013462594;
        public static final int view_home_bestproduct = 2013462595;
        public static final int view_home_buynews = 2013462596;
        public static final int view_home_category = 2013462597;
        public static final int view_home_lunbo = 2013462598;
        public static final int view_home_market = 2013462599;
        public static final int view_home_product = 2013462600;
        public static final int view_home_reqinfo = 2013462601;
        public static final int view_home_servicebtn = 2013462602;
        public static final int view_home_special = 2013462603;
        public static final int view_home_store = 2013462604;
        public static final int view_home_stork = 2013462605;
        public static final int view_hot_category = 2013462606;
        public static final int view_purchaser_store = 2013462607;
        public static final int view_shop_cart_clear_invalid_product = 2013462608;
        public static final int view_submit_order_quantity = 2013462609;
    }

    public static final class menu {
        public static final int main = 2013986816;
    }

    public static final class raw {
        /**
         * 扫一扫声音
         */
        public static final int beep = 2013593600;
    }

    public static final class string {
        public static final int account_setting = 2013659138;
        public static final int button_ok = 2013659139;
        public static final int close_flashlight = 2013659140;
        public static final int edit_address_address_detail_hint = 2013659141;
        public static final int edit_address_address_hint = 2013659142;
        public static final int edit_address_leave_tips = 2013659143;
        public static final int edit_address_person_name_hint = 2013659144;
        public static final int edit_address_person_name_hint2 = 2013659145;
        public static final int edit_address_phone_hint = 2013659146;
        public static final int edit_address_title = 2013659147;
        public static final int flashlight = 2013659148;
        public static final int gallery = 2013659149;
        public static final int hint_scan = 2013659136;
        public static final int msg_camera_framework_bug = 2013659137;
        public static final int open_flashlight = 2013659150;
        public static final int open_image = 2013659151;
        public static final int open_sanqr = 2013659152;
        public static final int result_fail = 2013659153;
        public static final int scan = 2013659154;
        public static final int scan_tip = 2013659155;
        public static final int search_product_additional_tips = 2013659156;
        public static final int shop_cart_account = 2013659157;
        public static final int shop_cart_account_with_num = 2013659158;
        public static final int shop_cart_blank_desc = 2013659159;
        public static final int shop_cart_choose_all = 2013659160;
        public static final int shop_cart_choose_none = 2013659161;
        public static final int shop_cart_clear_invalid_product = 2013659162;
        public static final int shop_cart_clear_invalid_tips = 2013659163;
        public static final int shop_cart_del = 2013659164;
        public static final int shop_cart_delete_tips = 2013659165;
        public static final int shop_cart_edit = 2013659166;
        public static final int shop_cart_edit_state_click_tips = 2013659167;
        public static final int shop_cart_max_limit_tips = 2013659168;
        public static final int shop_cart_min_limit_tips = 2013659169;
        public static final int shop_cart_minus_tips = 2013659170;
        public static final int shop_cart_move_to_collect = 2013659171;
        public static final int shop_cart_order_tips = 2013659172;
        public static final int shop_cart_price_unit = 2013659173;
        public static final int shop_cart_title = 2013659174;
        public static final int shop_cart_title_with_num = 2013659175;
        public static final int shop_cart_total_price_zero = 2013659176;
        public static final int submit_order_group_product_quantity = 2013659177;
        public static final int submit_order_note = 2013659178;
        public static final int submit_order_submit_toast_address = 2013659179;
        public static final int submit_order_text = 2013659180;
        public static final int submit_success_title = 2013659181;
        public static final int success_look_order = 2013659182;
        public static final int success_return_home = 2013659183;
    }

    public static final class style {
        public static final int AnimationRightFade = 2013790208;
        public static final int LabelTextStyle = 2013790209;
        public static final int NumberPickerStyle = 2013790210;
        public static final int OpportunityDesc = 2013790211;
        public static final int Ratingbar = 2013790212;
        public static final int Ratingbar_Big = 2013790213;
        public static final int Ratingbar_Small = 2013790214;
        public static final int common_dialog = 2013790215;
    }

    public static final class styleable {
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
        public static final int BadgeImageButton_badgeDrawable = 0;
        public static final int BadgeImageButton_badgeOffset = 2;
        public static final int BadgeImageButton_showBadge = 1;
        public static final int BannerLayoutStyle_asRound = 14;
        public static final int BannerLayoutStyle_autoPlayDuration = 10;
        public static final int BannerLayoutStyle_indicatorMargin = 9;
        public static final int BannerLayoutStyle_indicatorPosition = 7;
        public static final int BannerLayoutStyle_indicatorShape = 2;
        public static final int BannerLayoutStyle_indicatorShow = 13;
        public static final int BannerLayoutStyle_indicatorSpace = 8;
        public static final int BannerLayoutStyle_isAutoPlay = 12;
        public static final int BannerLayoutStyle_roundRadius = 15;
        public static final int BannerLayoutStyle_scrollDuration = 11;
        public static final int BannerLayoutStyle_selectedIndicatorColor = 0;
        public static final int BannerLayoutStyle_selectedIndicatorHeight = 3;
        public static final int BannerLayoutStyle_selectedIndicatorWidth = 4;
        public static final int BannerLayoutStyle_unSelectedIndicatorColor = 1;
        public static final int BannerLayoutStyle_unSelectedIndicatorHeight = 5;
        public static final int BannerLayoutStyle_unSelectedIndicatorWidth = 6;
        public static final int BezelImageView_borderDrawable = 1;
        public static final int BezelImageView_desaturateOnPress = 2;
        public static final int BezelImageView_maskDrawable = 0;
        public static final int ChooseImageLayout_cil_addRes = 2;
        public static final int ChooseImageLayout_cil_deleteRes = 1;
        public static final int ChooseImageLayout_cil_emptyLayout = 3;
        public static final int ChooseImageLayout_cil_maxCount = 0;
        public static final int CountDownTimerButton_disableBackground = 1;
        public static final int CountDownTimerButton_normalBackground = 0;
        public static final int CropImageView_highlightColor = 0;
        public static final int CropImageView_showCircle = 2;
        public static final int CropImageView_showHandles = 3;
        public static final int CropImageView_showThirds = 1;
        public static final int FancyCoverFlow_actionDistance = 5;
        public static final int FancyCoverFlow_maxRotation = 3;
        public static final int FancyCoverFlow_scaleDownGravity = 4;
        public static final int FancyCoverFlow_unselectedAlpha = 0;
        public static final int FancyCoverFlow_unselectedSaturation = 1;
        public static final int FancyCoverFlow_unselectedScale = 2;
        public static final int FlowIconLayout_fil_itemmargin = 1;
        public static final int FlowIconLayout_fil_itemsize = 0;
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
        public static final int FlowLayout_LayoutParams_layout_newLine = 0;
        public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
        public static final int FlowLayout_debugDraw = 3;
        public static final int FlowLayout_horizontalSpacing = 0;
        public static final int FlowLayout_orientation = 2;
        public static final int FlowLayout_verticalSpacing = 1;
        public static final int ImageFlowLayout_ngv_gridSpacing = 0;
        public static final int ImageFlowLayout_ngv_maxSize = 1;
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
        public static final int MarqueeViewStyle_itemAnimationTime = 8;
        public static final int MarqueeViewStyle_paddingBottom = 4;
        public static final int MarqueeViewStyle_paddingLeft = 2;
        public static final int MarqueeViewStyle_paddingTop = 3;
        public static final int MarqueeViewStyle_paddingTopBottom = 5;
        public static final int MarqueeViewStyle_reRepeatDelayTime = 7;
        public static final int MarqueeViewStyle_startDelayTime = 6;
        public static final int MarqueeViewStyle_textColor = 1;
        public static final int MarqueeViewStyle_textSize = 0;
        public static final int MaterialToolBar_dividerColor = 6;
        public static final int MaterialToolBar_menu1 = 0;
        public static final int MaterialToolBar_menu2 = 1;
        public static final int MaterialToolBar_menu3 = 2;
        public static final int MaterialToolBar_menu4 = 3;
        public static final int MaterialToolBar_showDivider = 5;
        public static final int MaterialToolBar_titleText = 4;
        public static final int NumberPickerView_npv_AlternativeHint = 27;
        public static final int NumberPickerView_npv_AlternativeTextArrayWithMeasureHint = 25;
        public static final int NumberPickerView_npv_AlternativeTextArrayWithoutMeasureHint = 26;
        public static final int NumberPickerView_npv_DividerColor = 2;
        public static final int NumberPickerView_npv_DividerHeight = 5;
        public static final int NumberPickerView_npv_DividerMarginLeft = 3;
        public static final int NumberPickerView_npv_DividerMarginRight = 4;
        public static final int NumberPickerView_npv_EmptyItemHint = 18;
        public static final int NumberPickerView_npv_HintText = 17;
        public static final int NumberPickerView_npv_ItemPaddingHorizontal = 21;
        public static final int NumberPickerView_npv_ItemPaddingVertical = 22;
        public static final int NumberPickerView_npv_MarginEndOfHint = 20;
        public static final int NumberPickerView_npv_MarginStartOfHint = 19;
        public static final int NumberPickerView_npv_MaxValue = 14;
        public static final int NumberPickerView_npv_MinValue = 13;
        public static final int NumberPickerView_npv_RespondChangeInMainThread = 23;
        public static final int NumberPickerView_npv_RespondChangeOnDetached = 16;
        public static final int NumberPickerView_npv_ShowCount = 0;
        public static final int NumberPickerView_npv_ShowDivider = 1;
        public static final int NumberPickerView_npv_TextArray = 12;
        public static final int NumberPickerView_npv_TextColorHint = 8;
        public static final int NumberPickerView_npv_TextColorNormal = 6;
        public static final int NumberPickerView_npv_TextColorSelected = 7;
        public static final int NumberPickerView_npv_TextEllipsize = 24;
        public static final int NumberPickerView_npv_TextSizeHint = 11;
        public static final int NumberPickerView_npv_TextSizeNormal = 9;
        public static final int NumberPickerView_npv_TextSizeSelected = 10;
        public static final int NumberPickerView_npv_WrapSelectorWheel = 15;
        public static final int PasswordEditText_pet_disableIconAlpha = 4;
        public static final int PasswordEditText_pet_hoverShowsPw = 2;
        public static final int PasswordEditText_pet_iconHide = 1;
        public static final int PasswordEditText_pet_iconShow = 0;
        public static final int PasswordEditText_pet_nonMonospaceFont = 3;
        public static final int PullRefreshLayoutBase_refreshColor = 2;
        public static final int PullRefreshLayoutBase_refreshColors = 1;
        public static final int PullRefreshLayoutBase_refreshType = 0;
        public static final int RatingView_drawable_empty = 5;
        public static final int RatingView_drawable_filled = 6;
        public static final int RatingView_drawable_half = 7;
        public static final int RatingView_drawable_margin = 0;
        public static final int RatingView_drawable_size = 1;
        public static final int RatingView_is_indicator = 4;
        public static final int RatingView_max_count = 2;
        public static final int RatingView_rating = 3;
        public static final int RotateTextView_degree = 0;
        public static final int RoundImageView_borderRadius = 0;
        public static final int RoundImageView_type = 1;
        public static final int ShapedImageView_round_radius = 1;
        public static final int ShapedImageView_shape_mode = 0;
        public static final int ShapedImageView_stroke_color = 3;
        public static final int ShapedImageView_stroke_width = 2;
        public static final int TagGroup_atg_backgroundColor = 4;
        public static final int TagGroup_atg_borderColor = 2;
        public static final int TagGroup_atg_borderStrokeWidth = 13;
        public static final int TagGroup_atg_checkedBackgroundColor = 11;
        public static final int TagGroup_atg_checkedBorderColor = 8;
        public static final int TagGroup_atg_checkedMarkerColor = 10;
        public static final int TagGroup_atg_checkedTextColor = 9;
        public static final int TagGroup_atg_dashBorderColor = 5;
        public static final int TagGroup_atg_horizontalPadding = 17;
        public static final int TagGroup_atg_horizontalSpacing = 15;
        public static final int TagGroup_atg_inputHint = 1;
        public static final int TagGroup_atg_inputHintColor = 6;
        public static final int TagGroup_atg_inputTextColor = 7;
        public static final int TagGroup_atg_isAppendMode = 0;
        public static final int TagGroup_atg_pressedBackgroundColor = 12;
        public static final int TagGroup_atg_textColor = 3;
        public static final int TagGroup_atg_textSize = 14;
        public static final int TagGroup_atg_verticalPadding = 18;
        public static final int TagGroup_atg_verticalSpacing = 16;
        public static final int Themes_tagGroupStyle = 0;
        public static final int TipView_tip_circleColor = 4;
        public static final int TipView_tip_text = 0;
        public static final int TipView_tip_textColor = 2;
        public static final int TipView_tip_textMargin = 1;
        public static final int TipView_tip_textMax = 3;
        public static final int mydevider_textColor = 1;
        public static final int mydevider_textSize = 0;
        public static final int roundedimageview_border_inside_color = 1;
        public static final int roundedimageview_border_outside_color = 2;
        public static final int roundedimageview_border_thickness = 0;
        public static final int[] AndroidTagView = {
                2130772035, 2130772036, 2130772037, 2130772038, 2130772039,
                2130772040, 2130772041, 2130772042, 2130772043, 2130772044,
                2130772045, 2130772046, 2130772047, 2130772048, 2130772049,
                2130772050, 2130772051, 2130772052, 2130772053, 2130772054,
                2130772055, 2130772056, 2130772057, 2130772058, 2130772059,
                2130772060, 2130772061, 2130772062, 2130772063, 2130772064,
                2130772065
        };
        public static final int[] BadgeImageButton = {
                2013331458, 2013331459, 2013331460
        };
        public static final int[] BannerLayoutStyle = {
                2013331461, 2013331462, 2013331463, 2013331464, 2013331465,
                2013331466, 2013331467, 2013331468, 2013331469, 2013331470,
                2013331471, 2013331472, 2013331473, 2013331474, 2013331475,
                2013331476
        };
        public static final int[] BezelImageView = {
                2013331477, 2013331478, 2013331479
        };
        public static final int[] ChooseImageLayout = {
                2130772215, 2130772216, 2130772217, 2130772218
        };
        public static final int[] CountDownTimerButton = {
                2130772251, 2130772252
        };
        public static final int[] CropImageView = {
                2130772253, 2130772254, 2130772255, 2130772256
        };
        public static final int[] FancyCoverFlow = {
                2013331480, 2013331481, 2013331482, 2013331483,
                2013331484, 2013331485
        };
        public static final int[] FlowIconLayout = {
                2130772280, 2130772281
        };
        public static final int[] FlowLayout = {
                2013331486, 2013331487, 2013331488, 2013331489
        };
        public static final int[] FlowLayout_LayoutParams = {
                2013331490, 2013331491, 2013331492
        };
        public static final int[] ImageFlowLayout = {
                2013331493, 2013331494
        };
        public static final int[] LoadingLayout = {
                2130772296, 2130772297, 2130772298, 2130772299,
                2130772300, 2130772301, 2130772302, 2130772303,
                2130772304, 2130772305, 2130772306, 2130772307,
                2130772308
        };
        public static final int[] MarqueeViewStyle = {
                2013331495, 2013331496, 2130772316, 2130772317, 2130772318,
                2130772319, 2130772320, 2130772321, 2130772322
        };
        public static final int[] MaterialToolBar = {
                2130772323, 2130772324, 2130772325, 2130772326, 2130772327,
                2130772328, 2130772329
        };
        public static final int[] NumberPickerView = {
                2013331497, 2013331498, 2013331499, 2013331500,
                2013331501, 2013331502, 2013331503, 2013331504,
                2013331505, 2013331506, 2013331507, 2013331508,
                2013331509, 2013331510, 2013331511, 2013331512,
                2013331513, 2013331514, 2013331515, 2013331516,
                2013331517, 2013331518, 2013331519, 2013331520,
                2013331521, 2013331522, 2013331523, 2013331524
        };
        public static final int[] PasswordEditText = {
                2130772370, 2130772371, 2130772372, 2130772373,
                2130772374
        };
        public static final int[] PullRefreshLayoutBase = {
                2130772387, 2130772388, 2130772389
        };
        public static final int[] RatingView = {
                2013331525, 2013331526, 2013331527, 2013331528,
                2013331529, 2013331530, 2013331531, 2013331532
        };
        public static final int[] RotateTextView = {
                2013331533
        };
        public static final int[] RoundImageView = {
                2013331456, 2013331457
        };
        public static final int[] ShapedImageView = {
                2130772420, 2130772421, 2130772422, 2130772423
        };
        public static final int[] TagGroup = {
                2013331534, 2013331535, 2013331536, 2013331537,
                2013331538, 2013331539, 2013331540, 2013331541,
                2013331542, 2013331543, 2013331544, 2013331545,
                2013331546, 2013331547, 2013331548, 2013331549,
                2013331550, 2013331551, 2013331552
        };
        public static final int[] Themes = {
                2013331553
        };
        public static final int[] TipView = {
                2013331554, 2013331555, 2013331556, 2013331557,
                2013331558
        };
        public static final int[] mydevider = {
                2013331495, 2013331496
        };
        public static final int[] roundedimageview = {
                2013331559, 2013331560, 2013331561
        };
    }
}
