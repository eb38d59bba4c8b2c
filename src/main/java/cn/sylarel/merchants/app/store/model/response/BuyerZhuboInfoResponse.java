/*
 * Serializable, Gson-bound description of a shop as seen by a buyer: id, head picture, name, URL,
 * a follow status, a start-tip status and a start time. Each field maps to the JSON key in its
 * annotation. The two status values are plain ints whose meanings come from the server, and absent
 * keys leave them at 0. startTime is kept as the raw string sent, with no parsing or time-zone
 * handling here. Because the class is Serializable, the whole object can be passed along in one
 * piece, for example as an Android Intent extra.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BuyerZhuboInfoResponse implements Serializable {

    @SerializedName("shopId")
    private String shopId;
    @SerializedName("shopHeadPicUrl")
    private String shopHeadPicUrl;
    @SerializedName("shopName")
    private String shopName;
    @SerializedName("shopUrl")
    private String shopUrl;
    @SerializedName("followStatus")
    private int followStatus;
    @SerializedName("startTipStatus")
    private int startTipStatus;
    @SerializedName("startTime")
    private String startTime;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopHeadPicUrl() {
        return shopHeadPicUrl;
    }

    public void setShopHeadPicUrl(String shopHeadPicUrl) {
        this.shopHeadPicUrl = shopHeadPicUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getStartTipStatus() {
        return startTipStatus;
    }

    public void setStartTipStatus(int startTipStatus) {
        this.startTipStatus = startTipStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
