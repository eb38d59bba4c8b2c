/*
 * Carries the promotion rules read from the server by Gson: image count, category level and count,
 * title length, and the id and name of the default last category. The getters return the values
 * unchanged, except the two strings, which are never null.
 */
package cn.sylarel.merchants.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * @description 推广规则：规则来自后台
 */
@ModuleAnnotation("lib.base")
public class PromotionSetting implements Serializable {

    /**
     * picNum : 必填 商品推广图片数量
     * cateLevel : 最后分类级别
     * cateNum : 叶子类目数量 当cateNum为0时无需选择最后分类
     * wordsNum : 最大输入字符数 当wordsNum为0时，无标题输入框
     * sysCateIdLast : 默认选中的最后分类
     * sysCateNameLast : 默认最后分类的名称
     */

    @SerializedName("picNum")
    private int picNum;
    @SerializedName("cateLevel")
    private int cateLevel;
    @SerializedName("cateNum")
    private int cateNum;
    /**
     * Starts at 200, so if the class is built through its no-arg constructor and the JSON has no
     * wordsNum, the limit stays 200. It does not fall to 0, which by the notes above would hide
     * the title box.
     */
    @SerializedName("wordsNum")
    private int wordsNum = 200;
    @SerializedName("sysCateIdLast")
    private String sysCateIdLast;
    @SerializedName("sysCateNameLast")
    private String sysCateNameLast;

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

    /**
     * Turns a null or absent id into an empty string, so callers can compare or show it without a
     * null check; the name getter below does the same.
     */
    public String getSysCateIdLast() {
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
}
