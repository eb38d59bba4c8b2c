package cn.sylarel.merchants.lib.style;

public final class R {
    public static final class color {
        public static final int colorAccent = 2030305280;
        public static final int colorPrimary = 2030305281;
        public static final int colorPrimaryDark = 2030305282;
        public static final int color_00A3EE = 2030305283;
        public static final int color_030303 = 2030305284;
        public static final int color_222222 = 2030305285;
        public static final int color_2AB4F4 = 2030305286;
        public static final int color_2F2F2F = 2030305287;
        public static final int color_45A4E8 = 2030305288;
        public static final int color_535353 = 2030305289;
        public static final int color_56ABE9 = 2030305290;
        public static final int color_666666 = 2030305291;
        public static final int color_6A6A6A = 2030305292;
        public static final int color_70FFFFFF = 2030305293;
        public static final int color_757575 = 2030305294;
        public static final int color_868686 = 2030305295;
        public static final int color_8A8A8A = 2030305296;
        public static final int color_8F8F8F = 2030305297;
        public static final int color_999999 = 2030305298;
        public static final int color_AD0D0C = 2030305299;
        public static final int color_B1B1B1 = 2030305300;
        public static final int color_C2C2C2 = 2030305301;
        public static final int color_CCCCCC = 2030305302;
        public static final int color_D9D9D9 = 2030305303;
        public static final int color_E07F49 = 2030305304;
        public static final int color_E0E0E0 = 2030305305;
        public static final int color_E1E1E1 = 2030305306;
        public static final int color_E20B20 = 2030305307;
        public static final int color_E2E2E2 = 2030305308;
        public static final int color_E5E5E5 = 2030305309;
        public static final int color_E8E8E8 = 2030305310;
        public static final int color_EAEAEA = 2030305311;
        public static final int color_EFEFEF = 2030305312;
        public static final int color_F3F3F3 = 2030305313;
        public static final int color_F58F23 = 2030305314;
        public static final int color_F78136 = 2030305315;
        public static final int color_F88136 = 2030305316;
        public static final int color_F8F8F8 = 2030305317;
        public static final int color_F9F9F9 = 2030305318;
        public static final int color_FD614C = 2030305319;
        public static final int color_FD7853 = 2030305320;
        public static final int color_FE5348 = 2030305321;
        public static final int color_FE5A4A = 2030305322;
        public static final int color_FF6791 = 2030305323;
        public static final int color_FFB700 = 2030305324;
        public static final int color_FFF8EA = 2030305325;
        public static final int color_FFFFFF = 2030305326;
        public static final int color_TYPE1 = 2030305327;
        public static final int color_TYPE2 = 2030305328;
        public static final int color_TYPE3 = 2030305329;
        public static final int color_account_background = 2030305330;
        public static final int color_safe_background = 2030305331;
        public static final int color_safe_tab_background = 2030305332;
        public static final int color_window_background = 2030305333;
        public static final int touming = 2030305334;
        public static final int textcolor_button = 2030305335;
    }
    public static final class style {
        public static final int Button = 2030239744;
        public static final int AppTheme = 2030239745;
        public static final int AppTheme_White = 2030239746;
        public static final int Button_White = 2030239747;
        public static final int MenuTextStyle = 2030239748;
        public static final int Toolbar = 2030239749;
        public static final int Toolbar_Color = 2030239750;
        public static final int Toolbar_White = 2030239751;
        public static final int ToolbarTitle = 2030239752;
        public static final int ToolbarTitle_Black = 2030239753;
        public static final int ToolbarTitle_Color = 2030239754;
        public static final int Button_Orange = 2030239755;
    }
    public static final class drawable {
        public static final int bg_button_blue_small = 2030174208;
        public static final int bg_button_gray = 2030174209;
        public static final int bg_button_login = 2030174210;
        public static final int bg_button_orange_small = 2030174211;
        public static final int bg_button_red = 2030174212;
        public static final int bg_button_red_double = 2030174213;
        public static final int bg_button_red_double2 = 2030174214;
        public static final int bg_button_red_small = 2030174215;
        public static final int bg_button_white = 2030174216;
        public static final int bg_button_white_new = 2030174217;
        public static final int bg_toolbar_gradient = 2030174218;
        public static final int ic_arrow_gray = 2030174219;
        public static final int ic_back_gray = 2030174220;
        public static final int ic_back_white = 2030174221;
        public static final int ic_close_gray = 2030174222;
        public static final int ic_close_white = 2030174223;
        public static final int ic_photo_choose = 2030174224;
    }

}
