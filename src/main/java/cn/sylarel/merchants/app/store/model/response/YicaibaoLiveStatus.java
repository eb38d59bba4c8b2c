/*
 * Gson model for one live-status record, made of String fields, integer counters and status codes,
 * a BadgesIcon object and an array of picture strings. Field names match the JSON keys exactly,
 * and Gson leaves any field whose key is absent at its default. It does not implement
 * Serializable, so writing it with ObjectOutputStream throws NotSerializableException.
 */
package cn.sylarel.merchants.app.store.model.response;

import cn.sylarel.lib.base.model.BadgesIcon;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class YicaibaoLiveStatus {

    @SerializedName("cover")
    private String cover;
    @SerializedName("id")
    private String id;
    /**
     * livePv, liveStatus, prodCount and startTipStatus are primitives, so each is 0 when its key
     * is missing. prodCount is stored as sent and is not tied to the length of prodPics.
     */
    @SerializedName("livePv")
    private int livePv;
    @SerializedName("liveStatus")
    private int liveStatus;
    /**
     * Gson deserializes this nested JSON object into BadgesIcon, and it stays null when the key is
     * absent.
     */
    @SerializedName("liveStatusIcon")
    private BadgesIcon liveStatusIcon;
    @SerializedName("name")
    private String name;
    @SerializedName("prodCount")
    private int prodCount;
    /**
     * getProdPics returns this same array, so writing into the returned array changes this object.
     * The field is null when the JSON omits the key.
     */
    @SerializedName("prodPics")
    private String[] prodPics;
    @SerializedName("shopHeadPicUrl")
    private String shopHeadPicUrl;
    @SerializedName("shopName")
    private String shopName;
    /**
     * Kept as the raw String from the JSON and never parsed into a time here.
     */
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("startTipStatus")
    private int startTipStatus;
    @SerializedName("viewUrl")
    private String viewUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public BadgesIcon getLiveStatusIcon() {
        return liveStatusIcon;
    }

    public void setLiveStatusIcon(BadgesIcon liveStatusIcon) {
        this.liveStatusIcon = liveStatusIcon;
    }

    public int getLivePv() {
        return livePv;
    }

    public void setLivePv(int livePv) {
        this.livePv = livePv;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public int getStartTipStatus() {
        return startTipStatus;
    }

    public void setStartTipStatus(int startTipStatus) {
        this.startTipStatus = startTipStatus;
    }

    public int getProdCount() {
        return prodCount;
    }

    public void setProdCount(int prodCount) {
        this.prodCount = prodCount;
    }

    public String[] getProdPics() {
        return prodPics;
    }

    public void setProdPics(String[] prodPics) {
        this.prodPics = prodPics;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }
}
