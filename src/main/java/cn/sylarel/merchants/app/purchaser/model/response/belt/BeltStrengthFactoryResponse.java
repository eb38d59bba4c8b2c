/*
 * Holds a JSON response made of a responseId string and a list of BeltStrengthFactory entries.
 * Gson fills both fields by key, and a missing key leaves its field null.
 */
package cn.sylarel.merchants.app.purchaser.model.response.belt;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BeltStrengthFactoryResponse {
    @SerializedName("responseId")
    private String responseId;
    /**
     * BeltStrengthFactory has no import, so it resolves from this same package.
     */
    @SerializedName("shops")
    private List<BeltStrengthFactory> shops;

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public List<BeltStrengthFactory> getShops() {
        return shops;
    }

    public void setShops(List<BeltStrengthFactory> shops) {
        this.shops = shops;
    }
}
