/*
 * Holds one labelled metric made of a name, its value as text, and a tip string.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 经营概况-交易概况
 * 商品访问转化率、下单转化率、客单价、产品浏览量、产品浏览数、提交订单量、提交订单客户数、提交订单金额
 * 下单转化率、提交订买家数、下单金额、客单价
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class TransactionOverviewResponse {
    public String name;
    public String value;
    public String tips;


    /**
     * Stores the three strings as given, without formatting; for example, a value of "12.5%" is
     * kept as "12.5%".
     */
    public TransactionOverviewResponse(String name, String value, String tips) {
        this.name = name;
        this.value = value;
        this.tips = tips;
    }

}
