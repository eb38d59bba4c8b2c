package cn.sylarel.merchants.app.purchaser.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SearchHistoryRequest implements IRequest {

    /**
     * bizType : 0
     */

    @SerializedName("bizType")
    private String bizType = "0";

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
