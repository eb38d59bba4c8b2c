/*
 * Gson-mapped store media: a string under "back", a list of strings under "list" and a string
 * under "video", passed through getters and setters.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class StorePictures implements Serializable {
    @SerializedName("back")
    private String back;
    @SerializedName("list")
    private List<String> list;
    @SerializedName("video")
    private String video;

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public List<String> getList() {
        return list;
    }

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getList.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
