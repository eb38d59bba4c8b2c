package cn.sylarel.merchants.lib.base;

public final class R {

    public static final class attr {
        public static final int styleLoadingLayout = 1006698496;
        public static final int vertical_interval = 1006698497;
        public static final int horizontal_interval = 1006698498;
        public static final int container_border_width = 1006698499;
        public static final int container_border_radius = 1006698500;
        public static final int container_border_color = 1006698501;
        public static final int container_background_color = 1006698502;
        public static final int container_enable_drag = 1006698503;
        public static final int container_drag_sensitivity = 1006698504;
        public static final int container_max_lines = 1006698505;
        public static final int container_gravity = 1006698506;
        public static final int tag_border_width = 1006698507;
        public static final int tag_corner_radius = 1006698508;
        public static final int tag_horizontal_padding = 1006698509;
        public static final int tag_vertical_padding = 1006698510;
        public static final int tag_text_size = 1006698511;
        public static final int tag_bd_distance = 1006698512;
        public static final int tag_text_color = 1006698513;
        public static final int tag_border_color = 1006698514;
        public static final int tag_background_color = 1006698515;
        public static final int tag_max_length = 1006698516;
        public static final int tag_clickable = 1006698517;
        public static final int tag_theme = 1006698518;
        public static final int tag_text_direction = 1006698519;
        public static final int tag_ripple_color = 1006698520;
        public static final int tag_ripple_alpha = 1006698521;
        public static final int tag_ripple_duration = 1006698522;
        public static final int tag_enable_cross = 1006698523;
        public static final int tag_cross_width = 1006698524;
        public static final int tag_cross_color = 1006698525;
        public static final int tag_cross_line_width = 1006698526;
        public static final int tag_cross_area_padding = 1006698527;
        public static final int cil_maxCount = 1006698528;
        public static final int cil_deleteRes = 1006698529;
        public static final int cil_addRes = 1006698530;
        public static final int cil_emptyLayout = 1006698531;
        public static final int normalBackground = 1006698532;
        public static final int disableBackground = 1006698533;
        public static final int fil_itemsize = 1006698534;
        public static final int fil_itemmargin = 1006698535;
        public static final int llEmptyResId = 1006698536;
        public static final int llLoadingResId = 1006698537;
        public static final int llErrorResId = 1006698538;
        public static final int llEmptyImage = 1006698539;
        public static final int llEmptyText = 1006698540;
        public static final int llErrorImage = 1006698541;
        public static final int llErrorText = 1006698542;
        public static final int llRetryText = 1006698543;
        public static final int llTextColor = 1006698544;
        public static final int llTextSize = 1006698545;
        public static final int llButtonTextColor = 1006698546;
        public static final int llButtonTextSize = 1006698547;
        public static final int llButtonBackground = 1006698548;
        public static final int textSize = 1006698549;
        public static final int textColor = 1006698550;
        public static final int paddingLeft = 1006698551;
        public static final int paddingTop = 1006698552;
        public static final int paddingBottom = 1006698553;
        public static final int paddingTopBottom = 1006698554;
        public static final int startDelayTime = 1006698555;
        public static final int reRepeatDelayTime = 1006698556;
        public static final int itemAnimationTime = 1006698557;
        public static final int menu1 = 1006698558;
        public static final int menu2 = 1006698559;
        public static final int menu3 = 1006698560;
        public static final int menu4 = 1006698561;
        public static final int titleText = 1006698562;
        public static final int showDivider = 1006698563;
        public static final int dividerColor = 1006698564;
        public static final int pet_iconShow = 1006698565;
        public static final int pet_iconHide = 1006698566;
        public static final int pet_hoverShowsPw = 1006698567;
        public static final int pet_nonMonospaceFont = 1006698568;
        public static final int pet_disableIconAlpha = 1006698569;
        public static final int refreshType = 1006698570;
        public static final int refreshColors = 1006698571;
        public static final int refreshColor = 1006698572;
        public static final int shape_mode = 1006698573;
        public static final int round_radius = 1006698574;
        public static final int stroke_width = 1006698575;
        public static final int stroke_color = 1006698576;
    }

    public static final class string {
        public static final int label_cancel = 1006960641;
        public static final int label_ok = 1006960642;

        public static final int permission_title_rationale = 1006960644;
        public static final int permission_read_storage_rationale = 1006960643;
        public static final int permission_write_storage_rationale = 1006960645;

        public static final int get_sms_code = 1006960640;
        public static final int reget_sms_code = 1006960646;
        public static final int reget_sms_code_countdown = 1006960647;
    }

    public static final class color {
        public static final int sms_gray = 1007091712;
        public static final int sms_red = 1007091713;
    }

    public static final class drawable {
        public static final int image_close = 1006764044;
        public static final int img_default = 1006764045;
        public static final int img_default_long = 1006764046;
        public static final int update_bg = 1006764050;
        public static final int btn_update = 1006764034;
        public static final int bg_clean_cache = 1006764033;
        public static final int bg_bottom_gray = 1006764032;
        public static final int ic_del_pic = 1006764037;
        public static final int ic_photo_choose2 = 1006764041;
        public static final int ic_video = 1006764042;
        public static final int white_radius = 1006764051;
        public static final int ic_delete = 1006764038;
        public static final int ic_invisible = 1006764039;
        public static final int ic_visible = 1006764043;

        public static final int progress_loading = 1006764049;

        public static final int ic_loading = 1006764040;

        public static final int empty = 1006764035;

        public static final int error = 1006764036;
        public static final int progress = 1006764048;

        public static final int loading_layout_button = 1006764047;
    }

    public static final class layout {
        public static final int common_recycler = 1006829569;
        public static final int common_webview = 1006829570;

        public static final int common_loading = 1006829568;

        public static final int item_grid_image = 1006829575;
        public static final int loading_layout_empty = 1006829576;
        public static final int loading_layout_error = 1006829577;
        public static final int loading_layout_loading = 1006829578;
        public static final int dialog_clean_cache = 1006829571;
        public static final int dialog_progress = 1006829572;

        public static final int fragment_webview = 1006829574;
        public static final int fragment_update = 1006829573;
    }

    public static final class id {
        public static final int status_bar_fake_status_bar_view = 1007157248;
        public static final int pure_cyan = 1007157249;
        public static final int pure_teal = 1007157250;
        public static final int random = 1007157251;
        public static final int ltr = 1007157252;
        public static final int rtl = 1007157253;
        public static final int circles = 1007157254;
        public static final int material = 1007157255;
        public static final int ring = 1007157256;
        public static final int smartisan = 1007157257;
        public static final int water_drop = 1007157258;
        public static final int circle = 1007157259;
        public static final int round_rect = 1007157260;
        public static final int empty = 1007157261;
        public static final int view_loading = 1007157262;
        public static final int error = 1007157263;
        public static final int layout_loading = 1007157264;
        public static final int webView = 1007157265;


        public static final int tv_clean_cache_message = 1007157266;
        public static final int body = 1007157267;


        public static final int ll_update_text = 1007157268;
        public static final int btn_update = 1007157269;
        public static final int tv_version_name = 1007157270;
        public static final int btn_close = 1007157271;


        public static final int iv_image = 1007157272;
        public static final int iv_delete = 1007157273;

        public static final int empty_image = 1007157274;
        public static final int empty_text = 1007157275;
        public static final int error_image = 1007157276;
        public static final int error_text = 1007157277;
        public static final int retry_button = 1007157278;
        public static final int loading_image = 1007157279;
        public static final int refresh_recycler = 1007157280;
    }

    public static final class style {
        public static final int CleanCacheDialog = 1007026176;
        public static final int LoadingLayout = 1007026177;
        public static final int LoadingLayout_Style = 1007026178;
        public static final int UpdateDialog = 1007026179;
    }

    public static final class styleable {
        public static final int[] AndroidTagView = {
                R.attr.vertical_interval, R.attr.horizontal_interval, R.attr.container_border_width,
                R.attr.container_border_radius, R.attr.container_border_color, R.attr.container_background_color,
                R.attr.container_enable_drag, R.attr.container_drag_sensitivity, R.attr.container_max_lines,
                R.attr.container_gravity, R.attr.tag_border_width, R.attr.tag_corner_radius, R.attr.tag_horizontal_padding,
                R.attr.tag_vertical_padding, R.attr.tag_text_size, R.attr.tag_bd_distance, R.attr.tag_text_color,
                R.attr.tag_border_color, R.attr.tag_background_color, R.attr.tag_max_length, R.attr.tag_clickable,
                R.attr.tag_theme, R.attr.tag_text_direction, R.attr.tag_ripple_color, R.attr.tag_ripple_alpha,
                R.attr.tag_ripple_duration, R.attr.tag_enable_cross, R.attr.tag_cross_width, R.attr.tag_cross_color,
                R.attr.tag_cross_line_width, R.attr.tag_cross_area_padding
        };
        public static final int AndroidTagView_vertical_interval = 0x0;
        public static final int AndroidTagView_horizontal_interval = 0x1;
        public static final int AndroidTagView_container_border_width = 0x2;
        public static final int AndroidTagView_container_border_radius = 0x3;
        public static final int AndroidTagView_container_border_color = 0x4;
        public static final int AndroidTagView_container_background_color = 0x5;
        public static final int AndroidTagView_container_enable_drag = 0x6;
        public static final int AndroidTagView_container_drag_sensitivity = 0x7;
        public static final int AndroidTagView_container_max_lines = 0x8;
        public static final int AndroidTagView_container_gravity = 0x9;
        public static final int AndroidTagView_tag_border_width = 0xa;
        public static final int AndroidTagView_tag_corner_radius = 0xb;
        public static final int AndroidTagView_tag_horizontal_padding = 0xc;
        public static final int AndroidTagView_tag_vertical_padding = 0xd;
        public static final int AndroidTagView_tag_text_size = 0xe;
        public static final int AndroidTagView_tag_bd_distance = 0xf;
        public static final int AndroidTagView_tag_text_color = 0x10;
        public static final int AndroidTagView_tag_border_color = 0x11;
        public static final int AndroidTagView_tag_background_color = 0x12;
        public static final int AndroidTagView_tag_max_length = 0x13;
        public static final int AndroidTagView_tag_clickable = 0x14;
        public static final int AndroidTagView_tag_theme = 0x15;
        public static final int AndroidTagView_tag_text_direction = 0x16;
        public static final int AndroidTagView_tag_ripple_color = 0x17;
        public static final int AndroidTagView_tag_ripple_alpha = 0x18;
        public static final int AndroidTagView_tag_ripple_duration = 0x19;
        public static final int AndroidTagView_tag_enable_cross = 0x1a;
        public static final int AndroidTagView_tag_cross_width = 0x1b;
        public static final int AndroidTagView_tag_cross_color = 0x1c;
        public static final int AndroidTagView_tag_cross_line_width = 0x1d;
        public static final int AndroidTagView_tag_cross_area_padding = 0x1e;
        public static final int[] ChooseImageLayout = {
                R.attr.cil_maxCount, R.attr.cil_deleteRes, R.attr.cil_addRes, R.attr.cil_emptyLayout
        };
        public static final int ChooseImageLayout_cil_maxCount = 0x0;
        public static final int ChooseImageLayout_cil_deleteRes = 0x1;
        public static final int ChooseImageLayout_cil_addRes = 0x2;
        public static final int ChooseImageLayout_cil_emptyLayout = 0x3;
        public static final int[] CountDownTimerButton = {
                R.attr.normalBackground, R.attr.disableBackground
        };
        public static final int CountDownTimerButton_normalBackground = 0x0;
        public static final int CountDownTimerButton_disableBackground = 0x1;
        public static final int[] FlowIconLayout = {
                R.attr.fil_itemsize, R.attr.fil_itemmargin
        };
        public static final int FlowIconLayout_fil_itemsize = 0x0;
        public static final int FlowIconLayout_fil_itemmargin = 0x1;
        public static final int[] LoadingLayout = {
                R.attr.llEmptyResId, R.attr.llLoadingResId, R.attr.llErrorResId, R.attr.llEmptyImage,
                R.attr.llEmptyText, R.attr.llErrorImage, R.attr.llErrorText, R.attr.llRetryText, R.attr.llTextColor,
                R.attr.llTextSize, R.attr.llButtonTextColor, R.attr.llButtonTextSize, R.attr.llButtonBackground
        };
        public static final int LoadingLayout_llEmptyResId = 0x0;
        public static final int LoadingLayout_llLoadingResId = 0x1;
        public static final int LoadingLayout_llErrorResId = 0x2;
        public static final int LoadingLayout_llEmptyImage = 0x3;
        public static final int LoadingLayout_llEmptyText = 0x4;
        public static final int LoadingLayout_llErrorImage = 0x5;
        public static final int LoadingLayout_llErrorText = 0x6;
        public static final int LoadingLayout_llRetryText = 0x7;
        public static final int LoadingLayout_llTextColor = 0x8;
        public static final int LoadingLayout_llTextSize = 0x9;
        public static final int LoadingLayout_llButtonTextColor = 0xa;
        public static final int LoadingLayout_llButtonTextSize = 0xb;
        public static final int LoadingLayout_llButtonBackground = 0xc;
        public static final int[] MarqueeViewStyle = {
                R.attr.textSize, R.attr.textColor, R.attr.paddingLeft, R.attr.paddingTop,
                R.attr.paddingBottom, R.attr.paddingTopBottom, R.attr.startDelayTime, R.attr.reRepeatDelayTime,
                R.attr.itemAnimationTime
        };
        public static final int MarqueeViewStyle_textSize = 0x0;
        public static final int MarqueeViewStyle_textColor = 0x1;
        public static final int MarqueeViewStyle_paddingLeft = 0x2;
        public static final int MarqueeViewStyle_paddingTop = 0x3;
        public static final int MarqueeViewStyle_paddingBottom = 0x4;
        public static final int MarqueeViewStyle_paddingTopBottom = 0x5;
        public static final int MarqueeViewStyle_startDelayTime = 0x6;
        public static final int MarqueeViewStyle_reRepeatDelayTime = 0x7;
        public static final int MarqueeViewStyle_itemAnimationTime = 0x8;
        public static final int[] MaterialToolBar = {
                R.attr.menu1, R.attr.menu2, R.attr.menu3, R.attr.menu4, R.attr.titleText, R.attr.showDivider,
                R.attr.dividerColor
        };
        public static final int MaterialToolBar_menu1 = 0x0;
        public static final int MaterialToolBar_menu2 = 0x1;
        public static final int MaterialToolBar_menu3 = 0x2;
        public static final int MaterialToolBar_menu4 = 0x3;
        public static final int MaterialToolBar_titleText = 0x4;
        public static final int MaterialToolBar_showDivider = 0x5;
        public static final int MaterialToolBar_dividerColor = 0x6;
        public static final int[] PasswordEditText = {
                R.attr.pet_iconShow, R.attr.pet_iconHide, R.attr.pet_hoverShowsPw, R.attr.pet_nonMonospaceFont,
                R.attr.pet_disableIconAlpha
        };
        public static final int PasswordEditText_pet_iconShow = 0x0;
        public static final int PasswordEditText_pet_iconHide = 0x1;
        public static final int PasswordEditText_pet_hoverShowsPw = 0x2;
        public static final int PasswordEditText_pet_nonMonospaceFont = 0x3;
        public static final int PasswordEditText_pet_disableIconAlpha = 0x4;
        public static final int[] PullRefreshLayoutBase = {
                R.attr.refreshType, R.attr.refreshColors, R.attr.refreshColor
        };
        public static final int PullRefreshLayoutBase_refreshType = 0x0;
        public static final int PullRefreshLayoutBase_refreshColors = 0x1;
        public static final int PullRefreshLayoutBase_refreshColor = 0x2;
        public static final int[] ShapedImageView = {
                R.attr.shape_mode, R.attr.round_radius, R.attr.stroke_width, R.attr.stroke_color
        };
        public static final int ShapedImageView_shape_mode = 0x0;
        public static final int ShapedImageView_round_radius = 0x1;
        public static final int ShapedImageView_stroke_width = 0x2;
        public static final int ShapedImageView_stroke_color = 0x3;
    }

    public static final class animator {
        public static final int scale_with_alpha = 1006895104;
    }
}
