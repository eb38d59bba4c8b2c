// Stand-in for MobTech ShareSDK's WechatMoments platform (cn.sharesdk, not served by any registry): its name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
