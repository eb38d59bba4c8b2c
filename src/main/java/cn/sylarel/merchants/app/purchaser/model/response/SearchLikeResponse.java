/*
 * Holds a title and a list of suggested keyword strings, which Gson reads from the keys "title"
 * and "wantToFindKeywords"; either field is null when its key is missing.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SearchLikeResponse implements IRequest {

    @SerializedName("title")
    private String title;
    /**
     * Order follows the JSON array, and duplicates are kept as given.
     */
    @SerializedName("wantToFindKeywords")
    private List<String> wantToFindKeywords;

    public List<String> getWantToFindKeywords() {
        return wantToFindKeywords;
    }

    public void setWantToFindKeywords(List<String> wantToFindKeywords) {
        this.wantToFindKeywords = wantToFindKeywords;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
