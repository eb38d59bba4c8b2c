/*
 * Response model with five strings: describe, groupIds, groupNames, mobile and remark. Gson fills
 * each from the key of the same name.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CustomerInfo implements Serializable {
    @SerializedName("describe")
    private String describe;
    /**
     * groupIds and groupNames are each a single String rather than a list. This class does not
     * split them or check that they line up one to one.
     */
    @SerializedName("groupIds")
    private String groupIds;
    @SerializedName("groupNames")
    private String groupNames;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("remark")
    private String remark;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public String getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(String groupNames) {
        this.groupNames = groupNames;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
