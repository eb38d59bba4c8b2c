/*
 * Holds a list of customer groups and the maximum customer count allowed per group, as parsed by
 * Gson. Besides its server fields, each Group carries a status flag that takes one of the two
 * constants and starts as STATUS_UN_CHECKED.
 */
package cn.sylarel.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MyCustomerGroupInfo implements Serializable {

    /**
     * These are the two values Group.status takes; 1 is the starting state of every new Group.
     */
    public static final int STATUS_UN_CHECKED = 1;
    public static final int STATUS_CHECKED = 2;

    @SerializedName("groups")
    private List<Group> groups;
    /**
     * A boxed Long, so it is null when the key is absent, and unboxing it without a check throws.
     */
    @SerializedName("maxCustCountOfGroup")
    private Long maxCustCountOfGroup;

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public Long getMaxCustCountOfGroup() {
        return maxCustCountOfGroup;
    }

    public void setMaxCustCountOfGroup(Long maxCustCountOfGroup) {
        this.maxCustCountOfGroup = maxCustCountOfGroup;
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class Group implements Serializable{
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        /**
         * custCount is a String while maxCustCountOfGroup is a Long, so comparing them needs a
         * parse first.
         */
        @SerializedName("custCount")
        private String custCount;

        private int status = STATUS_UN_CHECKED;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCustCount() {
            return custCount;
        }

        public void setCustCount(String custCount) {
            this.custCount = custCount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
