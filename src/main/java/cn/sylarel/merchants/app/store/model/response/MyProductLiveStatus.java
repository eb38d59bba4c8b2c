/*
 * Holds a product-oriented live status from JSON. It has the same core fields as the session
 * status, plus startTipStatus and a prodPics array of picture strings. Unlike MyLiveStatus it
 * implements neither Serializable nor Parcelable, so it cannot be put into a Bundle as an extra as
 * it stands. The sample startTime in the header is a space-separated date and time without an
 * offset, unlike the ISO form shown for MyLiveStatus, so callers should not assume one format.
 */
package cn.sylarel.merchants.app.store.model.response;

import cn.sylarel.lib.base.model.BadgesIcon;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * It has no Serializable marker, so adding this object to an Intent needs conversion first.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyProductLiveStatus {

    /**
     * liveStatus : 1
     * liveStatusIcon : {"title":"直播","titleColor":"#DE4040","backColor":"#ffffff","radius":3,"backImagUrl ":"xxx.png"}
     * prodCount : 5
     * prodPics : ["xxx","xxx"]
     * startTime : 2018-12-26 12:00:00
     * startTipStatus : 1
     * livePv : 10
     * viewUrl : xxx
     */

    @SerializedName("id")
    private String id;
    @SerializedName("cover")
    private String cover;
    @SerializedName("name")
    private String name;
    /**
     * Int status code that Gson defaults to 0 when missing; its meanings are not defined in this
     * class.
     */
    @SerializedName("liveStatus")
    private int liveStatus;
    @SerializedName("liveStatusIcon")
    private BadgesIcon liveStatusIcon;
    @SerializedName("prodCount")
    private int prodCount;
    @SerializedName("startTime")
    private String startTime;
    /**
     * A second int flag with the same default-to-0 behavior; nothing here links it to liveStatus.
     */
    @SerializedName("startTipStatus")
    private int startTipStatus;
    /**
     * This is null when the key is absent, not an empty array, so check it before iterating.
     */
    @SerializedName("prodPics")
    private String[] prodPics;
    @SerializedName("livePv")
    private int livePv;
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

    public int getProdCount() {
        return prodCount;
    }

    public void setProdCount(int prodCount) {
        this.prodCount = prodCount;
    }

    /**
     * The stored array itself is returned, so changing its elements changes this object's state.
     */
    public String[] getProdPics() {
        return prodPics;
    }

    /**
     * The array is stored as given, so later changes by the caller are visible here.
     */
    public void setProdPics(String[] prodPics) {
        this.prodPics = prodPics;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStartTipStatus() {
        return startTipStatus;
    }

    public void setStartTipStatus(int startTipStatus) {
        this.startTipStatus = startTipStatus;
    }

    public int getLivePv() {
        return livePv;
    }

    public void setLivePv(int livePv) {
        this.livePv = livePv;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }
}
