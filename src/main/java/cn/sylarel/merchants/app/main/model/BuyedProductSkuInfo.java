package cn.sylarel.merchants.app.main.model;

/**
 * The quantity chosen of one SKU of a product (posted by the specifications page as it changes),
 * with the SKU group it belongs to and its price (the tier price of the whole choice, where the
 * product has tiers).
 */
public class BuyedProductSkuInfo {

    private final String skuId;
    private final String skuName;
    private final int quantity;
    private int index;
    private String price;

    public BuyedProductSkuInfo(String skuId, String skuName, String price, int quantity, int index) {
        this.skuId = skuId;
        this.skuName = skuName;
        this.price = price;
        this.quantity = quantity;
        this.index = index;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getQuantity() {
        return quantity;
    }

    /** The SKU group (page of the specifications) it belongs to. */
    public int getIndex() {
        return index;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
