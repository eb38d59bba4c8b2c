/*
 * Keeps the Chinese help texts shown for data center metrics, one public static string per metric.
 * Count texts tell distinct-visitor figures, where one person visiting many times counts once,
 * apart from page-view figures, where every visit counts. Order figures include unpaid orders,
 * while payment amounts do not exclude refunded orders.
 */
package cn.sylarel.merchants.app.main.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The fields are not final, so any code can replace a text at runtime. PAYNUMT_TIPS and
 * PAY_NUM_TIPS hold the same text, as do PAY_MENTAMOUNT_TIPS and TOTAL_PAYMENT_AMOUN_TIPS. The
 * four ratio tips give formulas padded with spaces. For example, customer unit price is payment
 * amount divided by paying customers, so 100 paid by 4 customers gives 25.
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DataCenterTipsEvent {
    //	访客数
    public static String VISITOR_NUM_TIPS = "统计周期内，店铺内所有页面被访问的去重人数，一人多次访问记为一次。";
    //	浏览量
    public static String VISIT_NUM_TIPS = "统计周期内，店铺内所有页面被访问的次数，一人多次访问记为多次。";
    //	活跃排名
    public static String RANKING_TIPS = "排名取决于商铺一周的访客数、访问量、订单数、支付金额、上传的产品数以及活跃天数。";
    //	商品排名
    public static String PRODUCT_RANKING_TIPS = "统计周期内，店铺下按照不同维度统计的排名前10的产品。\n" +
            "\"· 访客数：统计周期内，该产品详情页面被访问的去重人数，一人多次访问记为一次。\n" +
            "\"· 浏览量：统计周期内，该产品详情页面被访问的次数，一人多次访问记为多次。\n" +
            "\"· 销量：统计周期内，该产品实际售出的数量。不包括未支付订单。\n" +
            "\"· 支付金额：统计周期内，该产品已支付订单的总金额，不排除退款订单。";
    //	访客动态
    public static String VISITOR_TIPS = "通过不同渠道进入商铺的最近5条访客动态。\n" +
            "\"APP：示例平台手机客户端；\n" +
            "\"PC：示例平台电脑网页端；\n" +
            "\"WAP：示例平台手机网页端；\n" +
            "\"微信：示例平台微信公众号；";

    //	产品浏览量
    public static String PRODUCT_VISIT_NUM_TIPS = "统计周期内，店铺内所有产品详情页面被访问的次数，一人多次访问记为多次。";

    //	产品访客数
    public static String PRODUCT_VISITOR_NUM_TIPS = "统计周期内，店铺内所有产品详情页面被访问的去重人数，一人多次访问记为一次。";
    //	全部下单人数
    public static String PLACE_ORDERS_TIPS = "统计周期内，店铺内下单的去重人数，即同一买家下多笔订单，只记一人；包括未支付订单。";

    //	全部下单订单总金额
    public static String ORDER_AMOUANT_TIPS = "统计周期内，店铺下所有订单的总金额，包括未支付订单。";
    //	全部下单订单量
    public static String PLACE_ORDER_NUM_TIPS = "统计周期内，店铺下所有的订单总数量；包括未支付订单。";
    //	全部支付人数
    public static String PAYS_TTIPS = "统计周期内，店铺内下单支付成功的去重人数，即同一买家支付多笔订单，只记一人。";
    //	支付金额
    public static String PAY_MENTAMOUNT_TIPS = "统计周期内，店铺下所有已支付订单的总金额，不排除退款订单。";
    //	支付订单数
    public static String PAYNUMT_TIPS = "统计周期内，店铺下所有已支付订单的总数量。";

    //	支付订单数
    public static String PAY_NUM_TIPS = "统计周期内，店铺下所有已支付订单的总数量。";
    //	全部支付金额
    public static String TOTAL_PAYMENT_AMOUN_TIPS = "统计周期内，店铺下所有已支付订单的总金额，不排除退款订单。";
    //客单价
    public static String CUSTOMER_UNIT_PRICE_TIPS ="       支付金额➗支付人数。       ";
    //产品访客下单转化率
    public static String VISIT_CONVERSION_RATE_TIPS="       下单人数➗产品访客数       ";
    //产品访客支付转化率
    public static String VISIT_PAY_CONVERSION_RATE_TIPS="       支付人数➗产品访客数       ";
    //下单支付转化率
    public static String LACE_ORDER_PAY_RATE_TIPS="       支付人数➗下单人数       ";
}
