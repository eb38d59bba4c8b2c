/*
 * Single-field request selecting a business type as an integer; a new instance sends bizType 0
 * until setBizType changes it.
 */
package cn.sylarel.merchants.app.purchaser.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HistoryRequest implements IRequest {

    /**
     * bizType : 0
     * 1 shop
     * 0 product
     */
    @SerializedName("bizType")
    private int bizType = 0;

    public int getBizType() {
        return bizType;
    }

    /**
     * Any int is stored; nothing here limits it to the values listed above.
     */
    public void setBizType(int bizType) {
        this.bizType = bizType;
    }
}
