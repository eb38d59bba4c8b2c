package cn.sylarel.merchants.app.main.model;

/**
 * The quantity chosen of one SKU of a product (posted by the specifications page as it changes),
 * with the tier price that applies to the whole choice.
 */
public class BuyedProductSkuInfo {

    private final String skuId;
    private final String skuName;
    private final String skuImageUrl;
    private final int quantity;
    private final int stock;
    private int index;
    private String price;

    public BuyedProductSkuInfo(String skuId, String skuName, String skuImageUrl, int quantity, int stock) {
        this.skuId = skuId;
        this.skuName = skuName;
        this.skuImageUrl = skuImageUrl;
        this.quantity = quantity;
        this.stock = stock;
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
