/*
 * Gson-mapped response that wraps a list of report reasons under the JSON key "list". Each nested
 * Reason pairs an id with its reason text.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class ReportReasonsResponse implements Serializable {
    @SerializedName("list")
    private List<Reason> list;

    public List<Reason> getList() {
        return list;
    }

    public void setList(List<Reason> list) {
        this.list = list;
    }

    public static class Reason implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("reason")
        private String reason;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
