/*
 * Holds moq and price as longs and price4Disp as text. With no mapping annotations, the JSON keys
 * must match the field names, and the longs default to 0 when their keys are absent.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 修改购物车
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ModifyShopCartResponse {
    private long moq;
    private long price;
    private String price4Disp;

    public long getMoq() {
        return moq;
    }

    public void setMoq(long moq) {
        this.moq = moq;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getPrice4Disp() {
        return price4Disp;
    }

    public void setPrice4Disp(String price4Disp) {
        this.price4Disp = price4Disp;
    }
}
