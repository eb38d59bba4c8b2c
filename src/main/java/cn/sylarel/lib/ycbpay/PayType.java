/*
 * Integer codes for the payment methods: 1 and 2 for native Alipay and WeChat, 210 and 211 for
 * UnionPay app payments, and 11 to 14 for the KJT channels. Callers compare these plain constants
 * directly.
 */
package cn.sylarel.lib.ycbpay;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6dea9580a289f36eb558315d92664e97-classes")
public final class PayType {

    /**
     * 支付方式：原生支付宝支付
     */
    public static final int NATIVE_ALI_PAY_TYPE = 1;

    /**
     * 支付方式：原生微信支付
     */
    public static final int NATIVE_WECHAT_PAY_TYPE = 2;

    /**
     * 支付方式：银联支付宝APP支付
     */
    public static final int UNION_PAY_APP_ALI_TYPE = 210;

    /**
     * 支付方式：银联微信APP支付
     */
    public static final int UNION_PAY_APP_WECHAT_TYPE = 211;

    /**
     * 支付方式：快捷通微信支付
     */
    public static final int KJT_WECHAT_PAY_TYPE = 11;

    /**
     * 支付方式：快捷通支付宝
     */
    public static final int KJT_ALI_PAY_TYPE = 12;

    /**
     * 支付方式：快捷通二维码
     */
    public static final int KJT_QRCODE_PAY_TYPE = 13;

    /**
     * 支付方式：快捷通小程序微信支付
     */
    public static final int KJT_APPLET_PAY_TYPE = 14;

}
