/*
 * Pairs an int contentType with a FocusShopDynamics payload under the key baseVO, both read by
 * Gson. When their keys are absent, contentType stays 0 and baseVO stays null.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusShopDynamicsResponse {

    @SerializedName("contentType")
    private int contentType;
    @SerializedName("baseVO")
    private FocusShopDynamics baseVO;

    public FocusShopDynamics getBaseVO() {
        return baseVO;
    }

    public void setBaseVO(FocusShopDynamics baseVO) {
        this.baseVO = baseVO;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
