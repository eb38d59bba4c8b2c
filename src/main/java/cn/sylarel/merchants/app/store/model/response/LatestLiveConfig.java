/*
 * Maps the latest live configuration from JSON: a cover string, a name and a list of product
 * entries typed as SellerProdListData. Plain accessors store and return references as given.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class LatestLiveConfig implements Serializable {
    @SerializedName("liveCover")
    private String liveCover;
    @SerializedName("liveName")
    private String liveName;
    /**
     * Java serialization of this class also serializes the list elements, so it fails with
     * NotSerializableException if SellerProdListData does not implement Serializable.
     */
    @SerializedName("prods")
    private List<SellerProdListData> prods;

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public List<SellerProdListData> getProds() {
        return prods;
    }

    public void setProds(List<SellerProdListData> prods) {
        this.prods = prods;
    }
}
