/*
 * Inherits every PromoteDynamics field and its Serializable support, and adds the publishing
 * shop's id, name and icon. PromoteSearchResultPresenter parses each search result page into a
 * list of this type and hands it to the view.
 */
package cn.sylarel.merchants.app.promotion.model.response;

/**
 * A post of the promotion square (mtop.spread.product.more / mtop.inventory.more) with the shop that published it.
 */
public class PromoteDynamicsExtend extends PromoteDynamics {
    private String shopId;
    private String shopName;
    private String shopIcon;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }
}
