/*
 * Gson data holder for a buyer's name, picture and a string list, each mapped from the JSON key
 * named in its @SerializedName.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Buyer name and picture, shown when a seller evaluates an order.
 */
public class SellerEvaluateInit {
    @SerializedName("buyerName")
    private String buyerName;

    @SerializedName("buyerPic")
    private String buyerPic;
    /**
     * Has a getter but no setter, so only Gson fills it; it stays null when the JSON has no "list"
     * key.
     */
    @SerializedName("list")
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public String getBuyerPic() {
        return buyerPic;
    }

    public void setBuyerPic(String buyerPic) {
        this.buyerPic = buyerPic;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }
}
