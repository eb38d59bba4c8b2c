package cn.sylarel.merchants.app.main;

public final class R {
    public final static class attr {
        public static final int animationDuration=1996554257;
        public static final int dotDiameter=1996554255;
        public static final int dotGap=1996554256;
        public static final int pageIndicatorColor=1996554258;
        public static final int currentPageIndicatorColor=1996554259;
        public static final int dimAmount=1996554244;
        public static final int distanceY=1996554245;
        public static final int distanceX=1996554246;
        public static final int closeButtonSrc=1996554247;
        public static final int leftButtonSrc=1996554248;
        public static final int midButtonSrc=1996554249;
        public static final int rightButtonSrc=1996554250;
        public static final int buttonSrc1=1996554251;
        public static final int buttonSrc2=1996554252;
        public static final int buttonSrc3=1996554253;
        public static final int buttonSrc4=1996554254;
        public static final int showBadge=1996554241;
        public static final int badgeDrawable=1996554240;
        public static final int badgeOffset=1996554242;
        public static final int badgeOffsetY=1996554243;
    }

    public final static class styleable {
        public static final int[] MarqueeViewStyle = {
                2130772295,
                2130772296,
                2130772297,
                2130772298,
                2130772299,
                2130772300,
                2130772301,
                2130772302,
                2130772303
        };
        public static final int MarqueeViewStyle_textSize = 0;
        public static final int MarqueeViewStyle_textColor = 1;
        public static final int MarqueeViewStyle_paddingLeft = 2;
        public static final int MarqueeViewStyle_paddingTop = 3;
        public static final int MarqueeViewStyle_paddingBottom = 4;
        public static final int MarqueeViewStyle_paddingTopBottom = 5;
        public static final int MarqueeViewStyle_startDelayTime = 6;
        public static final int MarqueeViewStyle_reRepeatDelayTime = 7;
        public static final int MarqueeViewStyle_itemAnimationTime = 8;
        public static final int[] PullRefreshLayoutBase = {2130772340, 2130772341, 2130772342};
        public static final int PullRefreshLayoutBase_refreshType = 0;
        public static final int PullRefreshLayoutBase_refreshColors = 1;
        public static final int PullRefreshLayoutBase_refreshColor = 2;
        public static final int[] LoadingLayout = {2130772277, 2130772278, 2130772279, 2130772280, 2130772281, 2130772282, 2130772283, 2130772284, 2130772285, 2130772286, 2130772287, 2130772288, 2130772289};
        public static final int LoadingLayout_llEmptyResId = 0;
        public static final int LoadingLayout_llLoadingResId = 1;
        public static final int LoadingLayout_llErrorResId = 2;
        public static final int LoadingLayout_llEmptyImage = 3;
        public static final int LoadingLayout_llEmptyText = 4;
        public static final int LoadingLayout_llErrorImage = 5;
        public static final int LoadingLayout_llErrorText = 6;
        public static final int LoadingLayout_llRetryText = 7;
        public static final int LoadingLayout_llTextColor = 8;
        public static final int LoadingLayout_llTextSize = 9;
        public static final int LoadingLayout_llButtonTextColor = 10;
        public static final int LoadingLayout_llButtonTextSize = 11;
        public static final int LoadingLayout_llButtonBackground = 12;
        public static final int[] CropImageView = {2130772233, 2130772234, 2130772235, 2130772236};
        public static final int CropImageView_highlightColor = 0;
        public static final int CropImageView_showThirds = 1;
        public static final int CropImageView_showCircle = 2;
        public static final int CropImageView_showHandles = 3;
        public static final int[] FlowIconLayout = {2130772265, 2130772266};
        public static final int FlowIconLayout_fil_itemsize = 0;
        public static final int FlowIconLayout_fil_itemmargin = 1;
        public static final int[] AndroidTagView = {2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063};
        public static final int AndroidTagView_vertical_interval = 0;
        public static final int AndroidTagView_horizontal_interval = 1;
        public static final int AndroidTagView_container_border_width = 2;
        public static final int AndroidTagView_container_border_radius = 3;
        public static final int AndroidTagView_container_border_color = 4;
        public static final int AndroidTagView_container_background_color = 5;
        public static final int AndroidTagView_container_enable_drag = 6;
        public static final int AndroidTagView_container_drag_sensitivity = 7;
        public static final int AndroidTagView_container_max_lines = 8;
        public static final int AndroidTagView_container_gravity = 9;
        public static final int AndroidTagView_tag_border_width = 10;
        public static final int AndroidTagView_tag_corner_radius = 11;
        public static final int AndroidTagView_tag_horizontal_padding = 12;
        public static final int AndroidTagView_tag_vertical_padding = 13;
        public static final int AndroidTagView_tag_text_size = 14;
        public static final int AndroidTagView_tag_bd_distance = 15;
        public static final int AndroidTagView_tag_text_color = 16;
        public static final int AndroidTagView_tag_border_color = 17;
        public static final int AndroidTagView_tag_background_color = 18;
        public static final int AndroidTagView_tag_max_length = 19;
        public static final int AndroidTagView_tag_clickable = 20;
        public static final int AndroidTagView_tag_theme = 21;
        public static final int AndroidTagView_tag_text_direction = 22;
        public static final int AndroidTagView_tag_ripple_color = 23;
        public static final int AndroidTagView_tag_ripple_alpha = 24;
        public static final int AndroidTagView_tag_ripple_duration = 25;
        public static final int AndroidTagView_tag_enable_cross = 26;
        public static final int AndroidTagView_tag_cross_width = 27;
        public static final int AndroidTagView_tag_cross_color = 28;
        public static final int AndroidTagView_tag_cross_line_width = 29;
        public static final int AndroidTagView_tag_cross_area_padding = 30;
        public static final int[] InkPageIndicator = {R.attr.dotDiameter, R.attr.dotGap, R.attr.animationDuration, R.attr.pageIndicatorColor, R.attr.currentPageIndicatorColor};
        public static final int InkPageIndicator_dotDiameter = 0;
        public static final int InkPageIndicator_dotGap = 1;
        public static final int InkPageIndicator_animationDuration = 2;
        public static final int InkPageIndicator_pageIndicatorColor = 3;
        public static final int InkPageIndicator_currentPageIndicatorColor = 4;
        public static final int[] ExpandableMenuOverlay = {R.attr.dimAmount, R.attr.distanceY, R.attr.distanceX, R.attr.closeButtonSrc, R.attr.leftButtonSrc, R.attr.midButtonSrc, R.attr.rightButtonSrc, R.attr.buttonSrc1, R.attr.buttonSrc2, R.attr.buttonSrc3, R.attr.buttonSrc4};
        public static final int ExpandableMenuOverlay_dimAmount = 0;
        public static final int ExpandableMenuOverlay_distanceY = 1;
        public static final int ExpandableMenuOverlay_distanceX = 2;
        public static final int ExpandableMenuOverlay_closeButtonSrc = 3;
        public static final int ExpandableMenuOverlay_leftButtonSrc = 4;
        public static final int ExpandableMenuOverlay_midButtonSrc = 5;
        public static final int ExpandableMenuOverlay_rightButtonSrc = 6;
        public static final int ExpandableMenuOverlay_buttonSrc1 = 7;
        public static final int ExpandableMenuOverlay_buttonSrc2 = 8;
        public static final int ExpandableMenuOverlay_buttonSrc3 = 9;
        public static final int ExpandableMenuOverlay_buttonSrc4 = 10;
        public static final int[] ChooseImageLayout={2130772195,2130772196,2130772197,2130772198};
        public static final int ChooseImageLayout_cil_maxCount=0;
        public static final int ChooseImageLayout_cil_deleteRes=1;
        public static final int ChooseImageLayout_cil_addRes=2;
        public static final int ChooseImageLayout_cil_emptyLayout=3;
        public static final int[] CountDownTimerButton={2130772231,2130772232};
        public static final int CountDownTimerButton_normalBackground=0;
        public static final int CountDownTimerButton_disableBackground=1;
        public static final int[] PasswordEditText = {2130772323, 2130772324, 2130772325, 2130772326, 2130772327};
        public static final int PasswordEditText_pet_iconShow = 0;
        public static final int PasswordEditText_pet_iconHide = 1;
        public static final int PasswordEditText_pet_hoverShowsPw = 2;
        public static final int PasswordEditText_pet_nonMonospaceFont = 3;
        public static final int PasswordEditText_pet_disableIconAlpha = 4;

        public static final int[] ShapedImageView={2130772364,2130772365,2130772366,2130772367};
        public static final int ShapedImageView_shape_mode=0;
        public static final int ShapedImageView_round_radius=1;
        public static final int ShapedImageView_stroke_width=2;
        public static final int ShapedImageView_stroke_color = 3;

        public static final int[] MaterialToolBar={2130772304,2130772305,2130772306,2130772307,2130772308,2130772309,2130772310};
        public static final int MaterialToolBar_menu1 = 0;
        public static final int MaterialToolBar_menu2 = 1;
        public static final int MaterialToolBar_menu3 = 2;
        public static final int MaterialToolBar_menu4 = 3;
        public static final int MaterialToolBar_titleText = 4;
        public static final int MaterialToolBar_showDivider = 5;
        public static final int MaterialToolBar_dividerColor = 6;
        public static final int[] BadgeImageButton={R.attr.badgeDrawable,R.attr.showBadge,R.attr.badgeOffset,R.attr.badgeOffsetY};
        public static final int BadgeImageButton_showBadge=1;
        public static final int BadgeImageButton_badgeDrawable=0;
        public static final int BadgeImageButton_badgeOffset=2;
        public static final int BadgeImageButton_badgeOffsetY=3;
    }

    public final static class id {
        public static final int tool_bar=1997012992;
        public static final int radioGroup=1997012993;
        public static final int rdo_debug=1997012994;
        public static final int rdo_test=1997012995;
        public static final int rdo_release=1997012996;
        public static final int pager=1997012998;
        public static final int tv_loading_skip=1997012999;
        public static final int frame=1997013000;
        public static final int ib_main_opportunity=1997013001;
        public static final int ib_main_store=1997013002;
        public static final int ib_main_message=1997013003;
        public static final int tv_main_message_badge=1997013004;
        public static final int ib_main_marketservice=1997013005;
        public static final int ib_main_my=1997013006;
        public static final int iv_back=1997013007;
        public static final int iv_close=1997013009;
        public static final int v_line=1997013008;
        public static final int view_divider=1997013010;
        public static final int progress_web=1997013011;
        public static final int webLayout=1997013012;
        public static final int ebm__menu_overlay=1997013013;
        public static final int fl_buttons=1997013014;
        public static final int ebm__menu_close_image=1997013015;
        public static final int btn_supplier=1997013016;
        public static final int btn_purchasing=1997013017;
        public static final int btn_save=1997012997;
        public static final int iv_enter=1997013018;

        //=================== NOTIFI RES  ID ================
        public static final int push_big_defaultView=1997013072;
        public static final int push_big_pic_default_Content=1997013071;
        public static final int push_big_notification=1997013075;
        public static final int push_big_notification_icon=1997013073;
        public static final int push_big_notification_icon2=1997013074;
        public static final int push_big_notification_date=1997013076;
        public static final int push_big_notification_title=1997013077;
        public static final int push_big_notification_content=1997013078;
        public static final int push_big_text_notification_area=1997013079;
        public static final int push_big_bigtext_defaultView=1997013080;
        public static final int push_big_bigview_defaultView=1997013081;
        public static final int push_pure_bigview_expanded=1997013082;
        public static final int push_pure_bigview_banner=1997013083;

        public static final int getui_headsup_banner = 1997013037;
        public static final int getui_bigview_expanded = 1997013034;
        public static final int getui_bigview_banner = 1997013035;
        public static final int getui_notification_headsup = 1997013036;
        public static final int getui_icon_headsup = 1997013039;
        public static final int getui_title_headsup = 1997013040;
        public static final int getui_time_headsup = 1997013041;
        public static final int getui_message_headsup = 1997013042;
        public static final int getui_big_text_headsup = 1997013044;
        public static final int getui_big_imageView_headsup2 = 1997013038;
        public static final int getui_big_imageView_headsup = 1997013043;
        public static final int getui_notification_icon2 = 1997013023;
        public static final int getui_notification_icon = 1997013021;
        public static final int getui_notification_date = 1997013022;
        public static final int getui_root_view = 1997013019;
        public static final int getui_notification_bg = 1997013020;
        public static final int getui_notification__style2_title = 1997013028;
        public static final int getui_notification_style1 = 1997013024;
        public static final int getui_notification_style1_title = 1997013025;
        public static final int getui_notification_style1_content = 1997013026;
        public static final int getui_notification_style2 = 1997013027;
        public static final int getui_notification_style3 = 1997013029;
        public static final int getui_notification_style3_content = 1997013030;
        public static final int getui_notification_style4 = 1997013031;
        public static final int getui_notification_download_content = 1997013032;
        public static final int getui_notification_download_progressbar = 1997013033;
        public static final int getui_big_default_Content = 1997013045;
        public static final int getui_big_defaultView = 1997013046;
        public static final int getui_big_notification_icon = 1997013047;
        public static final int getui_big_notification_icon2 = 1997013049;
        public static final int getui_big_notification_date = 1997013048;
        public static final int getui_big_notification_title = 1997013051;
        public static final int getui_big_notification = 1997013050;
        public static final int getui_big_notification_title_center = 1997013052;
        public static final int getui_big_notification_content = 1997013053;
        public static final int getui_big_bigview_defaultView = 1997013054;
        public static final int getui_big_bigtext_defaultView = 1997013055;
        public static final int getui_notification_l_layout = 1997013056;
        public static final int getui_notification_L_icon = 1997013057;
        public static final int getui_notification_download_L = 1997013058;
        public static final int getui_notification_download_title_L = 1997013059;
        public static final int getui_notification_download_progressBar_L = 1997013060;
        public static final int getui_notification_download_content_L = 1997013062;
        public static final int getui_notification_download_info_L = 1997013063;
        public static final int getui_notification_L = 1997013064;
        public static final int getui_notification_L_line1 = 1997013061;
        public static final int getui_notification_title_L = 1997013066;
        public static final int getui_notification_L_time = 1997013067;
        public static final int getui_notification_L_line2 = 1997013065;
        public static final int getui_notification_L_line3 = 1997013068;
        public static final int getui_notification_L_context = 1997013069;
        public static final int getui_notification_L_right_icon = 1997013070;

    }

    public final static class string {
        public static final int enablelog=1996816394;
        public static final int begin=1996816388;
        public static final int silentime=1996816408;
        public static final int set_heartbeat=1996816406;
        public static final int getclientid=1996816397;
        public static final int duration=1996816393;
        public static final int stop=1996816410;
        public static final int up=1996816412;
        public static final int down=1996816392;
        public static final int end=1996816395;
        public static final int start=1996816409;
        public static final int clear=1996816391;
        public static final int nim_gallery=1996816401;
        public static final int nim_camera=1996816400;
        public static final int exit=1996816396;
        public static final int no_clientid=1996816402;
        public static final int bind_alias=1996816389;
        public static final int unbind_alias=1996816411;
        public static final int pmsg=1996816403;
        public static final int send_msg=1996816405;
        public static final int psmsg=1996816404;
        public static final int version=1996816413;
        public static final int appkey=1996816386;
        public static final int appid=1996816385;
        public static final int appsecret=1996816387;
        public static final int mastersecret=1996816399;
        public static final int hello=1996816398;
        public static final int bindcell=1996816390;
        public static final int add_tag=1996816384;
        public static final int share=1996816407;

    }

    public final static class drawable {
        public static final int selector_home_opportunity=1996619818;
        public static final int selector_home_message=1996619816;
        public static final int selector_home_marketservice=1996619815;
        public static final int selector_home_mine=1996619817;
        public static final int selector_home_store=1996619821;
        public static final int selector_home_promotion=1996619819;
        public static final int splash_img=1996619822;
        public static final int bg_message_unread2=1996619781;
        public static final int bg_message_unread=1996619780;
        public static final int push=1996619814;
        public static final int selector_home_safe=1996619820;
        public static final int pic_change_gongyingshang=1996619812;
        public static final int background_home_tab=1996619776;
        public static final int status_bar_tint_tab2=1996619823;
        public static final int status_bar_tint_tab4=1996619824;
        public static final int ic_message_normal=1996619786;
        public static final int ic_message_selected=1996619787;
        public static final int ic_mine_normal=1996619788;
        public static final int ic_mine_selected=1996619789;
        public static final int ic_opportunity_new=1996619790;
        public static final int ic_opportunity_normal=1996619791;
        public static final int ic_opportunity_selected=1996619792;
        public static final int ic_promotion=1996619793;
        public static final int ic_promotion_plus=1996619794;
        public static final int ic_safe_normal=1996619795;
        public static final int ic_safe_selected=1996619796;
        public static final int ic_store_normal=1996619799;
        public static final int ic_store_selected=1996619800;
        public static final int img_promotion_buy=1996619806;
        public static final int img_promotion_store=1996619809;
        public static final int img_promotion_product=1996619808;
        public static final int dialog_close=1996619784;
        public static final int img_promotion_clear=1996619807;
        public static final int progress=1996619813;
        public static final int img_supplier=1996619811;
        public static final int img_purchasing=1996619810;
        public static final int img_enter=1996619801;
        public static final int ic_service_normal=1996619797;
        public static final int ic_service_selected=1996619798;
        public static final int bg_circle_skip=1996619779;
        public static final int btn_lijikaiqi=1996619782;
        public static final int btn_zanbudakai=1996619783;
        public static final int img_intro_5=1996619805;
        public static final int img_intro_1=1996619802;
        public static final int img_intro_2=1996619803;
        public static final int img_intro_3=1996619804;
        public static final int ic_error_404=1996619785;
        public static final int background_image_save=1996619777;
        public static final int bg_account_change=1996619778;

    }

    public final static class style {
        public static final int AppTheme_Main=1996947456;
        public static final int AppTheme_ImagePager=1996947457;
        public static final int Theme_Intro=1996947458;
        public static final int Theme_Loading=1996947459;
        public static final int Toolbar_White_ImagePager=1996947460;
        public static final int common_dialog=1996947461;

    }

    public final static class dimen {
        public static final int activity_horizontal_margin=1996881920;
        public static final int activity_vertical_margin=1996881921;

    }

    public final static class raw {
        public static final int keep=1996750849;
        public static final int sound=1996750850;
        public static final int fans=1996750848;
        public static final int visitor=1996750851;
    }

    public final static class layout {
        public static final int activity_main=1996685318;
        public static final int activity_loading=1996685317;
        public static final int activity_intro=1996685316;
        public static final int fragment_intro=1996685324;
        public static final int fragment_intro_5=1996685325;
        public static final int ebm__menu=1996685322;
        public static final int dialog_identity=1996685321;
        public static final int dialog_daily=1996685320;
        public static final int activity_error=1996685313;
        public static final int activity_error_message=1996685314;
        public static final int fragment_account_type=1996685323;
        public static final int activity_change_environment=1996685312;
        public static final int activity_image_pager=1996685315;
        public static final int activity_web=1996685319;

        // =========== NOTIFI RES  ID ================
        public static final int push_expandable_big_image_notification=1996685327;
        public static final int push_expandable_big_text_notification=1996685328;
        public static final int push_pure_pic_notification=1996685329;

        public static final int getui_notification = 1996685326;

    }
}
