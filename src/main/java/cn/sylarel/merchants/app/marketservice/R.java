package cn.sylarel.merchants.app.marketservice;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x1c050000;
        public static final int activity_vertical_margin=0x1c050001;
    }

    public static final class color {
        public static final int color_0F45C7E9=0x1c060000;
        public static final int color_45A4E9=0x1c060001;
        public static final int color_4E4E4E=0x1c060002;
        public static final int color_8DD0FF=0x1c060003;
        public static final int color_A7A7A7=0x1c060004;
        public static final int color_E7E7E7=0x1c060005;
        public static final int color_FF3A2E=0x1c060006;
        public static final int color_FF8A66=0x1c060007;
        public static final int color_FFF7F7=0x1c060008;
        public static final int home_light=0x1c060009;
    }

    public static final class string {
        public static final int market_lease=0x1c040000;
        public static final int market_name=0x1c040001;
        public static final int menu_add=0x1c040002;
        public static final int speech_app_id=0x1c040003;
        public static final int speech_begin_speak=0x1c040004;
        public static final int speech_permission_denied=0x1c040005;
        public static final int speech_progress_tips=0x1c040006;
        public static final int speech_recognizer_fail=0x1c040007;
        public static final int speech_speak_cn=0x1c040008;
        public static final int speech_speak_en=0x1c040009;
        public static final int speech_speak_nothing=0x1c04000a;
        public static final int speech_tech_support_iflytek=0x1c04000b;
        public static final int speech_translate_title=0x1c04000c;
    }

    public static final class styleable {
        public static final int[] AndroidTagView = {
                0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045,
                0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049,
                0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d,
                0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051,
                0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055,
                0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059,
                0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d,
                0x7f01005e, 0x7f01005f, 0x7f010060
        };
        public static final int AndroidTagView_container_background_color=0x00000005;
        public static final int AndroidTagView_container_border_color=0x00000004;
        public static final int AndroidTagView_container_border_radius=0x00000003;
        public static final int AndroidTagView_container_border_width=0x00000002;
        public static final int AndroidTagView_container_drag_sensitivity=0x00000007;
        public static final int AndroidTagView_container_enable_drag=0x00000006;
        public static final int AndroidTagView_container_gravity=0x00000009;
        public static final int AndroidTagView_container_max_lines=0x00000008;
        public static final int AndroidTagView_horizontal_interval=0x00000001;
        public static final int AndroidTagView_tag_background_color=0x00000012;
        public static final int AndroidTagView_tag_bd_distance=0x0000000f;
        public static final int AndroidTagView_tag_border_color=0x00000011;
        public static final int AndroidTagView_tag_border_width=0x0000000a;
        public static final int AndroidTagView_tag_clickable=0x00000014;
        public static final int AndroidTagView_tag_corner_radius=0x0000000b;
        public static final int AndroidTagView_tag_cross_area_padding=0x0000001e;
        public static final int AndroidTagView_tag_cross_color=0x0000001c;
        public static final int AndroidTagView_tag_cross_line_width=0x0000001d;
        public static final int AndroidTagView_tag_cross_width=0x0000001b;
        public static final int AndroidTagView_tag_enable_cross=0x0000001a;
        public static final int AndroidTagView_tag_horizontal_padding=0x0000000c;
        public static final int AndroidTagView_tag_max_length=0x00000013;
        public static final int AndroidTagView_tag_ripple_alpha=0x00000018;
        public static final int AndroidTagView_tag_ripple_color=0x00000017;
        public static final int AndroidTagView_tag_ripple_duration=0x00000019;
        public static final int AndroidTagView_tag_text_color=0x00000010;
        public static final int AndroidTagView_tag_text_direction=0x00000016;
        public static final int AndroidTagView_tag_text_size=0x0000000e;
        public static final int AndroidTagView_tag_theme=0x00000015;
        public static final int AndroidTagView_tag_vertical_padding=0x0000000d;
        public static final int AndroidTagView_vertical_interval=0x00000000;
        public static final int[] ChooseImageLayout = {
                0x7f0100e0, 0x7f0100e1, 0x7f0100e2, 0x7f0100e3
        };
        public static final int ChooseImageLayout_cil_addRes=0x00000002;
        public static final int ChooseImageLayout_cil_deleteRes=0x00000001;
        public static final int ChooseImageLayout_cil_emptyLayout=0x00000003;
        public static final int ChooseImageLayout_cil_maxCount=0x00000000;
        public static final int[] CountDownTimerButton = {
                0x7f010104, 0x7f010105
        };
        public static final int CountDownTimerButton_disableBackground=0x00000001;
        public static final int CountDownTimerButton_normalBackground=0x00000000;
        public static final int[] FancyCoverFlow = {
                0x1c010002, 0x1c010003, 0x1c010004, 0x1c010005,
                0x1c010006, 0x1c010007
        };
        public static final int FancyCoverFlow_actionDistance=0x00000005;
        public static final int FancyCoverFlow_maxRotation=0x00000003;
        public static final int FancyCoverFlow_scaleDownGravity=0x00000004;
        public static final int FancyCoverFlow_unselectedAlpha=0x00000000;
        public static final int FancyCoverFlow_unselectedSaturation=0x00000001;
        public static final int FancyCoverFlow_unselectedScale=0x00000002;
        public static final int[] FlowIconLayout = {
                0x7f01011d, 0x7f01011e
        };
        public static final int FlowIconLayout_fil_itemmargin=0x00000001;
        public static final int FlowIconLayout_fil_itemsize=0x00000000;
        public static final int[] FlowLayout = {
                0x1c010008, 0x1c010009, 0x1c01000a, 0x1c01000b
        };
        public static final int FlowLayout_debugDraw=0x00000003;
        public static final int FlowLayout_horizontalSpacing=0x00000000;
        public static final int FlowLayout_orientation=0x00000002;
        public static final int FlowLayout_verticalSpacing=0x00000001;
        public static final int[] FlowLayout_LayoutParams = {
                0x1c01000c, 0x1c01000d, 0x1c01000e
        };
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing=0x00000001;
        public static final int FlowLayout_LayoutParams_layout_newLine=0x00000000;
        public static final int FlowLayout_LayoutParams_layout_verticalSpacing=0x00000002;
        public static final int[] LoadingLayout = {
                0x7f01012b, 0x7f01012c, 0x7f01012d, 0x7f01012e,
                0x7f01012f, 0x7f010130, 0x7f010131, 0x7f010132,
                0x7f010133, 0x7f010134, 0x7f010135, 0x7f010136,
                0x7f010137
        };
        public static final int LoadingLayout_llButtonBackground=0x0000000c;
        public static final int LoadingLayout_llButtonTextColor=0x0000000a;
        public static final int LoadingLayout_llButtonTextSize=0x0000000b;
        public static final int LoadingLayout_llEmptyImage=0x00000003;
        public static final int LoadingLayout_llEmptyResId=0x00000000;
        public static final int LoadingLayout_llEmptyText=0x00000004;
        public static final int LoadingLayout_llErrorImage=0x00000005;
        public static final int LoadingLayout_llErrorResId=0x00000002;
        public static final int LoadingLayout_llErrorText=0x00000006;
        public static final int LoadingLayout_llLoadingResId=0x00000001;
        public static final int LoadingLayout_llRetryText=0x00000007;
        public static final int LoadingLayout_llTextColor=0x00000008;
        public static final int LoadingLayout_llTextSize=0x00000009;
        public static final int[] MarqueeViewStyle = {
                0x1c01000f, 0x1c010010, 0x7f01013f, 0x7f010140,
                0x7f010141, 0x7f010142, 0x7f010143, 0x7f010144,
                0x7f010145
        };
        public static final int MarqueeViewStyle_itemAnimationTime=0x00000008;
        public static final int MarqueeViewStyle_paddingBottom=0x00000004;
        public static final int MarqueeViewStyle_paddingLeft=0x00000002;
        public static final int MarqueeViewStyle_paddingTop=0x00000003;
        public static final int MarqueeViewStyle_paddingTopBottom=0x00000005;
        public static final int MarqueeViewStyle_reRepeatDelayTime=0x00000007;
        public static final int MarqueeViewStyle_startDelayTime=0x00000006;
        public static final int MarqueeViewStyle_textColor=0x00000001;
        public static final int MarqueeViewStyle_textSize=0x00000000;
        public static final int[] MaterialToolBar = {
                0x7f010146, 0x7f010147, 0x7f010148, 0x7f010149,
                0x7f01014a, 0x7f01014b, 0x7f01014c
        };
        public static final int MaterialToolBar_dividerColor=0x00000006;
        public static final int MaterialToolBar_menu1=0x00000000;
        public static final int MaterialToolBar_menu2=0x00000001;
        public static final int MaterialToolBar_menu3=0x00000002;
        public static final int MaterialToolBar_menu4=0x00000003;
        public static final int MaterialToolBar_showDivider=0x00000005;
        public static final int MaterialToolBar_titleText=0x00000004;
        public static final int[] PasswordEditText = {
                0x7f010159, 0x7f01015a, 0x7f01015b, 0x7f01015c,
                0x7f01015d
        };
        public static final int PasswordEditText_pet_disableIconAlpha=0x00000004;
        public static final int PasswordEditText_pet_hoverShowsPw=0x00000002;
        public static final int PasswordEditText_pet_iconHide=0x00000001;
        public static final int PasswordEditText_pet_iconShow=0x00000000;
        public static final int PasswordEditText_pet_nonMonospaceFont=0x00000003;
        public static final int[] PullRefreshLayoutBase = {
                0x7f01016a, 0x7f01016b, 0x7f01016c
        };
        public static final int PullRefreshLayoutBase_refreshColor=0x00000002;
        public static final int PullRefreshLayoutBase_refreshColors=0x00000001;
        public static final int PullRefreshLayoutBase_refreshType=0x00000000;
        public static final int[] RotateTextView = {
                0x1c010011
        };
        public static final int RotateTextView_degree=0x00000000;
        public static final int[] RoundImageView = {
                0x1c010000, 0x1c010001
        };
        public static final int RoundImageView_borderRadius=0x00000000;
        public static final int RoundImageView_type=0x00000001;
        public static final int[] ShapedImageView = {
                0x7f010183, 0x7f010184, 0x7f010185, 0x7f010186
        };
        public static final int ShapedImageView_round_radius=0x00000001;
        public static final int ShapedImageView_shape_mode=0x00000000;
        public static final int ShapedImageView_stroke_color=0x00000003;
        public static final int ShapedImageView_stroke_width=0x00000002;
        public static final int[] TagGroup = {
                0x1c010012, 0x1c010013, 0x1c010014, 0x1c010015,
                0x1c010016, 0x1c010017, 0x1c010018, 0x1c010019,
                0x1c01001a, 0x1c01001b, 0x1c01001c, 0x1c01001d,
                0x1c01001e, 0x1c01001f, 0x1c010020, 0x1c010021,
                0x1c010022, 0x1c010023, 0x1c010024
        };
        public static final int TagGroup_atg_backgroundColor=0x00000004;
        public static final int TagGroup_atg_borderColor=0x00000002;
        public static final int TagGroup_atg_borderStrokeWidth=0x0000000d;
        public static final int TagGroup_atg_checkedBackgroundColor=0x0000000b;
        public static final int TagGroup_atg_checkedBorderColor=0x00000008;
        public static final int TagGroup_atg_checkedMarkerColor=0x0000000a;
        public static final int TagGroup_atg_checkedTextColor=0x00000009;
        public static final int TagGroup_atg_dashBorderColor=0x00000005;
        public static final int TagGroup_atg_horizontalPadding=0x00000011;
        public static final int TagGroup_atg_horizontalSpacing=0x0000000f;
        public static final int TagGroup_atg_inputHint=0x00000001;
        public static final int TagGroup_atg_inputHintColor=0x00000006;
        public static final int TagGroup_atg_inputTextColor=0x00000007;
        public static final int TagGroup_atg_isAppendMode=0x00000000;
        public static final int TagGroup_atg_pressedBackgroundColor=0x0000000c;
        public static final int TagGroup_atg_textColor=0x00000003;
        public static final int TagGroup_atg_textSize=0x0000000e;
        public static final int TagGroup_atg_verticalPadding=0x00000012;
        public static final int TagGroup_atg_verticalSpacing=0x00000010;
        public static final int[] Themes = {
                0x1c010025
        };
        public static final int Themes_tagGroupStyle=0x00000000;
        public static final int[] mydevider = {
                0x1c01000f, 0x1c010010
        };
        public static final int mydevider_textColor=0x00000001;
        public static final int mydevider_textSize=0x00000000;
        public static final int[] roundedimageview = {
                0x1c010026, 0x1c010027, 0x1c010028
        };
        public static final int roundedimageview_border_inside_color=0x00000001;
        public static final int roundedimageview_border_outside_color=0x00000002;
        public static final int roundedimageview_border_thickness=0x00000000;
    }

    public static final class id {
        public static final int activity_main=0x1c070003;
        public static final int btn_speech_speak_cn=0x1c070007;
        public static final int btn_speech_speak_en=0x1c070008;
        public static final int fl_service_search=0x1c070017;
        public static final int fragment=0x1c070004;
        public static final int horizontal=0x1c070001;
        public static final int iv_lease_pic=0x1c070020;
        public static final int iv_lease_recommend=0x1c070024;
        public static final int iv_message_image=0x1c070026;
        public static final int iv_recognizer_volume=0x1c07000a;
        public static final int iv_service_module_icon=0x1c070028;
        public static final int iv_service_module_tag=0x1c070029;
        public static final int ll_footer=0x1c07000c;
        public static final int ll_lease_more=0x1c070014;
        public static final int ll_market_fix=0x1c07000e;
        public static final int ll_market_lease=0x1c070010;
        public static final int ll_market_leaseitem=0x1c07001f;
        public static final int ll_market_message=0x1c070013;
        public static final int ll_market_message_container=0x1c070012;
        public static final int ll_market_park=0x1c07000f;
        public static final int ll_market_phone=0x1c070011;
        public static final int ll_service_items=0x1c070019;
        public static final int ll_service_messages=0x1c07001c;
        public static final int ll_service_notices=0x1c07001b;
        public static final int ll_speech_recognizer_loading=0x1c07000b;
        public static final int ll_speech_recognizer_volume=0x1c070009;
        public static final int marketrecycler=0x1c070015;
        public static final int pull_to_refresh=0x1c070016;
        public static final int recycler_view_speech=0x1c070006;
        public static final int round=0x1c070000;
        public static final int rv_service_items=0x1c07001a;
        public static final int rv_service_messages=0x1c07001e;
        public static final int tagview=0x1c070022;
        public static final int toolbar_speech=0x1c070005;
        public static final int tv_lease_leasename=0x1c070021;
        public static final int tv_lease_leasetime=0x1c070023;
        public static final int tv_message_time=0x1c070027;
        public static final int tv_message_title=0x1c070025;
        public static final int tv_safe_searchname=0x1c07000d;
        public static final int tv_service_module_name=0x1c07002a;
        public static final int tv_service_more=0x1c07001d;
        public static final int tv_service_search=0x1c070018;
        public static final int tv_speech_left_text=0x1c07002b;
        public static final int tv_speech_right_text=0x1c07002c;
        public static final int vertical=0x1c070002;
        public static final int viewswitcher_ll=0x1c07002d;
        public static final int viewswitcher_tv_one=0x1c07002e;
        public static final int viewswitcher_tv_two=0x1c07002f;
    }

    public static final class drawable {
        public static final int bg_safe_search_text=0x1c020000;
        public static final int bg_speech_box_left=0x1c020001;
        public static final int bg_speech_box_right=0x1c020002;
        public static final int bg_speech_guide=0x1c020003;
        public static final int forum_tag_close=0x1c020004;
        public static final int ic_help_white=0x1c020005;
        public static final int ic_loading=0x1c020006;
        public static final int ic_market_message=0x1c020007;
        public static final int ic_market_more=0x1c020008;
        public static final int ic_market_notice=0x1c020009;
        public static final int ic_market_service=0x1c02000a;
        public static final int ic_message_empty=0x1c02000b;
        public static final int ic_message_new=0x1c02000c;
        public static final int ic_message_none=0x1c02000d;
        public static final int ic_recommend=0x1c02000e;
        public static final int ic_safe_icon=0x1c02000f;
        public static final int ic_safe_search=0x1c020010;
        public static final int ic_safe_time=0x1c020011;
        public static final int ic_service_tag1=0x1c020012;
        public static final int ic_speech_cn_avatar=0x1c020013;
        public static final int ic_speech_cn_normal=0x1c020014;
        public static final int ic_speech_cn_press=0x1c020015;
        public static final int ic_speech_en_avatar=0x1c020016;
        public static final int ic_speech_en_normal=0x1c020017;
        public static final int ic_speech_en_press=0x1c020018;
        public static final int ic_speech_microphone=0x1c020019;
        public static final int ic_speech_volume1=0x1c02001a;
        public static final int ic_speech_volume2=0x1c02001b;
        public static final int ic_speech_volume3=0x1c02001c;
        public static final int ic_trans_empty=0x1c02001d;
        public static final int ic_user_info=0x1c02001e;
        public static final int indicator_red=0x1c02001f;
        public static final int progress=0x1c020020;
        public static final int progress_loading=0x1c020021;
        public static final int selector_btn_speech_cn=0x1c020022;
        public static final int selector_btn_speech_en=0x1c020023;
        public static final int servce_banner=0x1c020024;
        public static final int servce_fix=0x1c020025;
        public static final int servce_lease=0x1c020026;
        public static final int servce_park=0x1c020027;
        public static final int servce_phone=0x1c020028;
        public static final int tag_bg_type1=0x1c020029;
        public static final int tag_bg_type2=0x1c02002a;
        public static final int tag_bg_type3=0x1c02002b;
        public static final int tag_type1=0x1c02002c;
        public static final int tag_type2=0x1c02002d;
        public static final int tag_type3=0x1c02002e;
        public static final int volume_anim=0x1c02002f;
    }

    public static final class layout {
        public static final int activity_main=0x1c030000;
        public static final int activity_speech=0x1c030001;
        public static final int dialog_speech_recognizer=0x1c030002;
        public static final int fragment_market_footer=0x1c030003;
        public static final int fragment_market_footer_null=0x1c030004;
        public static final int fragment_market_header=0x1c030005;
        public static final int fragment_market_service=0x1c030006;
        public static final int fragment_service=0x1c030007;
        public static final int item_market_lease=0x1c030008;
        public static final int item_market_message=0x1c030009;
        public static final int item_service_module=0x1c03000a;
        public static final int item_speech_header=0x1c03000b;
        public static final int item_speech_left=0x1c03000c;
        public static final int item_speech_right=0x1c03000d;
        public static final int item_viewswitch=0x1c03000e;
        public static final int tag=0x1c03000f;
        public static final int view_market_message=0x1c030010;
        public static final int view_speech_guide=0x1c030011;
    }

    public static final class attr {
        public static final int actionDistance=0x1c010007;
        public static final int atg_backgroundColor=0x1c010016;
        public static final int atg_borderColor=0x1c010014;
        public static final int atg_borderStrokeWidth=0x1c01001f;
        public static final int atg_checkedBackgroundColor=0x1c01001d;
        public static final int atg_checkedBorderColor=0x1c01001a;
        public static final int atg_checkedMarkerColor=0x1c01001c;
        public static final int atg_checkedTextColor=0x1c01001b;
        public static final int atg_dashBorderColor=0x1c010017;
        public static final int atg_horizontalPadding=0x1c010023;
        public static final int atg_horizontalSpacing=0x1c010021;
        public static final int atg_inputHint=0x1c010013;
        public static final int atg_inputHintColor=0x1c010018;
        public static final int atg_inputTextColor=0x1c010019;
        public static final int atg_isAppendMode=0x1c010012;
        public static final int atg_pressedBackgroundColor=0x1c01001e;
        public static final int atg_textColor=0x1c010015;
        public static final int atg_textSize=0x1c010020;
        public static final int atg_verticalPadding=0x1c010024;
        public static final int atg_verticalSpacing=0x1c010022;
        public static final int borderRadius=0x1c010000;
        public static final int border_inside_color=0x1c010027;
        public static final int border_outside_color=0x1c010028;
        public static final int border_thickness=0x1c010026;
        public static final int debugDraw=0x1c01000b;
        public static final int degree=0x1c010011;
        public static final int horizontalSpacing=0x1c010008;
        public static final int layout_horizontalSpacing=0x1c01000d;
        public static final int layout_newLine=0x1c01000c;
        public static final int layout_verticalSpacing=0x1c01000e;
        public static final int maxRotation=0x1c010005;
        public static final int orientation=0x1c01000a;
        public static final int scaleDownGravity=0x1c010006;
        public static final int tagGroupStyle=0x1c010025;
        public static final int textColor=0x1c010010;
        public static final int textSize=0x1c01000f;
        public static final int type=0x1c010001;
        public static final int unselectedAlpha=0x1c010002;
        public static final int unselectedSaturation=0x1c010003;
        public static final int unselectedScale=0x1c010004;
        public static final int verticalSpacing=0x1c010009;
    }
}
