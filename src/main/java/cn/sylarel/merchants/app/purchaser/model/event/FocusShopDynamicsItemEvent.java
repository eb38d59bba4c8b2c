/*
 * Event that pairs one ItemAction with the shop id it applies to. The id is optional at
 * construction.
 */
package cn.sylarel.merchants.app.purchaser.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusShopDynamicsItemEvent {

    private String shopId;
    private ItemAction action;

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public enum ItemAction {
        CHAT,
        CHANGE,
        FOCUS,
        CANCEL_FOCUS,
    }

    /**
     * Delegates with an empty string, so getShopId returns a non-null value for this form.
     */
    public FocusShopDynamicsItemEvent(ItemAction action) {
        this(action, "");
    }

    public FocusShopDynamicsItemEvent(ItemAction action, String shopId) {
        this.shopId = shopId;
        this.action = action;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public ItemAction getAction() {
        return action;
    }

    public void setAction(ItemAction action) {
        this.action = action;
    }
}
