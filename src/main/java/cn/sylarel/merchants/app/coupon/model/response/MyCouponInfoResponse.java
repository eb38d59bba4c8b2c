/*
 * Plain data holder for one coupon record: nine String fields whose getters and setters store and
 * return values unchanged, with no checks, defaults or parsing. Because it implements
 * Serializable, a record can be written whole with Java serialization, for example into a Bundle.
 */
package cn.sylarel.merchants.app.coupon.model.response;

import java.io.Serializable;

/**
 * One of the user's coupons (mtop.marketing.coupon.user.list): discount with its unit, the rule, when it can be used and where it applies.
 */
public class MyCouponInfoResponse implements Serializable {
    private String id;
    private String name;
    private String priceUnit;
    /**
     * Kept as text, so nothing checks it is a number; an empty or non-numeric discount is stored
     * as given.
     */
    private String discount;
    private String desc;
    /**
     * Start and end are separate raw strings; nothing here parses them or checks that the start
     * comes before the end.
     */
    private String canUseStartTime;
    private String canUseEndTime;
    private String instructions;
    private String jumpUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCanUseStartTime() {
        return canUseStartTime;
    }

    public void setCanUseStartTime(String canUseStartTime) {
        this.canUseStartTime = canUseStartTime;
    }

    public String getCanUseEndTime() {
        return canUseEndTime;
    }

    public void setCanUseEndTime(String canUseEndTime) {
        this.canUseEndTime = canUseEndTime;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * Stored without checking that it forms a usable link; passing null clears it.
     */
    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
