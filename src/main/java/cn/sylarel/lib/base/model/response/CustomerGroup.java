/*
 * Serializable result grouping customer entries under one group string; the group and each
 * CustomerBean expose getters only, so values arrive only by reflection or Java deserialization.
 */
package cn.sylarel.lib.base.model.response;

import java.io.Serializable;
import java.util.List;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A group of the supplier's customers.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class CustomerGroup implements Serializable {
    private String group;
    /**
     * Returned as stored, not copied, and null when absent; CustomerBean also implements
     * Serializable, which Java serialization of this list needs.
     */
    private List<CustomerBean> list;

    public String getGroup() {
        return group;
    }

    public List<CustomerBean> getList() {
        return list;
    }


    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
        public static class CustomerBean implements Serializable {
        private String id;
        private String companyName;
        private String contact;
        private String mobile;

        public String getId() {
            return id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getContact() {
            return contact;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
