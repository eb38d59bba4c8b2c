/*
 * One shopping-cart row that holds either a valid product or an invalid one, marked by type, along
 * with a minimum order amount and a checked flag.
 */
package cn.sylarel.merchants.app.purchaser.model;

import cn.sylarel.merchants.app.purchaser.model.response.ShopCartInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ProductInfo {
    /**
     * TYPE_VALID equals 0, the default of type, so a new instance reads as valid until setType is
     * called.
     */
    public static final int TYPE_INVALID = 1;
    public static final int TYPE_VALID = 0;
    private int type;
    /**
     * Valid rows are read from product and invalid rows from invalidProduct. The class does not
     * tie either field to type, so callers choose which one to set.
     */
    private ShopCartInfo.Products.Product product;
    private ShopCartInfo.InvalidProduct invalidProduct;
    /**
     * A plain int that starts at 0 until it is set.
     */
    private int minOrderMoney;

    /**
     * Selection state, which is false for a new instance.
     */
    private boolean isChecked;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ShopCartInfo.Products.Product getProduct() {
        return product;
    }

    public void setProduct(ShopCartInfo.Products.Product product) {
        this.product = product;
    }

    public ShopCartInfo.InvalidProduct getInvalidProduct() {
        return invalidProduct;
    }

    public void setInvalidProduct(ShopCartInfo.InvalidProduct invalidProduct) {
        this.invalidProduct = invalidProduct;
    }

    public int getMinOrderMoney() {
        return minOrderMoney;
    }

    public void setMinOrderMoney(int minOrderMoney) {
        this.minOrderMoney = minOrderMoney;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
