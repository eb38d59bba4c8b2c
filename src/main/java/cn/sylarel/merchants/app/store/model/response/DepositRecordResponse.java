/*
 * Response model for one record with five strings: amount, bizId, operationTime, reason and type.
 * Gson fills each from the key of the same name.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DepositRecordResponse implements Serializable {
    @SerializedName("amount")
    private String amount;
    @SerializedName("bizId")
    private String bizId;
    /**
     * This is a plain String, so sorting records by it compares text, not times, unless the caller
     * parses it first.
     */
    @SerializedName("operationTime")
    private String operationTime;
    @SerializedName("reason")
    private String reason;
    /**
     * This class fixes no set of type values; any text the server sends is kept.
     */
    @SerializedName("type")
    private String type;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
