/*
 * Response model with an access token, a cover image string, a name and a numeric video type. Gson
 * fills them from the keys accessToken, liveCover, liveName and videoType.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class BuyerVideoAccessResponse implements Serializable {
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("liveCover")
    private String liveCover;
    @SerializedName("liveName")
    private String liveName;
    /**
     * This is an int with no constants for its values defined here; a missing videoType key leaves
     * it at 0.
     */
    @SerializedName("videoType")
    private int videoType;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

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

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
