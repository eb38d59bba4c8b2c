// Stand-in for MobTech ShareSDK's Wechat platform (cn.sharesdk, not served by any registry): its name.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
