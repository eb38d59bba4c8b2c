/*
 * Response model for one product entry with five strings: name, picUrl, price, priceUnitSign and
 * url. Gson fills each from the key of the same name, and each is null when its key is absent.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class BuyerProdListData implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("picUrl")
    private String picUrl;
    /**
     * price and priceUnitSign arrive as two separate strings and are stored apart; this class
     * neither joins nor parses them.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("priceUnitSign")
    private String priceUnitSign;
    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnitSign() {
        return priceUnitSign;
    }

    public void setPriceUnitSign(String priceUnitSign) {
        this.priceUnitSign = priceUnitSign;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
