/*
 * Collects a cover, a name, a start time and product ids into four String fields for adding a live
 * session. Gson maps each field to the key of the same name, and nothing is parsed or validated
 * here.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SellerLiveAddRequest implements IRequest {
    @SerializedName("liveCover")
    private String liveCover;
    @SerializedName("liveName")
    private String liveName;
    /**
     * startTime stays a String, so its date format is whatever the caller supplies.
     */
    @SerializedName("startTime")
    private String startTime;
    /**
     * prodIds is one String rather than a list, so several product ids must already be combined by
     * the caller.
     */
    @SerializedName("prodIds")
    private String prodIds;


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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getProdIds() {
        return prodIds;
    }

    public void setProdIds(String prodIds) {
        this.prodIds = prodIds;
    }
}
