/*
 * Holds one listed product as read-only values. No setter or constructor assigns the fields, so
 * every reference field stays null until it is filled from outside the class. Prices and
 * quantities are kept as text, not numbers.
 */
package cn.sylarel.merchants.app.main.model;

import cn.sylarel.lib.base.model.BadgesIcon;

/**
 * A product as listed in a shop (home, category and search lists).
 */
public class ShopInProduct {

    private String id;
    private String name;
    private String picUrl;
    /**
     * The price is text, so any sum or comparison has to parse it first and cope with a value that
     * is not a number.
     */
    private String price;
    private String priceUnit;
    private String prodUnit;
    /**
     * The minimum order quantity is text too, shown next to prodUnit rather than computed with.
     */
    private String minOrderQuantity;
    private String hotIndex;
    /**
     * The badge type comes from the shared base library, not from this module.
     */
    private BadgesIcon sourceIcon;
    private String videoTag;
    private String link;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getProdUnit() {
        return prodUnit;
    }

    public String getMinOrderQuantity() {
        return minOrderQuantity;
    }

    public String getHotIndex() {
        return hotIndex;
    }

    public BadgesIcon getSourceIcon() {
        return sourceIcon;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public String getLink() {
        return link;
    }
}
