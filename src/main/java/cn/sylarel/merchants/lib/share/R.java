package cn.sylarel.merchants.lib.share;

/**
 * Automatically generated file. Do not modify!
 */
public final class R {

  public static final class drawable {
    public static final int ic_launcher=0x20020000;
    public static final int share_bg=0x20020001;
    public static final int share_cancle=0x20020002;
    public static final int ssdk_oks_classic_platform_cell_back=0x20020003;
    public static final int ssdk_oks_classic_progressbar=0x20020004;
    public static final int ssdk_oks_classic_qq=0x20020005;
    public static final int ssdk_oks_classic_qzone=0x20020006;
    public static final int ssdk_oks_classic_wechat=0x20020007;
    public static final int ssdk_oks_classic_wechatmoments=0x20020008;
    public static final int ssdk_oks_ptr_ptr=0x20020009;
    public static final int ssdk_oks_classic_platfrom_cell_back_nor=0x2002000a;
    public static final int ssdk_oks_classic_platfrom_cell_back_sel=0x2002000b;
  }


  public static final class string {
    public static final int app_btn1=0x20040000;
    public static final int app_btn2=0x20040001;
    public static final int app_btn3=0x20040002;
    public static final int app_btn4=0x20040003;
    public static final int app_derect_share=0x20040004;
    public static final int ssdk_alipay=0x20040005;
    public static final int ssdk_alipay_client_inavailable=0x20040006;
    public static final int ssdk_alipaymoments=0x20040007;
    public static final int ssdk_bluetooth=0x20040008;
    public static final int ssdk_douban=0x20040009;
    public static final int ssdk_dropbox=0x2004000a;
    public static final int ssdk_email=0x2004000b;
    public static final int ssdk_evernote=0x2004000c;
    public static final int ssdk_facebook=0x2004000d;
    public static final int ssdk_facebookmessenger=0x2004000e;
    public static final int ssdk_facebookmessenger_client_inavailable=0x2004000f;
    public static final int ssdk_flickr=0x20040010;
    public static final int ssdk_foursquare=0x20040011;
    public static final int ssdk_gender_female=0x20040012;
    public static final int ssdk_gender_male=0x20040013;
    public static final int ssdk_google_plus_client_inavailable=0x20040014;
    public static final int ssdk_googleplus=0x20040015;
    public static final int ssdk_instagram=0x20040016;
    public static final int ssdk_instagram_client_inavailable=0x20040017;
    public static final int ssdk_instapager_email_or_password_incorrect=0x20040018;
    public static final int ssdk_instapager_login_html=0x20040019;
    public static final int ssdk_instapaper=0x2004001a;
    public static final int ssdk_instapaper_email=0x2004001b;
    public static final int ssdk_instapaper_login=0x2004001c;
    public static final int ssdk_instapaper_logining=0x2004001d;
    public static final int ssdk_instapaper_pwd=0x2004001e;
    public static final int ssdk_kaixin=0x2004001f;
    public static final int ssdk_kakaostory=0x20040020;
    public static final int ssdk_kakaostory_client_inavailable=0x20040021;
    public static final int ssdk_kakaotalk=0x20040022;
    public static final int ssdk_kakaotalk_client_inavailable=0x20040023;
    public static final int ssdk_laiwang=0x20040024;
    public static final int ssdk_laiwang_client_inavailable=0x20040025;
    public static final int ssdk_laiwangmoments=0x20040026;
    public static final int ssdk_line=0x20040027;
    public static final int ssdk_line_client_inavailable=0x20040028;
    public static final int ssdk_linkedin=0x20040029;
    public static final int ssdk_mingdao=0x2004002a;
    public static final int ssdk_mingdao_share_content=0x2004002b;
    public static final int ssdk_neteasemicroblog=0x2004002c;
    public static final int ssdk_oks_cancel=0x2004002d;
    public static final int ssdk_oks_confirm=0x2004002e;
    public static final int ssdk_oks_contacts=0x2004002f;
    public static final int ssdk_oks_multi_share=0x20040030;
    public static final int ssdk_oks_pull_to_refresh=0x20040031;
    public static final int ssdk_oks_refreshing=0x20040032;
    public static final int ssdk_oks_release_to_refresh=0x20040033;
    public static final int ssdk_oks_share=0x20040034;
    public static final int ssdk_oks_share_canceled=0x20040035;
    public static final int ssdk_oks_share_completed=0x20040036;
    public static final int ssdk_oks_share_failed=0x20040037;
    public static final int ssdk_oks_sharing=0x20040038;
    public static final int ssdk_pinterest=0x20040039;
    public static final int ssdk_pinterest_client_inavailable=0x2004003a;
    public static final int ssdk_plurk=0x2004003b;
    public static final int ssdk_pocket=0x2004003c;
    public static final int ssdk_qq=0x2004003d;
    public static final int ssdk_qq_client_inavailable=0x2004003e;
    public static final int ssdk_qzone=0x2004003f;
    public static final int ssdk_renren=0x20040040;
    public static final int ssdk_share_to_facebook=0x20040041;
    public static final int ssdk_share_to_googleplus=0x20040042;
    public static final int ssdk_share_to_mingdao=0x20040043;
    public static final int ssdk_share_to_qq=0x20040044;
    public static final int ssdk_share_to_qzone=0x20040045;
    public static final int ssdk_share_to_qzone_default=0x20040046;
    public static final int ssdk_shortmessage=0x20040047;
    public static final int ssdk_sinaweibo=0x20040048;
    public static final int ssdk_sohumicroblog=0x20040049;
    public static final int ssdk_sohusuishenkan=0x2004004a;
    public static final int ssdk_symbol_ellipsis=0x2004004b;
    public static final int ssdk_tencentweibo=0x2004004c;
    public static final int ssdk_tumblr=0x2004004d;
    public static final int ssdk_twitter=0x2004004e;
    public static final int ssdk_use_login_button=0x2004004f;
    public static final int ssdk_vkontakte=0x20040050;
    public static final int ssdk_website=0x20040051;
    public static final int ssdk_wechat=0x20040052;
    public static final int ssdk_wechat_client_inavailable=0x20040053;
    public static final int ssdk_wechatfavorite=0x20040054;
    public static final int ssdk_wechatmoments=0x20040055;
    public static final int ssdk_weibo_oauth_regiseter=0x20040056;
    public static final int ssdk_weibo_upload_content=0x20040057;
    public static final int ssdk_whatsapp=0x20040058;
    public static final int ssdk_whatsapp_client_inavailable=0x20040059;
    public static final int ssdk_yixin=0x2004005a;
    public static final int ssdk_yixin_client_inavailable=0x2004005b;
    public static final int ssdk_yixinmoments=0x2004005c;
    public static final int ssdk_youdao=0x2004005d;
  }


  public static final class layout {
    public static final int activity_derect_share=0x20030000;
    public static final int activity_main=0x20030001;
    public static final int dialog_share=0x20030002;
    public static final int share_dialog=0x20030003;
    public static final int share_item=0x20030004;
  }


  public static final class id {
    public static final int button1=0x20050001;
    public static final int button2=0x20050002;
    public static final int button3=0x20050003;
    public static final int button4=0x20050004;
    public static final int linearLayout1=0x20050000;
    public static final int share_gridView=0x20050005;
    public static final int share_cancel=0x20050006;
    public static final int imageView1=0x20050007;
    public static final int textView1=0x20050008;
  }
}
