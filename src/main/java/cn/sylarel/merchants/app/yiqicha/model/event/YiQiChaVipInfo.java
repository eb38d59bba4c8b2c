package cn.sylarel.merchants.app.yiqicha.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 企信宝会员信息
 */

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface YiQiChaVipInfo {

    //是否是vip
    String ISVIP = "yqc_is_vip";

    //最大可点广告数
    String YQCADVMAXNUM = "yqc_vip_adv_max_num";

    //可点广告数
    String YQCADVNUM = "yqc_vip_adv_num";

    //会员广告链接地址
    String YQCADVURL = "yqc_vip_adv_url";

    //会员广告图片地址
    String YQCADVURLPIC = "yqc_vip_adv_pic";

    //会员链接地址
    String YQCLINKURL = "yqc_vip_link_url";

    //积分商城地址
    String YQCURL = "yqc_vip_url";
}
