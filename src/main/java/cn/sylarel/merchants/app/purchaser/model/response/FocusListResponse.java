/*
 * Gson model for one entry of a followed-items list: the JSON key "contentType" becomes an int and
 * "baseVO" becomes a FocusItemData, each exposed through a plain getter and setter.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.purchaser")
public class FocusListResponse {
    @SerializedName("contentType")
    private int contentType;

    @SerializedName("baseVO")
    private FocusItemData baseVO;

    public FocusItemData getBaseVO() {
        return baseVO;
    }

    public void setBaseVO(FocusItemData baseVO) {
        this.baseVO = baseVO;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
