/*
 * Models a three-level category tree that Gson reads from JSON. The root holds a cateId and a list
 * of Cates, each Cates holds SecondCateItemVOs, and each of those holds ThirdCateItemVOs with an
 * id, name, jump URL and picture. Reaching a leaf means walking cates, then secondCateItemVOs,
 * then thirdCateItemVOs. Any level is null when its key is missing, so each step needs a null
 * check.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SmallSaleCategoryResponse {

    /**
     * Uses the same JSON key as Cates.cateId but is read from the root object, so the two values
     * come from different objects and need not match.
     */
    @SerializedName("cateId")
    private String cateId;
    @SerializedName("cates")
    private List<Cates> cates;

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public List<Cates> getCates() {
        return cates;
    }

    public void setCates(List<Cates> cates) {
        this.cates = cates;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class Cates {

        @SerializedName("cateId")
        private String cateId;
        @SerializedName("cateName")
        private String cateName;
        @SerializedName("secondCateItemVOs")
        private List<SecondCateItemVOs> secondCateItemVOs;
        /**
         * The only field in Cates without SerializedName. It starts false and keeps that value
         * unless the JSON has a key spelled "titleSelect" or setTitleSelect changes it. Because it
         * is not transient, Gson writes it out when it serializes a Cates.
         */
        private boolean titleSelect = false;

        public String getCateId() {
            return cateId;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public List<SecondCateItemVOs> getSecondCateItemVOs() {
            return secondCateItemVOs;
        }

        public void setSecondCateItemVOs(List<SecondCateItemVOs> secondCateItemVOs) {
            this.secondCateItemVOs = secondCateItemVOs;
        }

        public boolean isTitleSelect() {
            return titleSelect;
        }

        public void setTitleSelect(boolean titleSelect) {
            this.titleSelect = titleSelect;
        }

    }

    /**
     * A middle level that carries only a name and its children, with no id of its own, so entries
     * at this level can be told apart only by name or position.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class SecondCateItemVOs {

        @SerializedName("secondCateName")
        private String secondCateName;
        @SerializedName("thirdCateItemVOs")
        private List<ThirdCateItemVOs> thirdCateItemVOs;

        public String getSecondCateName() {
            return secondCateName;
        }

        public void setSecondCateName(String secondCateName) {
            this.secondCateName = secondCateName;
        }

        public List<ThirdCateItemVOs> getThirdCateItemVOs() {
            return thirdCateItemVOs;
        }

        public void setThirdCateItemVOs(List<ThirdCateItemVOs> thirdCateItemVOs) {
            this.thirdCateItemVOs = thirdCateItemVOs;
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class ThirdCateItemVOs {

        @SerializedName("thirdCateId")
        private String thirdCateId;
        @SerializedName("thirdCateName")
        private String thirdCateName;
        /**
         * Kept as a raw string; nothing here checks or builds it.
         */
        @SerializedName("thirdJumpUrl")
        private String thirdJumpUrl;
        @SerializedName("pic")
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getThirdCateId() {
            return thirdCateId;
        }

        public void setThirdCateId(String thirdCateId) {
            this.thirdCateId = thirdCateId;
        }

        public String getThirdJumpUrl() {
            return thirdJumpUrl;
        }

        public void setThirdJumpUrl(String thirdJumpUrl) {
            this.thirdJumpUrl = thirdJumpUrl;
        }

        public String getThirdCateName() {
            return thirdCateName;
        }

        public void setThirdCateName(String thirdCateName) {
            this.thirdCateName = thirdCateName;
        }
    }
}
