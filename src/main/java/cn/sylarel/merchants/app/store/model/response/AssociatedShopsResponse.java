/*
 * Response model that wraps a list of shop entries. Gson reads the array under voList into
 * GetVoList objects, each holding an icon URL, a mobile string and a shop name.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class AssociatedShopsResponse implements Serializable {
    /**
     * This stays null rather than empty when the reply has no voList key.
     */
    @SerializedName("voList")
    private List<GetVoList> voList;

    public List<GetVoList> getVoList() {
        return voList;
    }

    public void setVoList(List<GetVoList> voList) {
        this.voList = voList;
    }

    /**
     * This is Serializable like its parent, because Java serialization needs every object
     * reachable from a serialized AssociatedShopsResponse to be Serializable.
     */
    public static class GetVoList implements Serializable {
        @SerializedName("iconUrl")
        private String iconUrl;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("shopName")
        private String shopName;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }
}
