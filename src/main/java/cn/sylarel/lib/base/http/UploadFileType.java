/*
 * Maps each upload category to an object-key prefix, the bucket the object goes into and a display
 * description. OSSHelper prepends the prefix to each generated key and puts the object into the
 * bucket. YIQICHA_CERTIFICATION and WX_APPLYMENTS use the private-read bucket; every other
 * constant uses the public-read one.
 */
package cn.sylarel.lib.base.http;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 上传文件类型枚举
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public enum UploadFileType {
    //回复求购
    QUOTE("2/rep/", "public-read-bkt-oss", "回复求购"),
    //店铺头像
    AVATAR("2/sh/", "public-read-bkt-oss", "店铺头像"),
    //店铺实景
    SHOP_IMAGE("2/sr/", "public-read-bkt-oss", "店铺实景"),
    //店铺视频
    SHOP_VIDEO("2/sr/vi/", "public-read-bkt-oss", "店铺视频"),
    //产品图片
    PRODUCT("2/pro/", "public-read-bkt-oss", "上传产品"),
    //产品视频
    PRODUCT_VIDEO("2/pvi/", "public-read-bkt-oss", "产品视频"),
    //工厂图片
    FACTORY("2/fac/", "public-read-bkt-oss", "工厂图片"),
    //动态
    DYNAMIC("2/dyn/", "public-read-bkt-oss", "发布动态"),
    //头像
    HEAD("2/head/", "public-read-bkt-oss", "发布动态"),
    //推品
    PROMOTION_PRODUCT("2/sp/", "public-read-bkt-oss", "推广产品"),
    //清空库存
    PROMOTION_STOCK("2/ss/", "public-read-bkt-oss", "清空库存"),
    //开单
    BILLS("2/bill/", "public-read-bkt-oss", "开单上传附件"),
    //产品图文详情
    PRODUCT_IMAGE("2/grap/", "public-read-bkt-oss", "产品图文详情"),
    //义企查发帖
    YIQICHA_POST("2/credit/post/", "public-read-bkt-oss", "义企查发帖"),
    //义企查身份认证
    YIQICHA_CERTIFICATION("2/credit/auth/", "private-read-bkt-oss", "义企查身份认证"),
    //举报
    REPORT_USER("2/report/", "public-read-bkt-oss", "举报图片"),
    //直播封面image
    LIVE_COVER("2/live/cover/", "public-read-bkt-oss", "直播封面图片"),
    //sku
    PRODUCT_SKU("2/pro/sku/", "public-read-bkt-oss", "上传产品sku"),
    //微信收付通商户进件
    WX_APPLYMENTS("2/wxpartnerpay/applyments/", "private-read-bkt-oss", "微信收付通商户进件"),
    //产品通用公告
    PRODUCT_NOTICE("2/pnotice/", "public-read-bkt-oss", "产品通用公告"),
    //发货单据
    SHIPPING_DOCUMENT("app/shippingdocument/", "public-read-bkt-oss", "发货单据"),
    //退款凭证
    REFUND_REASON("2/refund/voucher/", "public-read-bkt-oss", "退款凭证"),
    //产业带
    INDUSTRIAL_BELT("2/ycd/", "public-read-bkt-oss", "产业带"),
    //转租转让
    SUBLEASE_IMAGE("6/auction/sublease/", "public-read-bkt-oss", "转租转让"),
    //外贸询盘
    FOREIGN_INQUIRY("1/buy/vi/", "public-read-bkt-oss", "外贸询盘");

    /**
     * Used verbatim as the key prefix with no separator added, so each value ends in '/' to keep
     * the generated name inside that directory.
     */
    String path;
    String bucket;
    /**
     * Free text that is not unique: DYNAMIC and HEAD carry the same description. OSSHelper does
     * not read it.
     */
    String desc;

    /**
     * Fixed per constant; the fields have no setters, so these values hold for the life of the
     * app.
     */
    UploadFileType(String path, String bucket, String desc) {
        this.path = path;
        this.bucket = bucket;
        this.desc = desc;
    }

    public String getPath() {
        return path;
    }

    public String getBucket() {
        return bucket;
    }

    public String getDesc() {
        return desc;
    }
}
