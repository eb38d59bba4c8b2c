/*
 * Wraps a Gson-mapped list of label strings; a missing labels key leaves the list null, not empty.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class LabelsResult implements Serializable {
    @SerializedName("labels")
    private List<String> labels;

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }
}
