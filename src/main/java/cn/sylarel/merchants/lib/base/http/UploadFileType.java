/*
 * Lists the upload categories. Each one pairs a storage path prefix with a bucket name and a short
 * Chinese label, all read through the getters.
 */
package cn.sylarel.merchants.lib.base.http;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public enum UploadFileType {
    QUOTE("2/rep/", "public-read-bkt-oss", "回复求购"),
    AVATAR("2/sh/", "public-read-bkt-oss", "店铺头像"),
    SHOP_IMAGE("2/sr/", "public-read-bkt-oss", "店铺实景"),
    SHOP_VIDEO("2/sr/vi/", "public-read-bkt-oss", "店铺视频"),
    PRODUCT("2/pro/", "public-read-bkt-oss", "上传产品"),
    PRODUCT_VIDEO("2/pvi/", "public-read-bkt-oss", "产品视频"),
    FACTORY("2/fac/", "public-read-bkt-oss", "工厂图片"),
    DYNAMIC("2/dyn/", "public-read-bkt-oss", "发布动态"),
    /**
     * HEAD reuses the DYNAMIC label, so desc cannot tell these two apart.
     */
    HEAD("2/head/", "public-read-bkt-oss", "发布动态"),
    PROMOTION_PRODUCT("2/sp/","public-read-bkt-oss","推广产品"),
    PROMOTION_STOCK("2/ss/","public-read-bkt-oss","清空库存"),

    BILLS("2/bill/", "public-read-bkt-oss", "开单上传附件"),

    PRODUCT_IMAGE("2/grap/", "public-read-bkt-oss", "产品图文详情"),
    YIQICHA_POST("2/credit/post/", "public-read-bkt-oss", "义企查发帖"),
    /**
     * The only constant stored in the private-read bucket; every other constant uses the
     * public-read one.
     */
    YIQICHA_CERTIFICATION("2/credit/auth/", "private-read-bkt-oss", "义企查身份认证"),
    REPORT_USER("2/report/","public-read-bkt-oss", "举报图片"),
    LIVE_COVER("2/live/cover/","public-read-bkt-oss", "直播封面图片"),
    /**
     * This path nests under PRODUCT's prefix 2/pro/, just as SHOP_VIDEO's path nests under
     * SHOP_IMAGE's 2/sr/.
     */
    PRODUCT_SKU("2/pro/sku/", "public-read-bkt-oss", "上传产品sku");

    /**
     * Package-private and not final, so code in this package can change a constant's values for
     * the whole process.
     */
    String path;
    String bucket;
    String desc;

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
