/*
 * Carries three strings, back, pics and video, that Gson writes under the JSON key named in each
 * SerializedName. Each field is null until its setter is called.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import com.google.gson.annotations.SerializedName;

public class StorePicturesRequest implements IRequest {
    @SerializedName("back")
    private String back;
    /**
     * This is a single String, not a list: whatever is passed to setPics goes out unchanged under
     * the key pics.
     */
    @SerializedName("pics")
    private String pics;
    @SerializedName("video")
    private String video;

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
