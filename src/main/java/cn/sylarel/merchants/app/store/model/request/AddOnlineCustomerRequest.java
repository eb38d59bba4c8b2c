/*
 * Gson request body of six string fields: buyerBizId, mobile, groupIds, describe, remark and
 * source, each assigned by its setter without checks. Under Gson's default settings, any field
 * left null is omitted from the JSON.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import com.google.gson.annotations.SerializedName;

public class AddOnlineCustomerRequest implements IRequest {
    @SerializedName("buyerBizId")
    private String buyerBizId;
    @SerializedName("describe")
    private String describe;
    /**
     * groupIds is one String, not a list, so several ids must already be combined into that
     * string; this class neither joins nor splits them.
     */
    @SerializedName("groupIds")
    private String groupIds;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("remark")
    private String remark;
    /**
     * source is a String here, so a numeric source must be converted before calling setSource.
     */
    @SerializedName("source")
    private String source;

    public String getBuyerBizId() {
        return buyerBizId;
    }

    public void setBuyerBizId(String buyerBizId) {
        this.buyerBizId = buyerBizId;
    }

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
