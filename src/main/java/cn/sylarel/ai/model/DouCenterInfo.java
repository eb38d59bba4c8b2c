/*
 * Gson model of the Dou center response, holding a total as text, the DouCombo entries read from
 * the JSON key list, and an outOrderId. It implements Serializable, and so does DouCombo, so the
 * object and its combos can be written together.
 */
package cn.sylarel.ai.model;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class DouCenterInfo implements Serializable {

    /**
     * Kept as a String, so any arithmetic must parse it and cope with null or non-numeric text.
     */
    @SerializedName("total")
    private String total;
    /**
     * Null when the JSON has no list key, since Gson leaves absent fields unset rather than
     * supplying an empty list.
     */
    @SerializedName("list")
    private List<DouCombo> comboList;
    @SerializedName("outOrderId")
    private String outOrderId;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<DouCombo> getComboList() {
        return comboList;
    }

    public void setComboList(List<DouCombo> comboList) {
        this.comboList = comboList;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }
}
