/*
 * Holds one live session's status as returned in JSON, with id, cover, name, a numeric liveStatus,
 * a badge icon, start time, product count and page-view count. It is Serializable, so the whole
 * object graph, including the BadgesIcon field, must be serializable, or writing it to a Bundle or
 * stream fails at runtime. Start time stays a raw string, and nothing here parses it.
 */
package cn.sylarel.merchants.app.store.model.response;

import cn.sylarel.lib.base.model.BadgesIcon;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyLiveStatus implements Serializable{

    /**
     * liveStatus : 1
     * startTime : 2018-07-26T17:10:56.000+08:00
     * prodCount : 5
     * livePv : 10
     */

    @SerializedName("id")
    private String id;
    @SerializedName("cover")
    private String cover;
    @SerializedName("name")
    private String name;
    /**
     * Gson leaves this at 0 when the key is missing, so 0 can mean either absent or a real status
     * code.
     */
    @SerializedName("liveStatus")
    private int liveStatus;
    /**
     * This object is kept for display with the status; if it is not Serializable, serializing this
     * class throws NotSerializableException.
     */
    @SerializedName("liveStatusIcon")
    private BadgesIcon liveStatusIcon;
    /**
     * The sample value in the header uses an ISO-style timestamp with an offset; it is kept
     * unparsed as text.
     */
    @SerializedName("startTime")
    private String startTime;
    /**
     * Like livePv, this int defaults to 0 when the JSON omits it.
     */
    @SerializedName("prodCount")
    private int prodCount;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getProdCount() {
        return prodCount;
    }

    public void setProdCount(int prodCount) {
        this.prodCount = prodCount;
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
