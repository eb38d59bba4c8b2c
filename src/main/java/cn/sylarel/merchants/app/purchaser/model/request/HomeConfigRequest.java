/*
 * Request carrying one market id, preset to a fixed string so that a request built with new
 * already has a value.
 */
package cn.sylarel.merchants.app.purchaser.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomeConfigRequest implements IRequest {
    /**
     * marketId :
     */

    @SerializedName("marketId")
    private String marketId = "A161101";

    public String getMarketId() {
        return marketId;
    }

    /**
     * Replaces the preset value; passing null clears it.
     */
    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }
}
