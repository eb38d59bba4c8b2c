/*
 * Gson model of a logout reply that carries a numeric result code and a list of failure reason
 * strings. It implements Serializable so instances can go where Java serialization is required.
 */
package cn.sylarel.merchants.app.account.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class LogoutUserResponse implements Serializable {

    /**
     * Null, not an empty list, when the JSON has no "failureReason" key.
     */
    @SerializedName("failureReason")
    private List<String> failureReason;
    /**
     * This field is a primitive, so it stays 0 when the "result" key is missing, and that cannot
     * be told apart from a result of 0 that was actually sent.
     */
    @SerializedName("result")
    private int result;

    public List<String> getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(List<String> failureReason) {
        this.failureReason = failureReason;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
