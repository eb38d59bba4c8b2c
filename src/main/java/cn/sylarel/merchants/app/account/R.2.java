/*
 * Holds integer identifiers for the account module's resources, grouped into nested classes by
 * kind: dimensions, strings, styles, drawables, view ids, layouts and styleable attribute sets.
 * Each int is the kind of value that Android resource APIs such as getString, setContentView or
 * findViewById accept in place of the resource itself. The styleable class works differently: each
 * int array lists attribute ids, and the int constants beside it are positions within that array,
 * so an array and its index constants must be used together. There are no methods and no instance
 * state; every field is static and final.
 */
package cn.sylarel.merchants.app.account;

/**
 * Final with only static nested classes and no instance members, so it is only ever used as a
 * namespace, as in R.string.login. Every int field here is a compile-time constant, so Java copies
 * its value into any class that reads it; changing a value here does not reach already-compiled
 * callers until they are rebuilt. The int arrays under styleable are not constants and are read at
 * run time.
 */
public final class R {
    /**
     * The two dimension ids are consecutive, 0x3a050000 and 0x3a050001, and differ only in the
     * last digit.
     */
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x3a050000;
        public static final int activity_vertical_margin = 0x3a050001;
    }

    /**
     * The 25 string ids run without gaps from 0x3a040000 to 0x3a040018 in alphabetical order of
     * their names. For example, login is the tenth name and holds 0x3a040009, which is the base
     * value plus 9.
     */
    public static final class string {
        public static final int account_account = 0x3a040000;
        public static final int account_my = 0x3a040001;
        public static final int account_shopdata = 0x3a040002;
        public static final int auth_cancel = 0x3a040003;
        public static final int auth_complete = 0x3a040004;
        public static final int auth_error = 0x3a040005;
        public static final int bindphone = 0x3a040006;
        public static final int forget = 0x3a040007;
        public static final int if_register_needed = 0x3a040008;
        public static final int login = 0x3a040009;
        public static final int login_with_other_plat = 0x3a04000a;
        public static final int login_with_qzone = 0x3a04000b;
        public static final int login_with_wechat = 0x3a04000c;
        public static final int logining = 0x3a04000d;
        public static final int modify_name = 0x3a04000e;
        public static final int modify_password = 0x3a04000f;
        public static final int modify_save = 0x3a040010;
        public static final int modify_submib = 0x3a040011;
        public static final int modifypwd = 0x3a040012;
        public static final int phonelogin = 0x3a040013;
        public static final int register = 0x3a040014;
        public static final int reset = 0x3a040015;
        public static final int setname = 0x3a040016;
        public static final int setpwd = 0x3a040017;
        public static final int userid_found = 0x3a040018;
    }

    /**
     * The style ids share the 0x3a06 high part, so none of them can equal an id from the string
     * (0x3a04) or dimen (0x3a05) groups.
     */
    public static final class style {
        public static final int AppTheme_Opportunity = 0x3a060000;
        public static final int EditTextStyle = 0x3a060001;
    }

    /**
     * The 37 drawable ids run from 0x3a020000 to 0x3a020024, again one apart in alphabetical order
     * of their names, so the last name, my_share, gets the base value plus 36.
     */
    public static final class drawable {
        public static final int bg_getsms = 0x3a020000;
        public static final int bg_getsms_normal = 0x3a020001;
        public static final int bg_getsms_unnormal = 0x3a020002;
        public static final int bg_grey = 0x3a020003;
        public static final int bg_login_edit = 0x3a020004;
        public static final int bg_message_content = 0x3a020005;
        public static final int bg_message_time = 0x3a020006;
        public static final int bg_message_unread = 0x3a020007;
        public static final int bg_message_unread2 = 0x3a020008;
        public static final int bg_my_identify = 0x3a020009;
        public static final int bg_my_noidentify = 0x3a02000a;
        public static final int bg_my_vip = 0x3a02000b;
        public static final int btn_logout = 0x3a02000c;
        public static final int checkbutton_off = 0x3a02000d;
        public static final int checkbutton_on = 0x3a02000e;
        public static final int checkbutton_selector = 0x3a02000f;
        public static final int ic_invite_code = 0x3a020010;
        public static final int ic_login_logo = 0x3a020011;
        public static final int ic_login_wx = 0x3a020012;
        public static final int ic_message_empty = 0x3a020013;
        public static final int ic_message_sylarel = 0x3a020014;
        public static final int ic_more = 0x3a020015;
        public static final int ic_more_white = 0x3a020016;
        public static final int ic_my_phone = 0x3a020017;
        public static final int ic_password = 0x3a020018;
        public static final int ic_phone = 0x3a020019;
        public static final int ic_sms_code = 0x3a02001a;
        public static final int ic_time = 0x3a02001b;
        public static final int indicator_red = 0x3a02001c;
        public static final int my_about = 0x3a02001d;
        public static final int my_bg = 0x3a02001e;
        public static final int my_feedback = 0x3a02001f;
        public static final int my_help = 0x3a020020;
        public static final int my_identifi = 0x3a020021;
        public static final int my_order = 0x3a020022;
        public static final int my_partner = 0x3a020023;
        public static final int my_share = 0x3a020024;
    }

    /**
     * Unlike the other groups, view ids are not numbered in name order: rl_account_pic holds the
     * lowest value 0x3a070000, while activity_main, first by name, holds 0x3a070020. Any lookup
     * must therefore go through the named constant; the position of a field in this class says
     * nothing about its value.
     */
    public static final class id {
        public static final int activity_main = 0x3a070020;
        public static final int btn_bindphone = 0x3a070011;
        public static final int btn_forgetnext = 0x3a070014;
        public static final int btn_login = 0x3a07001d;
        public static final int btn_logout = 0x3a070009;
        public static final int btn_phonelogin = 0x3a07003c;
        public static final int btn_register = 0x3a07001e;
        public static final int btn_reset = 0x3a070027;
        public static final int btn_set = 0x3a070047;
        public static final int cb_bindphone_checkbtn = 0x3a07000f;
        public static final int cb_register_checkbtn = 0x3a070041;
        public static final int et_bindphone_invite = 0x3a07000e;
        public static final int et_bindphone_password = 0x3a07000d;
        public static final int et_bindphone_phone = 0x3a07000a;
        public static final int et_bindphone_smsverify = 0x3a07000c;
        public static final int et_forget_phone = 0x3a070012;
        public static final int et_forget_smsverify = 0x3a070013;
        public static final int et_login_password = 0x3a07001a;
        public static final int et_login_phone = 0x3a070019;
        public static final int et_modify_name = 0x3a070023;
        public static final int et_modify_oldpassword = 0x3a070024;
        public static final int et_modify_password = 0x3a070025;
        public static final int et_modify_repassword = 0x3a070026;
        public static final int et_phonelogin_phone = 0x3a070039;
        public static final int et_phonelogin_smsverify = 0x3a07003a;
        public static final int et_register_invite = 0x3a070040;
        public static final int et_register_password = 0x3a07003f;
        public static final int et_register_phone = 0x3a07003d;
        public static final int et_register_smsverify = 0x3a07003e;
        public static final int et_reset_password = 0x3a070043;
        public static final int et_reset_repassword = 0x3a070044;
        public static final int et_set_password = 0x3a070045;
        public static final int et_set_repassword = 0x3a070046;
        public static final int fl_message_icon = 0x3a07004c;
        public static final int frag_message = 0x3a070021;
        public static final int frame = 0x3a070022;
        public static final int get_sms_code = 0x3a07000b;
        public static final int ib_login_wx = 0x3a070016;
        public static final int iv_account_pic = 0x3a070001;
        public static final int iv_login_logo = 0x3a070018;
        public static final int iv_message_icon = 0x3a07004d;
        public static final int iv_message_pic = 0x3a07004a;
        public static final int iv_mroe = 0x3a070002;
        public static final int iv_my_pic = 0x3a070029;
        public static final int ll_account = 0x3a070028;
        public static final int ll_wx = 0x3a070015;
        public static final int rl_account_name = 0x3a070003;
        public static final int rl_account_password = 0x3a070007;
        public static final int rl_account_phone = 0x3a070005;
        public static final int rl_account_pic = 0x3a070000;
        public static final int rl_my_about = 0x3a070033;
        public static final int rl_my_feedback = 0x3a070032;
        public static final int rl_my_help = 0x3a070031;
        public static final int rl_my_identify = 0x3a07002d;
        public static final int rl_my_order = 0x3a070030;
        public static final int rl_my_phone = 0x3a070034;
        public static final int rl_my_share = 0x3a070036;
        public static final int toolbar = 0x3a070017;
        public static final int tv_account_name = 0x3a070004;
        public static final int tv_account_password = 0x3a070008;
        public static final int tv_account_phone = 0x3a070006;
        public static final int tv_bindphone_negotiate = 0x3a070010;
        public static final int tv_change_environment = 0x3a07001f;
        public static final int tv_login_by_phone = 0x3a07001c;
        public static final int tv_login_forget = 0x3a07001b;
        public static final int tv_message_category = 0x3a07004f;
        public static final int tv_message_content = 0x3a070050;
        public static final int tv_message_desc = 0x3a07004b;
        public static final int tv_message_num = 0x3a07004e;
        public static final int tv_message_time = 0x3a070048;
        public static final int tv_message_title = 0x3a070049;
        public static final int tv_my_account = 0x3a07002c;
        public static final int tv_my_identify = 0x3a07002e;
        public static final int tv_my_name = 0x3a07002a;
        public static final int tv_my_noidenfity = 0x3a07002f;
        public static final int tv_my_phone = 0x3a070035;
        public static final int tv_my_update = 0x3a070038;
        public static final int tv_my_version = 0x3a070037;
        public static final int tv_my_vip = 0x3a07002b;
        public static final int tv_phonelogin_register = 0x3a07003b;
        public static final int tv_register_negotiate = 0x3a070042;
    }

    /**
     * The 16 layout ids are consecutive from 0x3a030000 to 0x3a03000f in name order, so
     * item_message_category, the last name, is the base value plus 15.
     */
    public static final class layout {
        public static final int activity_account = 0x3a030000;
        public static final int activity_bindphone = 0x3a030001;
        public static final int activity_forget = 0x3a030002;
        public static final int activity_login = 0x3a030003;
        public static final int activity_main = 0x3a030004;
        public static final int activity_message = 0x3a030005;
        public static final int activity_message_list = 0x3a030006;
        public static final int activity_modifynickname = 0x3a030007;
        public static final int activity_modifypassword = 0x3a030008;
        public static final int activity_my = 0x3a030009;
        public static final int activity_phonelogin = 0x3a03000a;
        public static final int activity_register = 0x3a03000b;
        public static final int activity_reset = 0x3a03000c;
        public static final int activity_setpwd = 0x3a03000d;
        public static final int item_message = 0x3a03000e;
        public static final int item_message_category = 0x3a03000f;
    }

    /**
     * Each int array below is a set of attribute ids, and each int constant that shares the
     * array's name as a prefix is an index into that array. With Android's obtainStyledAttributes,
     * the array selects which attributes to read and the returned TypedArray is then indexed with
     * these constants. An index constant is only valid for its own array; reading it against
     * another array picks an unrelated slot.
     */
    public static final class styleable {
        /**
         * The 31 entries are consecutive from 0x7f010028 to 0x7f010046, and the index constants
         * that follow cover every position from 0 to 30 exactly once.
         */
        public static final int[] AndroidTagView = { 0x7f010028,
                0x7f010029, 0x7f01002a,
                0x7f01002b, 0x7f01002c,
                0x7f01002d, 0x7f01002e,
                0x7f01002f, 0x7f010030,
                0x7f010031, 0x7f010032, 0x7f010033,
                0x7f010034, 0x7f010035,
                0x7f010036, 0x7f010037, 0x7f010038,
                0x7f010039, 0x7f01003a, 0x7f01003b,
                0x7f01003c, 0x7f01003d, 0x7f01003e,
                0x7f01003f, 0x7f010040, 0x7f010041,
                0x7f010042, 0x7f010043, 0x7f010044,
                0x7f010045, 0x7f010046 };
        /**
         * The index constants are declared in name order, not in index order, so their values jump
         * around. As an example, container_background_color is 5, which picks the sixth entry:
         * 0x7f010028 plus 5 gives 0x7f01002d.
         */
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
        /**
         * Traced the same way, tag_text_size is 14, which selects entry 0x7f010028 plus 14, that
         * is 0x7f010036.
         */
        public static final int AndroidTagView_tag_text_size = 14;
        public static final int AndroidTagView_tag_theme = 21;
        public static final int AndroidTagView_tag_vertical_padding = 13;
        public static final int AndroidTagView_vertical_interval = 0;
        /**
         * Two entries, so only indices 0 and 1 are in range: normalBackground reads slot 0
         * (0x7f0100c1) and disableBackground reads slot 1 (0x7f0100c2).
         */
        public static final int[] CountDownTimerButton = { 0x7f0100c1,
                0x7f0100c2 };
        public static final int CountDownTimerButton_disableBackground = 1;
        public static final int CountDownTimerButton_normalBackground = 0;
        /**
         * Four consecutive entries. The index values do not follow declaration order: showThirds,
         * declared last, is 1, so it reads 0x7f0100c4.
         */
        public static final int[] CropImageView = { 0x7f0100c3, 0x7f0100c4,
                0x7f0100c5, 0x7f0100c6 };
        public static final int CropImageView_highlightColor = 0;
        public static final int CropImageView_showCircle = 2;
        public static final int CropImageView_showHandles = 3;
        public static final int CropImageView_showThirds = 1;
        /**
         * Thirteen entries from 0x7f0100d2 to 0x7f0100de, and the indices 0 to 12 below each
         * appear once. For instance llEmptyResId is 0 and reads 0x7f0100d2, while
         * llButtonBackground is 12 and reads 0x7f0100de.
         */
        public static final int[] LoadingLayout = { 0x7f0100d2, 0x7f0100d3,
                0x7f0100d4, 0x7f0100d5, 0x7f0100d6, 0x7f0100d7,
                0x7f0100d8, 0x7f0100d9, 0x7f0100da, 0x7f0100db,
                0x7f0100dc, 0x7f0100dd, 0x7f0100de };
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
        /**
         * Nine entries with indices 0 to 8. paddingTopBottom has its own slot, 5, distinct from
         * paddingTop at 3 and paddingBottom at 4, so reading one of them never yields the value
         * set for another.
         */
        public static final int[] MarqueeViewStyle = { 0x7f0100df, 0x7f0100e0,
                0x7f0100e1, 0x7f0100e2, 0x7f0100e3, 0x7f0100e4,
                0x7f0100e5, 0x7f0100e6, 0x7f0100e7 };
        public static final int MarqueeViewStyle_itemAnimationTime = 8;
        public static final int MarqueeViewStyle_paddingBottom = 4;
        public static final int MarqueeViewStyle_paddingLeft = 2;
        public static final int MarqueeViewStyle_paddingTop = 3;
        public static final int MarqueeViewStyle_paddingTopBottom = 5;
        public static final int MarqueeViewStyle_reRepeatDelayTime = 7;
        public static final int MarqueeViewStyle_startDelayTime = 6;
        public static final int MarqueeViewStyle_textColor = 1;
        public static final int MarqueeViewStyle_textSize = 0;
        /**
         * Five entries. menu1 to menu4 and titleText, declared further down, index this array with
         * 0 to 4; titleText at 4 reads 0x7f0100ec.
         */
        public static final int[] MaterialToolBar = { 0x7f0100e8, 0x7f0100e9, 0x7f0100ea,
                0x7f0100eb, 0x7f0100ec };
        /**
         * This is a separate four-entry array whose index constants carry the longer
         * MaterialToolBar_Menu_ prefix. MaterialToolBar_menu1 and
         * MaterialToolBar_Menu_toolbarMenuTextStyle are both 0, but the first belongs to the
         * MaterialToolBar array (0x7f0100e8) and the second to this one (0x7f0100ed), so each must
         * be paired with its own array.
         */
        public static final int[] MaterialToolBar_Menu = { 0x7f0100ed,
                0x7f0100ee, 0x7f0100ef,
                0x7f0100f0 };
        public static final int MaterialToolBar_Menu_toolbarMenuImageStyle = 1;
        public static final int MaterialToolBar_Menu_toolbarMenuSpinnerStyle = 2;
        public static final int MaterialToolBar_Menu_toolbarMenuTextStyle = 0;
        public static final int MaterialToolBar_Menu_toolbarTitleStyle = 3;
        public static final int MaterialToolBar_menu1 = 0;
        public static final int MaterialToolBar_menu2 = 1;
        public static final int MaterialToolBar_menu3 = 2;
        public static final int MaterialToolBar_menu4 = 3;
        public static final int MaterialToolBar_titleText = 4;
        /**
         * Five consecutive entries; pet_iconShow is index 0 and pet_disableIconAlpha index 4,
         * reading 0x7f0100f7 and 0x7f0100fb.
         */
        public static final int[] PasswordEditText = { 0x7f0100f7, 0x7f0100f8,
                0x7f0100f9, 0x7f0100fa, 0x7f0100fb };
        public static final int PasswordEditText_pet_disableIconAlpha = 4;
        public static final int PasswordEditText_pet_hoverShowsPw = 2;
        public static final int PasswordEditText_pet_iconHide = 1;
        public static final int PasswordEditText_pet_iconShow = 0;
        public static final int PasswordEditText_pet_nonMonospaceFont = 3;
        /**
         * Three entries. refreshColors (index 1) and refreshColor (index 2) are different slots,
         * 0x7f0100ff and 0x7f010100, even though the names differ by one letter.
         */
        public static final int[] PullRefreshLayoutBase = { 0x7f0100fe, 0x7f0100ff,
                0x7f010100 };
        public static final int PullRefreshLayoutBase_refreshColor = 2;
        public static final int PullRefreshLayoutBase_refreshColors = 1;
        public static final int PullRefreshLayoutBase_refreshType = 0;
        /**
         * The first two entries start with 0x0101, unlike the other four, which start with 0x7f01,
         * and are the ones indexed by the android_-prefixed constants below. The array keeps all
         * six in ascending order of value.
         */
        public static final int[] RecyclerView = { 0x010100c4,
                0x010100f1, 0x7f010101, 0x7f010102,
                0x7f010103, 0x7f010104 };
        /**
         * Index 1 selects the second entry, 0x010100f1; android_orientation at 0 selects
         * 0x010100c4.
         */
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        /**
         * Indices 2 to 5 reach the four 0x7f01 entries in order: layoutManager 2 gives 0x7f010101,
         * spanCount 3 gives 0x7f010102, reverseLayout 4 gives 0x7f010103, and stackFromEnd 5 gives
         * 0x7f010104.
         */
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
