/*
 * Gson-mapped opportunity record with a creation time, a product name, a subject id and a validity
 * flag, all stored and returned unchanged.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class VisitorOpportunity implements Serializable {
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("productName")
    private String productName;
    @SerializedName("subjectId")
    private String subjectId;
    /**
     * A primitive flag, so a missing "valid" key reads as false, the same as an explicit false.
     */
    @SerializedName("valid")
    private boolean valid;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
