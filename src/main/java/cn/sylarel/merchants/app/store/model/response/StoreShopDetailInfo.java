/*
 * Gson-mapped summary of a store: address, trading flag, icon URL, name and outline, each bound to
 * its JSON key and exposed through getters and setters.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class StoreShopDetailInfo implements Serializable {
    /**
     * Held as a plain string, so Gson expects a JSON string or primitive under "addressVO".
     */
    @SerializedName("addressVO")
    private String addressVO;
    /**
     * This is an int, not a boolean, so a missing key reads as 0, and this class gives no meaning
     * to its values.
     */
    @SerializedName("canTrade")
    private int canTrade;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("name")
    private String name;
    @SerializedName("outline")
    private String outline;

    public String getAddressVO() {
        return addressVO;
    }

    public void setAddressVO(String addressVO) {
        this.addressVO = addressVO;
    }

    public int getCanTrade() {
        return canTrade;
    }

    public void setCanTrade(int canTrade) {
        this.canTrade = canTrade;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }
}
