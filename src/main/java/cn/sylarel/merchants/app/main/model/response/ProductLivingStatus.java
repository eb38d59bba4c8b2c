/*
 * Holds one live broadcast entry that Gson fills from JSON, with each field bound to the key in
 * its @SerializedName and plain getters and setters around them. Unlike the other response classes
 * here, it does not implement Serializable.
 */
package cn.sylarel.merchants.app.main.model.response;

import cn.sylarel.lib.base.model.BadgesIcon;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ProductLivingStatus {
    @SerializedName("id")
    private String id;
    @SerializedName("cover")
    private String cover;
    @SerializedName("name")
    private String name;
    /**
     * A numeric status stored next to its own display icon; a missing key leaves 0, and nothing
     * here keeps the two in step.
     */
    @SerializedName("liveStatus")
    private int liveStatus;
    @SerializedName("liveStatusIcon")
    private BadgesIcon liveStatusIcon;
    @SerializedName("prodCount")
    private int prodCount;
    /**
     * A JSON array of strings becomes a String array; an absent key leaves null rather than an
     * empty array.
     */
    @SerializedName("prodPics")
    private String[] prodPics;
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
     * Returns the stored array itself, so writing into its slots changes this object.
     */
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
