/*
 * Holds one set of purchaser search filters as a mutable bean, with plain getters and setters and
 * no other logic. No setter checks or converts its value, so a priceFrom above priceTo, or a price
 * string that is not a number, is stored as given.
 */
package com.sylarel.common.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class PurchaserSearchConditionEvent {
    /**
     * The category and market filters start as empty strings, but minQuantity, priceFrom, priceTo
     * and freightIds start null. An unset filter is therefore empty or null depending on the
     * field.
     */
    private String catIdFilter = "";    //搜索的分类id
    private String submarketIdFilter = "";    //市场id
    private int productSourceType = 0;  // 产品来源
    private int industryJoin = 0;   //加入事业条件搜索
    /**
     * Quantity, prices and freight ids are kept as raw strings rather than numbers or lists; any
     * parsing is left to whoever reads them.
     */
    private String minQuantity;     //起订量
    private String priceFrom;       //最低价
    private String priceTo;     //最高价
    private String freightIds;      //运输方式
    /**
     * The int filters all start at 0. Their other values are not defined in this class.
     */
    private int tradeType = 0;      //交易类型
    private int idenfyType = 0;     //认证类型
    private int depositPaid = 0;    //交易保障金

    public String getCatIdFilter() {
        return catIdFilter;
    }

    public void setCatIdFilter(String catIdFilter) {
        this.catIdFilter = catIdFilter;
    }

    public String getSubmarketIdFilter() {
        return submarketIdFilter;
    }

    public void setSubmarketIdFilter(String submarketIdFilter) {
        this.submarketIdFilter = submarketIdFilter;
    }

    public int getProductSourceType() {
        return productSourceType;
    }

    public void setProductSourceType(int productSourceType) {
        this.productSourceType = productSourceType;
    }

    public int getIndustryJoin() {
        return industryJoin;
    }

    public void setIndustryJoin(int industryJoin) {
        this.industryJoin = industryJoin;
    }

    public String getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(String minQuantity) {
        this.minQuantity = minQuantity;
    }

    public String getPriceFrom() {
        return priceFrom;
    }

    public void setPriceFrom(String priceFrom) {
        this.priceFrom = priceFrom;
    }

    public String getPriceTo() {
        return priceTo;
    }

    public void setPriceTo(String priceTo) {
        this.priceTo = priceTo;
    }

    public String getFreightIds() {
        return freightIds;
    }

    public void setFreightIds(String freightIds) {
        this.freightIds = freightIds;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getIdenfyType() {
        return idenfyType;
    }

    public void setIdenfyType(int idenfyType) {
        this.idenfyType = idenfyType;
    }

    public int getDepositPaid() {
        return depositPaid;
    }

    public void setDepositPaid(int depositPaid) {
        this.depositPaid = depositPaid;
    }
}
