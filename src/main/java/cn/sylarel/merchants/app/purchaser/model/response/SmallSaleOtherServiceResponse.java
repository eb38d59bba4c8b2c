/*
 * Holds a JSON response with one list of entries, each carrying a picture, an id, a name and a
 * jump URL. Gson fills the fields by reflection through the @SerializedName keys, and the
 * accessors pass values through unchanged. A missing key leaves the list or string null.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SmallSaleOtherServiceResponse {
    /**
     * Null rather than empty when the key is absent, so callers must check before they iterate.
     */
    @SerializedName("thirdCateItemVOs")
    private List<ThirdCateItemVOs> thirdCateItemVOs;

    public List<ThirdCateItemVOs> getThirdCateItemVOs() {
        return thirdCateItemVOs;
    }

    public void setThirdCateItemVOs(List<ThirdCateItemVOs> thirdCateItemVOs) {
        this.thirdCateItemVOs = thirdCateItemVOs;
    }

    /**
     * Static, so Gson can create it without an outer instance. The field order here does not
     * follow the accessor order, which is harmless because Gson maps by key name.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class ThirdCateItemVOs {
        @SerializedName("pic")
        private String pic;
        @SerializedName("thirdCateId")
        private String thirdCateId;
        @SerializedName("thirdCateName")
        private String thirdCateName;
        @SerializedName("thirdJumpUrl")
        private String thirdJumpUrl;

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
