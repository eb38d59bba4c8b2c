/*
 * Gson-bound holder for the values returned before a product is added: a category preset, a
 * picture limit, labels, a pair of usage counts and recent categories. Gson fills each private
 * field from the JSON key named in its @SerializedName. Field and accessor names can therefore
 * change without affecting parsing, but the annotation strings cannot. Nothing is computed here;
 * callers read through the getters and may overwrite values through the setters.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AddProductInit {
    @SerializedName("vipLink")
    private String vipLink;
    @SerializedName("synForeign")
    private String synForeign;
    @SerializedName("canSynForeign")
    private String canSynForeign;
    /**
     * Gson leaves a primitive field such as this one at 0 (or false for booleans) when its key is
     * missing. A zero picture limit therefore cannot be told apart from an absent one.
     */
    @SerializedName("picLimit")
    private int picLimit;
    @SerializedName("sysCateId")
    private String sysCateId;
    @SerializedName("ifRadioDisplay")
    private boolean ifRadioDisplay;
    /**
     * totalTimes and timesLeft are stored independently, and nothing here keeps timesLeft at or
     * below totalTimes.
     */
    @SerializedName("totalTimes")
    private int totalTimes;
    @SerializedName("timesLeft")
    private int timesLeft;
    @SerializedName("sysCateName")
    private String sysCateName;
    @SerializedName("labels")
    private List<String> labels;
    /**
     * The field is declared as ArrayList rather than List, so Gson builds an ArrayList and the
     * setter accepts only that type. Its entries are CategoryResponse objects from the same
     * package.
     */
    @SerializedName("latestSysCates")
    private ArrayList<CategoryResponse> latestSysCates;
    //原始渠道
    @SerializedName("sourceType")
    private String sourceType;

    public String getVipLink() {
        return vipLink;
    }

    public void setVipLink(String vipLink) {
        this.vipLink = vipLink;
    }

    public String getSynForeign() {
        return synForeign;
    }

    public void setSynForeign(String synForeign) {
        this.synForeign = synForeign;
    }

    public String getCanSynForeign() {
        return canSynForeign;
    }

    public void setCanSynForeign(String canSynForeign) {
        this.canSynForeign = canSynForeign;
    }

    public int getPicLimit() {
        return picLimit;
    }

    public void setPicLimit(int picLimit) {
        this.picLimit = picLimit;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getSysCateId() {
        return sysCateId;
    }

    public void setSysCateId(String sysCateId) {
        this.sysCateId = sysCateId;
    }

    public boolean isIfRadioDisplay() {
        return ifRadioDisplay;
    }

    public void setIfRadioDisplay(boolean ifRadioDisplay) {
        this.ifRadioDisplay = ifRadioDisplay;
    }

    public int getTimesLeft() {
        return timesLeft;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public void setTimesLeft(int timesLeft) {
        this.timesLeft = timesLeft;
    }

    public String getSysCateName() {
        return sysCateName;
    }

    public void setSysCateName(String sysCateName) {
        this.sysCateName = sysCateName;
    }

    public ArrayList<CategoryResponse> getLatestSysCates() {
        return latestSysCates;
    }

    public void setLatestSysCates(ArrayList<CategoryResponse> latestSysCates) {
        this.latestSysCates = latestSysCates;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
