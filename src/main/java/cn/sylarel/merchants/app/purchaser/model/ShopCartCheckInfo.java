/*
 * Serializable pair of a cart entry id and whether that entry is invalid, so it can travel as a
 * Serializable extra in a Bundle or Intent.
 */
package cn.sylarel.merchants.app.purchaser.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopCartCheckInfo implements Serializable {
    private String productCartId;
    private boolean invalid;

    /**
     * Both values are required at construction and can be changed later through the setters.
     */
    public ShopCartCheckInfo(String productCartId, boolean invalid) {
        this.productCartId = productCartId;
        this.invalid = invalid;
    }

    public String getProductCartId() {
        return productCartId;
    }

    public void setProductCartId(String productCartId) {
        this.productCartId = productCartId;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }
}
