package cn.sylarel.merchants.app.main.model.event;

/**
 * The picture of the SKU just chosen on the specifications page.
 */
public class ProductDetailSpecificationsImageEvent {

    private final String picUrl;

    public ProductDetailSpecificationsImageEvent(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
