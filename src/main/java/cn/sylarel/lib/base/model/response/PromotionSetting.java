/*
 * Holds limits and last-used category values that Gson binds through @SerializedName keys, with
 * plain accessors. Two points differ from a plain bean: wordsNum starts at 200, and the two
 * category getters turn null into an empty string.
 */
package cn.sylarel.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PromotionSetting implements Serializable {
    /**
     * picNum, cateLevel and cateNum have no initializer, so each reads 0 when its key is missing.
     */
    @SerializedName("picNum")
    private int picNum;
    @SerializedName("cateLevel")
    private int cateLevel;
    @SerializedName("cateNum")
    private int cateNum;
    /**
     * Gson uses the implicit no-arg constructor, so this 200 survives when the JSON has no
     * wordsNum. An explicit value, including 0, replaces it.
     */
    @SerializedName("wordsNum")
    private int wordsNum = 200;
    @SerializedName("sysCateIdLast")
    private String sysCateIdLast;
    @SerializedName("sysCateNameLast")
    private String sysCateNameLast;
    @SerializedName("canSynForeign")
    private boolean canSynForeign;

    public int getPicNum() {
        return picNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public int getCateLevel() {
        return cateLevel;
    }

    public void setCateLevel(int cateLevel) {
        this.cateLevel = cateLevel;
    }

    public int getCateNum() {
        return cateNum;
    }

    public void setCateNum(int cateNum) {
        this.cateNum = cateNum;
    }

    public int getWordsNum() {
        return wordsNum;
    }

    public void setWordsNum(int wordsNum) {
        this.wordsNum = wordsNum;
    }

    public String getSysCateIdLast() {
        // Example: with no sysCateIdLast in the JSON, this returns "" instead of null, while the
        // field itself still holds null.
        return sysCateIdLast == null ? "" : sysCateIdLast;
    }

    public void setSysCateIdLast(String sysCateIdLast) {
        this.sysCateIdLast = sysCateIdLast;
    }

    public String getSysCateNameLast() {
        return sysCateNameLast == null ? "" : sysCateNameLast;
    }

    public void setSysCateNameLast(String sysCateNameLast) {
        this.sysCateNameLast = sysCateNameLast;
    }

    public boolean isCanSynForeign() {
        return canSynForeign;
    }

    public void setCanSynForeign(boolean canSynForeign) {
        this.canSynForeign = canSynForeign;
    }
}
