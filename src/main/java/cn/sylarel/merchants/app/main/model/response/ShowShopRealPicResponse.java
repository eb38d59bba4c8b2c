/*
 * Pairs one showcase media URL with a flag that tells whether it is a video, and callers build it
 * through the constructor.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 首页展示实景
 *
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShowShopRealPicResponse {

    @SerializedName("shopRealIcon")
    private String shopRealIcon;

    /**
     * Gson binds the field directly, so the JSON key stays isVideo even though the accessors name
     * the property video.
     */
    @SerializedName("isVideo")
    private boolean isVideo;

    /**
     * No no-arg constructor exists, so Gson builds instances without running this one and sets
     * only the values found in JSON.
     */
    public ShowShopRealPicResponse(String shopRealIcon,boolean isVideo) {
        this.shopRealIcon = shopRealIcon;
        this.isVideo = isVideo;
    }

    public String getShopRealIcon() {
        return shopRealIcon;
    }

    public void setShopRealIcon(String shopRealIcon) {
        this.shopRealIcon = shopRealIcon;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
