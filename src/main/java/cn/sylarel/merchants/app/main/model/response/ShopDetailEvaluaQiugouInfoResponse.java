/*
 * Gson model for three shop detail figures: the counts "bids" and "ratings", and "average". Any
 * key missing from the JSON leaves its field at the Java default: 0 for the counts, null for the
 * string.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.main")
public class ShopDetailEvaluaQiugouInfoResponse {

    @SerializedName("bids")
    private long bids;
    @SerializedName("ratings")
    private long ratings;
    /**
     * Kept as a String, so the text passes through exactly as received and is never parsed into a
     * number here.
     */
    @SerializedName("average")
    private String average;

    public long getBids() {
        return bids;
    }

    public void setBids(long bids) {
        this.bids = bids;
    }

    public long getRatings() {
        return ratings;
    }

    public void setRatings(long ratings) {
        this.ratings = ratings;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }
}
