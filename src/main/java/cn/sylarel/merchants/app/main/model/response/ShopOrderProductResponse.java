package cn.sylarel.merchants.app.main.model.response;

/**
 * A product of the chat partner's shop, shown on top of a chat.
 */
public class ShopOrderProductResponse {

    private String picUrl;
    private String price;
    private String link;

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getLink() {
        return link;
    }
}
